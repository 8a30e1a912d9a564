/*
 * Backend stand-in (see Backend): the order & coupon store. Purchase orders buy coupon offers of a
 * station; paying one issues its coupons (one code each); a refuelling order spends coupons (locked
 * while unpaid, used once paid, free again when it fails or the user creates a new one); a refund returns unused coupons of a paid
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
    public static final String NOT_USED = "1", USED = "2", EXPIRED = "3", COUPON_REFUNDING = "4", LOCKED = "7";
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

    /** One coupon offer bought in a purchase order: number units, each issuing perUnit coupons at price each. */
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
            for (Line line : lines) sum = sum.add(new BigDecimal(line.price).multiply(BigDecimal.valueOf((long) line.number * line.perUnit)));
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
        /** "1" when the station issues invoices for it. */
        public String receipt = "1";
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

    private final Backend backend;

    OrderEndpoints(Backend backend) {
        this.backend = backend;
        backend.post("purchaseOrder/myCoupons", call -> {
            String status = call.body.getAsJsonObject("params").get("status").getAsString();
            List<Object> rows = new ArrayList<>();
            for (Coupon coupon : coupons(call.user())) {
                if ("0".equals(status) || status.equals(coupon.status())) rows.add(couponView(coupon, coupon.line.parValue));
            }
            return Backend.page(rows, call.body.getAsJsonObject("page"));
        });
        backend.post("purchaseOrder/myCouponsCount", call -> {
            int notUsed = 0, used = 0, expired = 0;
            List<Coupon> all = coupons(call.user());
            for (Coupon coupon : all) {
                String status = coupon.status();
                if (NOT_USED.equals(status)) notUsed++;
                if (USED.equals(status)) used++;
                if (EXPIRED.equals(status)) expired++;
            }
            return map("notUsedNum", notUsed, "usedNum", used, "expiredNum", expired, "allNum", all.size());
        });
        backend.post("purchaseOrder/myCouponsDetails", call -> {
            Coupon coupon = ownCoupon(call, call.str("id"));
            return map("couponName", coupon.line.name, "quantity", "1", "unit", "张",
                    "amount", coupon.line.parValue, "status", coupon.status(), "couponNumber", coupon.code,
                    "validTime", coupon.line.validityEndTime, "purchaseTime", coupon.order.time,
                    "useTime", coupon.usedBy == null ? "" : coupon.usedBy.payTime,
                    "refundTime", coupon.refund == null ? "" : coupon.refund.time, "stationName", coupon.order.shop.name);
        });
        backend.post("purchaseOrder/myCouponsByShop", call -> {
            List<Object> rows = new ArrayList<>();
            for (Coupon coupon : usableCoupons(call.user(), call.str("shopCode"), call.str("goodsCode"))) {
                rows.add(couponView(coupon, coupon.line.parValue));
            }
            return rows;
        });
        backend.post("purchaseOrder/purchaseOrderRecord", call -> {
            String status = call.body.getAsJsonObject("params").get("status").getAsString();
            Backend.User user = call.user();
            List<Object> rows = new ArrayList<>();
            for (PurchaseOrder order : purchaseOrders) {
                if (order.user != user) continue;
                if ("-2".equals(status)) {
                    for (Refund refund : order.refunds) {
                        rows.add(map("id", refund.id, "status", refund.status, "time", refund.time,
                                "orderNum", refund.refundOrderNum, "amount", refund.amount, "quantity", refund.coupons.size(),
                                "unitPrice", refund.coupons.get(0).line.price, "name", refund.coupons.get(0).line.name));
                    }
                } else if ("-1".equals(status) || status.equals(String.valueOf(order.status))) {
                    rows.add(map("id", order.id, "status", order.status, "time", order.time, "orderNum", order.orderNum,
                            "amount", order.amount, "quantity", order.quantity(), "unitPrice", order.lines.get(0).price,
                            "name", order.lines.get(0).name, "appointment", order.appointmentStatus));
                }
            }
            return Backend.page(rows, call.body.getAsJsonObject("page"));
        });
        backend.post("purchaseOrder/purchaseOrderDetails", call -> {
            Backend.User user = call.user();
            if ("-2".equals(call.str("type"))) {
                for (PurchaseOrder order : purchaseOrders) {
                    for (Refund refund : order.refunds) {
                        if (order.user == user && refund.id.equals(call.str("id"))) return orderDetail(order, refund, refund.coupons);
                    }
                }
                throw new Backend.Fail("订单不存在");
            }
            PurchaseOrder order = ownOrder(call, call.str("id"));
            return orderDetail(order, order.refunds.isEmpty() ? null : order.refunds.get(0), order.coupons);
        });
        backend.post("purchaseOrder/cancelOrder", call -> {
            cancelPurchaseOrder(ownOrder(call, call.str("id")));
            return "取消成功";
        });
        backend.post("purchaseOrder/refund", call -> {
            refund(ownOrder(call, call.str("id")), strings(call.body.get("details")));
            return "退款申请已提交";
        });
        backend.post("purchaseOrder/goodsListByPurchaseOrder", call -> {
            PurchaseOrder order = ownOrder(call, call.str("id"));
            ShopEndpoints.Station station = backend.area(ShopEndpoints.class).station(order.shop.id);
            List<ShopEndpoints.Goods> goods = new ArrayList<>();
            for (ShopEndpoints.Goods g : station.goods) {
                for (Line line : order.lines) {
                    if (applies(line, g) && !goods.contains(g)) goods.add(g);
                }
            }
            return map("shop", map("id", station.id, "code", station.code, "name", station.name), "goodsList", goods);
        });
        backend.post("refuelingOrder/refuelingOrderRecord", call -> {
            List<Object> rows = new ArrayList<>();
            for (RefuelingOrder order : refuelingOrders(call.user())) rows.add(orderInfo(order));
            return Backend.page(rows, call.body.getAsJsonObject("page"));
        });
        backend.post("refuelingOrder/refuelingOrderDetails", call -> {
            RefuelingOrder order = refuelingOrder(call.str("id"));
            if (order == null || order.user != call.user()) throw new Backend.Fail("订单不存在");
            return refuelingView(order);
        });
        backend.post("refuelingOrder/refuelingOrderDetailsByCoupons", call -> {
            Coupon coupon = ownCoupon(call, call.str("couponsId"));
            if (coupon.usedBy == null) throw new Backend.Fail("电子券未使用");
            return refuelingView(coupon.usedBy);
        });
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
                    && (goodsCode == null || goodsCode.isEmpty() || applies(coupon.line, goods(shopCode, goodsCode)))) {
                result.add(coupon);
            }
        }
        return result;
    }

    /** Whether a coupon line may pay for the grade: applyOils lists grade names or codes, or says 全部 (all). */
    static boolean applies(Line line, ShopEndpoints.Goods goods) {
        if (line.applyOils == null || line.applyOils.isEmpty() || line.applyOils.contains("全部")) return true;
        List<String> oils = Arrays.asList(line.applyOils.split(","));
        return goods != null && (oils.contains(goods.goodsName) || oils.contains(goods.goodsCode));
    }

    private ShopEndpoints.Goods goods(String shopCode, String goodsCode) {
        ShopEndpoints.Station station = backend.area(ShopEndpoints.class).station(shopCode);
        if (station != null) {
            for (ShopEndpoints.Goods g : station.goods) {
                if (g.goodsCode.equals(goodsCode)) return g;
            }
        }
        return null;
    }

    /** The order's view of a station of the shop area. */
    public static Shop shop(ShopEndpoints.Station station) {
        return new Shop(station.id, station.code, station.name, station.address);
    }

    /** number units of a station's coupon offer; a package issues itemNumber coupons per unit, at its price in all. */
    public static Line line(ShopEndpoints.Offer offer, int number) {
        Line line = new Line();
        line.offerId = offer.id;
        line.name = offer.couponsName;
        line.parValue = offer.parValue;
        line.applyOils = offer.applyOils;
        line.validityEndTime = offer.validityEndTime;
        if (offer.rule != null) line.rule = offer.rule;
        line.number = number;
        line.perUnit = offer.isPackage == 1 && offer.itemNumber > 0 ? offer.itemNumber : 1;
        // a package's price is that of the whole package, as the app's cart counts it
        line.price = new BigDecimal(offer.price).divide(BigDecimal.valueOf(line.perUnit), 2, java.math.RoundingMode.HALF_UP).toPlainString();
        return line;
    }

    /**
     * A new pending refuelling order of user; the coupons (ids, the user's own, unused, for this
     * station) are locked until the order is paid or fails.
     */
    public RefuelingOrder createRefuelingOrder(Backend.User user, Shop shop, String goodsCode, String goodsName, String goodsPrice,
                                               String amount, String oilsMass, String gunNumber, String payPlatformCode,
                                               List<String> couponIds) {
        // A new refuelling order ends the user's unpaid one (its payment was cancelled) and frees its coupons.
        for (RefuelingOrder earlier : refuelingOrders(user)) failRefuelingOrder(earlier);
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
        return map("id", order.id, "status", String.valueOf(order.status),
                "date", order.payTime.isEmpty() ? order.createTime : order.payTime, "amount", order.amount,
                "oneLineAmount", order.onlineAmount, "shopName", order.shop.name,
                "goodsName", order.goodsName, "gunNumber", order.gunNumber, "couponsNumber", numbers);
    }

    /** A refuelling order as the order lists read it (OrderInfo). */
    public Map<String, Object> orderInfo(RefuelingOrder order) {
        return map("id", order.id, "orderNo", order.orderNo, "orderSum", order.amount,
                "countOnlineSum", order.onlineAmount, "oilsName", order.goodsName, "oilsMass", order.oilsMass,
                "shopName", order.shop.name, "status", order.status, "receipt", order.receipt, "createTime", order.createTime,
                "wrongRefundOrder", wrongRefund(order));
    }

    private Map<String, Object> refuelingView(RefuelingOrder order) {
        List<Object> details = new ArrayList<>();
        for (Coupon coupon : order.coupons) {
            details.add(map("payMethodId", 2, "couponsNumber", coupon.code, "parValue", coupon.line.parValue,
                    "amount", coupon.line.parValue, "serialNumber", ""));
        }
        if (order.status == PAID && new BigDecimal(order.onlineAmount).signum() > 0) {
            details.add(map("payMethodId", Integer.parseInt(order.payPlatformCode), "couponsNumber", "", "parValue", "",
                    "amount", order.onlineAmount, "serialNumber", order.serialNumber));
        }
        return map("orderNo", order.orderNo, "orderSum", order.amount, "oilsName", order.goodsName,
                "oilsPrice", order.goodsPrice, "oilsMass", order.oilsMass, "shopAddress", order.shop.address,
                "shopName", order.shop.name, "status", order.status, "createTime", order.createTime,
                "gunNumber", order.gunNumber, "customerMobile", backend.area(ServiceEndpoints.class).hotline,
                "refuelingOrderDetailsList", details, "wrongRefundOrder", wrongRefund(order));
    }

    private static Map<String, Object> wrongRefund(RefuelingOrder order) {
        if (order.refundStatus == null) return null;
        return map("status", order.refundStatus, "initiateRefundTime", order.refundTime, "refundOrderNo", order.refundOrderNo,
                "refundAmount", order.onlineAmount, "refundFailureReason", order.refundFailureReason);
    }

    private Map<String, Object> orderDetail(PurchaseOrder order, Refund refund, List<Coupon> coupons) {
        int refundable = 0;
        for (Coupon coupon : order.coupons) {
            if (NOT_USED.equals(coupon.status())) refundable++;
        }
        Map<String, Object> info = map("id", order.id, "orderId", order.id, "payStatus", order.status,
                "refundableNum", refundable, "orderNum", order.orderNum, "orderTime", order.time,
                "paymentMode", order.payPlatformCode == null ? -1 : Integer.parseInt(order.payPlatformCode),
                "transactionFlow", order.transactionFlow, "orderAmount", order.amount, "stationName", order.shop.name,
                "stationAddress", order.shop.address, "appointmentStatus", order.appointmentStatus,
                "appointmentTime", order.appointmentTime, "refundDays", String.valueOf(REFUND_DAYS),
                "refundStatus", refundStatus(order));
        List<Object> rows = new ArrayList<>();
        for (Coupon coupon : coupons) rows.add(couponView(coupon, coupon.line.price));
        Map<String, Object> refundView = refund == null ? null : map("refundStatus", refund.status,
                "refundOrderNum", refund.refundOrderNum, "refundAmount", refund.amount);
        return map("order", info, "coupons", rows, "refund", refundView, "refundInfo", refundView,
                "phone", backend.area(ServiceEndpoints.class).hotline);
    }

    /** An owned coupon as the coupon lists read it (ElectronicCoupon); amount is its face value, or its price in an order's view. */
    public Map<String, Object> couponView(Coupon coupon, String amount) {
        int left = 0, total = 0;
        for (Coupon other : coupon.order.coupons) {
            if (other.line == coupon.line) {
                total++;
                if (NOT_USED.equals(other.status())) left++;
            }
        }
        return map("id", coupon.id, "couponId", coupon.id, "code", coupon.code, "couponNumber", coupon.code,
                "couponName", coupon.line.name, "parValue", coupon.line.parValue, "faceValue", coupon.line.parValue,
                "amount", amount, "discount", coupon.line.price, "validTime", coupon.line.validityEndTime,
                "expiryTime", coupon.line.validityEndTime, "status", coupon.status(), "quantity", String.valueOf(left),
                "totalQuantity", String.valueOf(total), "regulations", coupon.line.rule);
    }

    private PurchaseOrder ownOrder(Backend.Call call, String id) {
        PurchaseOrder order = purchaseOrder(id);
        if (order == null || order.user != call.user()) throw new Backend.Fail("订单不存在");
        return order;
    }

    private Coupon ownCoupon(Backend.Call call, String id) {
        Coupon coupon = coupon(id);
        if (coupon == null || coupon.order.user != call.user()) throw new Backend.Fail("电子券不存在");
        return coupon;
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
