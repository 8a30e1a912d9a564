/*
 * Backend stand-in (see Backend): the order & coupon store. Purchase orders buy coupon offers of a
 * station; paying one issues its coupons (one code each); a refuelling order spends coupons (locked
 * while unpaid, used once paid, free again when it fails); a refund returns unused coupons of a paid
 * purchase order. The payment endpoints (another area) drive the store through its public methods;
 * the read endpoints, cancelOrder and refund live here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class OrderEndpoints {

    /** Purchase order status (Order.status / order.payStatus); refund status (refund.refundStatus). */
    public static final int CANCELLED = 0, PENDING = 1, PAID = 2, FAILED = 3;
    public static final int REFUNDING = 0, REFUNDED = 1, REFUND_FAILED = 2;
    /** Coupon status as the app reads it. */
    public static final String NOT_USED = "1", USED = "2", EXPIRED = "3", COUPON_REFUNDING = "4",
            COUPON_REFUNDED = "5", COUPON_REFUND_FAILED = "6", LOCKED = "7";
    /** Days after payment in which unused coupons may be refunded. */
    public static final int REFUND_DAYS = 7;

    /** The station an order belongs to (from the shop area's data). */
    public static final class Shop {
        public final String id, code, name, address;

        public Shop(String id, String code, String name, String address) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.address = address;
        }
    }

    /** One coupon offer bought in a purchase order: number units, each issuing perUnit coupons. */
    public static final class Line {
        public String offerId, name, parValue, price, applyOils, validityEndTime;
        public List<String> rule = new ArrayList<>();
        public int number, perUnit = 1;
    }

    public static final class PurchaseOrder {
        public final String id, orderNum;
        public final Backend.User user;
        public final Shop shop;
        public final List<Line> lines;
        public final String time, amount;
        public final List<Coupon> coupons = new CopyOnWriteArrayList<>();
        public final List<Refund> refunds = new CopyOnWriteArrayList<>();
        public int status = PENDING;
        public long paidAt;
        public String payPlatformCode, transactionFlow;
        /** Stop appointment (kept by the appointment endpoints): 1 booked, 0 none/cancelled. */
        public int appointmentStatus;
        public String appointmentTime = "";

        PurchaseOrder(String id, String orderNum, Backend.User user, Shop shop, List<Line> lines) {
            this.id = id;
            this.orderNum = orderNum;
            this.user = user;
            this.shop = shop;
            this.lines = lines;
            this.time = now();
            BigDecimal sum = BigDecimal.ZERO;
            for (Line line : lines) sum = sum.add(new BigDecimal(line.price).multiply(BigDecimal.valueOf(line.number)));
            this.amount = sum.setScale(2).toPlainString();
        }

        public int quantity() {
            int n = 0;
            for (Line line : lines) n += line.number * line.perUnit;
            return n;
        }
    }

    public static final class Coupon {
        public final String id, code;
        public final PurchaseOrder order;
        public final Line line;
        String state = NOT_USED;
        public RefuelingOrder usedBy;
        public Refund refund;

        Coupon(String id, String code, PurchaseOrder order, Line line) {
            this.id = id;
            this.code = code;
            this.order = order;
            this.line = line;
        }

        /** "1".."7"; an unused coupon past its validity end day reads as expired. */
        public String status() {
            if (NOT_USED.equals(state) && line.validityEndTime != null
                    && line.validityEndTime.substring(0, Math.min(10, line.validityEndTime.length())).compareTo(now().substring(0, 10)) < 0) {
                return EXPIRED;
            }
            return state;
        }
    }

    public static final class Refund {
        public final String id, refundOrderNum, time, amount;
        public final PurchaseOrder order;
        public final List<Coupon> coupons;
        public int status = REFUNDING;
        public String failureReason = "";

        Refund(String id, String refundOrderNum, PurchaseOrder order, List<Coupon> coupons) {
            this.id = id;
            this.refundOrderNum = refundOrderNum;
            this.order = order;
            this.coupons = coupons;
            this.time = now();
            BigDecimal sum = BigDecimal.ZERO;
            for (Coupon coupon : coupons) sum = sum.add(new BigDecimal(coupon.line.price));
            this.amount = sum.setScale(2).toPlainString();
        }
    }

    public static final class RefuelingOrder {
        public final String id, orderNo, createTime;
        public final Backend.User user;
        public final Shop shop;
        public final String goodsCode, goodsName, goodsPrice, amount, oilsMass, gunNumber, payPlatformCode;
        public final List<Coupon> coupons;
        /** What is left to pay online after the coupons' face values. */
        public final String onlineAmount;
        /** 0 cancelled, 1 pending payment, 2 paid, 3 payment failed. */
        public int status = PENDING;
        public String payTime = "", serialNumber = "";
        /** Refund of the online payment (0 refunding, 1 refunded, 2 failed), or null. */
        public Integer refundStatus;
        public String refundOrderNo, refundTime, refundFailureReason = "";

        RefuelingOrder(String id, String orderNo, Backend.User user, Shop shop, String goodsCode, String goodsName,
                       String goodsPrice, String amount, String oilsMass, String gunNumber, String payPlatformCode,
                       List<Coupon> coupons) {
            this.id = id;
            this.orderNo = orderNo;
            this.user = user;
            this.shop = shop;
            this.goodsCode = goodsCode;
            this.goodsName = goodsName;
            this.goodsPrice = goodsPrice;
            this.amount = amount;
            this.oilsMass = oilsMass;
            this.gunNumber = gunNumber;
            this.payPlatformCode = payPlatformCode;
            this.coupons = coupons;
            this.createTime = now();
            BigDecimal rest = new BigDecimal(amount);
            for (Coupon coupon : coupons) rest = rest.subtract(new BigDecimal(coupon.line.parValue));
            this.onlineAmount = rest.max(BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    final List<PurchaseOrder> purchaseOrders = new CopyOnWriteArrayList<>();
    final List<RefuelingOrder> refuelingOrders = new CopyOnWriteArrayList<>();

    OrderEndpoints(Backend backend) {
    }

    // ---- public store API (used by the payment and invoice areas and by tests) ----

    /** A new pending purchase order of user for the given offers of shop. */
    public PurchaseOrder createPurchaseOrder(Backend.User user, Shop shop, List<Line> lines) {
        String id = next();
        PurchaseOrder order = new PurchaseOrder(id, "P" + stamp() + id, user, shop, lines);
        purchaseOrders.add(0, order);
        return order;
    }

    /** Marks a pending order paid and issues its coupons (once). */
    public void payPurchaseOrder(PurchaseOrder order, String payPlatformCode, String transactionFlow) {
        if (order.status != PENDING) return;
        order.status = PAID;
        order.paidAt = System.currentTimeMillis();
        order.payPlatformCode = payPlatformCode;
        order.transactionFlow = transactionFlow;
        for (Line line : order.lines) {
            for (int i = 0; i < line.number * line.perUnit; i++) {
                String id = next();
                order.coupons.add(new Coupon(id, stamp().substring(2) + id, order, line));
            }
        }
    }

    public void failPurchaseOrder(PurchaseOrder order) {
        if (order.status == PENDING) order.status = FAILED;
    }

    /** Cancels a pending order of user; fails otherwise. */
    public void cancelPurchaseOrder(PurchaseOrder order) {
        if (order.status != PENDING) throw new Backend.Fail("订单不可取消");
        order.status = CANCELLED;
    }

    /** By id or order number; null when unknown. */
    public PurchaseOrder purchaseOrder(String idOrNum) {
        for (PurchaseOrder order : purchaseOrders) {
            if (order.id.equals(idOrNum) || order.orderNum.equals(idOrNum)) return order;
        }
        return null;
    }

    /** Refunds the given unused coupons (by code) of a paid order of its user; they wait as refunding. */
    public Refund refund(PurchaseOrder order, List<String> codes) {
        if (order.status != PAID || refundStatus(order) != 1) throw new Backend.Fail("订单不可退款");
        if (codes == null || codes.isEmpty()) throw new Backend.Fail("请选择需要退款的电子券");
        List<Coupon> chosen = new ArrayList<>();
        for (Coupon coupon : order.coupons) {
            if (codes.contains(coupon.code)) {
                if (!NOT_USED.equals(coupon.status())) throw new Backend.Fail("电子券" + coupon.code + "不可退款");
                chosen.add(coupon);
            }
        }
        if (chosen.size() != codes.size()) throw new Backend.Fail("电子券不存在");
        String id = next();
        Refund refund = new Refund(id, "R" + stamp() + id, order, chosen);
        for (Coupon coupon : chosen) {
            coupon.state = COUPON_REFUNDING;
            coupon.refund = refund;
        }
        order.refunds.add(0, refund);
        return refund;
    }

    /** The payment provider's answer to a refund: refunded, or failed with reason (the coupons then read "6"). */
    public void settleRefund(Refund refund, boolean refunded, String reason) {
        refund.status = refunded ? REFUNDED : REFUND_FAILED;
        refund.failureReason = refunded ? "" : reason;
        for (Coupon coupon : refund.coupons) coupon.state = refunded ? COUPON_REFUNDED : COUPON_REFUND_FAILED;
    }

    /** 1 while the paid order is within REFUND_DAYS of its payment, else 0. */
    public static int refundStatus(PurchaseOrder order) {
        return order.status == PAID && System.currentTimeMillis() - order.paidAt <= REFUND_DAYS * 86400000L ? 1 : 0;
    }

    /** User's coupons, newest first. */
    public List<Coupon> coupons(Backend.User user) {
        List<Coupon> result = new ArrayList<>();
        for (PurchaseOrder order : purchaseOrders) {
            if (order.user == user) result.addAll(order.coupons);
        }
        return result;
    }

    public Coupon coupon(String id) {
        for (PurchaseOrder order : purchaseOrders) {
            for (Coupon coupon : order.coupons) {
                if (coupon.id.equals(id)) return coupon;
            }
        }
        return null;
    }

    /** User's unused coupons for the station (and the grade, when goodsCode is given). */
    public List<Coupon> usableCoupons(Backend.User user, String shopCode, String goodsCode) {
        List<Coupon> result = new ArrayList<>();
        for (Coupon coupon : coupons(user)) {
            if (NOT_USED.equals(coupon.status()) && coupon.order.shop.code.equals(shopCode)
                    && (goodsCode == null || goodsCode.isEmpty() || coupon.line.applyOils == null
                    || coupon.line.applyOils.isEmpty() || Arrays.asList(coupon.line.applyOils.split(",")).contains(goodsCode))) {
                result.add(coupon);
            }
        }
        return result;
    }

    /**
     * A new pending refuelling order of user; the coupons (ids, the user's own, unused, for this
     * station) are locked until the order is paid or fails.
     */
    public RefuelingOrder createRefuelingOrder(Backend.User user, Shop shop, String goodsCode, String goodsName, String goodsPrice,
                                               String amount, String oilsMass, String gunNumber, String payPlatformCode,
                                               List<String> couponIds) {
        List<Coupon> chosen = new ArrayList<>();
        List<Coupon> usable = usableCoupons(user, shop.code, goodsCode);
        for (String couponId : couponIds) {
            Coupon coupon = coupon(couponId);
            if (coupon == null || !usable.contains(coupon)) throw new Backend.Fail("电子券不可用");
            chosen.add(coupon);
        }
        String id = next();
        RefuelingOrder order = new RefuelingOrder(id, "J" + stamp() + id, user, shop, goodsCode, goodsName, goodsPrice,
                amount, oilsMass, gunNumber, payPlatformCode, chosen);
        for (Coupon coupon : chosen) {
            coupon.state = LOCKED;
            coupon.usedBy = order;
        }
        refuelingOrders.add(0, order);
        return order;
    }

    /** Paid (online part settled, or nothing left to pay): coupons become used. */
    public void payRefuelingOrder(RefuelingOrder order, String serialNumber) {
        if (order.status != PENDING) return;
        order.status = PAID;
        order.payTime = now();
        order.serialNumber = serialNumber == null ? "" : serialNumber;
        for (Coupon coupon : order.coupons) coupon.state = USED;
    }

    /** Payment failed: the order is failed and its coupons are free again. */
    public void failRefuelingOrder(RefuelingOrder order) {
        if (order.status != PENDING) return;
        order.status = FAILED;
        for (Coupon coupon : order.coupons) {
            coupon.state = NOT_USED;
            coupon.usedBy = null;
        }
    }

    /** A refund of a paid refuelling order's online amount starts (refunding) or is settled. */
    public void refundRefuelingOrder(RefuelingOrder order, int refundStatus, String failureReason) {
        if (order.refundStatus == null) {
            order.refundOrderNo = "R" + stamp() + next();
            order.refundTime = now();
        }
        order.refundStatus = refundStatus;
        order.refundFailureReason = failureReason == null ? "" : failureReason;
    }

    /** By id or order number; null when unknown. */
    public RefuelingOrder refuelingOrder(String idOrNo) {
        for (RefuelingOrder order : refuelingOrders) {
            if (order.id.equals(idOrNo) || order.orderNo.equals(idOrNo)) return order;
        }
        return null;
    }

    public List<RefuelingOrder> refuelingOrders(Backend.User user) {
        List<RefuelingOrder> result = new ArrayList<>();
        for (RefuelingOrder order : refuelingOrders) {
            if (order.user == user) result.add(order);
        }
        return result;
    }

    /** The refuelling order as createRefuelingOrder / pay/payCallback send it in "rep". */
    public Map<String, Object> orderReply(RefuelingOrder order) {
        List<String> numbers = new ArrayList<>();
        for (Coupon coupon : order.coupons) numbers.add(coupon.code);
        return map("id", order.id, "status", String.valueOf(order.status), "shopCode", order.shop.code,
                "date", order.payTime.isEmpty() ? order.createTime : order.payTime, "amount", order.amount,
                "oneLineAmount", order.onlineAmount, "shopName", order.shop.name, "goodsCode", order.goodsCode,
                "goodsName", order.goodsName, "gunNumber", order.gunNumber, "couponsNumber", numbers);
    }

    // ---- helpers ----

    private String next() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    static List<String> strings(JsonElement element) {
        List<String> result = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : (JsonArray) element) result.add(item.getAsString());
        }
        return result;
    }
}
