/*
 * Backend stand-in (see Backend): payment. Creating a purchase or refuelling order in the order store
 * (OrderEndpoints) answers with a pay-order URL; that URL serves the bare JSON list the app hands to
 * the payment SDK (Alipay order string, UnionPay transaction number, WeChat pay parameters). Both
 * name pay/notify, where the SDK stand-ins report a payment as a provider notifies its merchant;
 * pay/payCallback then tells the app what really happened. Also the stop appointments
 * (bespeakRefueling/*) of paid purchase orders.
 */
package backend;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class PaymentEndpoints {

    private final Backend backend;
    private final AtomicLong serials = new AtomicLong(4200000000L);

    PaymentEndpoints(Backend backend) {
        this.backend = backend;
        backend.post("purchaseOrder/createPurchaseOrder", call -> {
            Backend.User user = call.user();
            ShopEndpoints.Station station = shops().station(call.str("shopId"));
            if (station == null) throw new Backend.Fail("加油站不存在");
            List<OrderEndpoints.Line> lines = new ArrayList<>();
            if (call.body.has("couponsList")) {
                for (JsonElement item : call.body.getAsJsonArray("couponsList")) {
                    ShopEndpoints.Offer offer = shops().offer(item.getAsJsonObject().get("id").getAsString());
                    int number = item.getAsJsonObject().get("number").getAsInt();
                    if (offer == null || !station.coupons.contains(offer)) throw new Backend.Fail("电子加油券不存在");
                    if (number <= 0) continue;
                    if (number > stock(offer)) throw new Backend.Fail("库存不足");
                    lines.add(OrderEndpoints.line(offer, number));
                }
            }
            if (lines.isEmpty()) throw new Backend.Fail("请选择要购买的电子加油券");
            OrderEndpoints.PurchaseOrder order = store().createPurchaseOrder(user, OrderEndpoints.shop(station), lines);
            String url = payOrderUrl(call, order.orderNum, call.str("payPlatformCode"), order.amount);
            return OrderEndpoints.map("purchaseOrderId", order.id, "orderNo", order.orderNum, "amount", order.amount,
                    "paymentId", url, "payOrderNo", url);
        });
        backend.post("purchaseOrder/purchaseOrderPayment", call -> {
            OrderEndpoints.PurchaseOrder order = store().purchaseOrder(call.str("id"));
            if (order == null || order.user != call.user()) throw new Backend.Fail("订单不存在");
            if (order.status != OrderEndpoints.PENDING) throw new Backend.Fail("订单不可支付");
            String url = payOrderUrl(call, order.orderNum, call.str("payPlatformCode"), order.amount);
            return OrderEndpoints.map("purchaseOrderId", order.id, "orderNo", order.orderNum, "amount", order.amount,
                    "paymentId", url, "payOrderNo", url);
        });
        backend.post("refuelingOrder/createRefuelingOrder", call -> {
            Backend.User user = call.user();
            ShopEndpoints.Station station = shops().station(call.str("shopId"));
            if (station == null) throw new Backend.Fail("加油站不存在");
            ShopEndpoints.Goods goods = null;
            for (ShopEndpoints.Goods g : station.goods) {
                if (g.goodsCode.equals(call.str("goodsCode"))) goods = g;
            }
            if (goods == null) throw new Backend.Fail("油品不存在");
            List<String> couponIds = new ArrayList<>();
            if (call.body.has("couponsList")) {
                for (JsonElement item : call.body.getAsJsonArray("couponsList")) {
                    couponIds.add(item.getAsJsonObject().get("id").getAsString());
                }
            }
            if (couponIds.isEmpty()) throw new Backend.Fail("请选择电子加油券");
            String code = call.str("payPlatformCode");
            OrderEndpoints.RefuelingOrder order = store().createRefuelingOrder(user, OrderEndpoints.shop(station),
                    goods.goodsCode, goods.goodsName, goods.goodsPrice, new BigDecimal(call.str("amount")).toPlainString(),
                    call.str("oilsMass"), call.str("gunNumber"), code, couponIds);
            String url = "";
            if (new BigDecimal(order.onlineAmount).signum() == 0) {
                store().payRefuelingOrder(order, "");
            } else {
                url = payOrderUrl(call, order.orderNo, code, order.onlineAmount);
            }
            return OrderEndpoints.map("orderNo", order.orderNo, "url", url, "rep", store().orderReply(order));
        });
        backend.post("pay/payCallback", call -> {
            Backend.User user = call.user();
            String orderNo = call.str("orderNo");
            OrderEndpoints.RefuelingOrder refueling = store().refuelingOrder(orderNo);
            if (refueling != null && refueling.user == user) {
                // no payment arrived from the provider: the order fails and its coupons are free again
                store().failRefuelingOrder(refueling);
                return OrderEndpoints.map("rep", store().orderReply(refueling));
            }
            OrderEndpoints.PurchaseOrder order = store().purchaseOrder(orderNo);
            if (order == null || order.user != user) throw new Backend.Fail("订单不存在");
            String date = order.status == OrderEndpoints.PAID ? time(order.paidAt) : order.time;
            return OrderEndpoints.map("rep", OrderEndpoints.map("date", date));
        });
        backend.get("pay/payOrder", call -> {
            String orderNo = call.query.get("orderNo"), amount = call.query.get("amount");
            String notify = URLEncoder.encode(call.baseUrl() + "api/pay/notify", "UTF-8");
            Object order;
            switch (String.valueOf(call.query.get("payPlatformCode"))) {
                case "0":
                    // WeChat Pay issues the prepay id from its unified-order call and signs the
                    // parameters with the merchant key; here the prepay id is made from the order
                    // number, and the sign is a hex hash of the order number alone.
                    order = OrderEndpoints.map("appId", "YOUR_WECHAT_APP_ID", "partnerId", "1900000109",
                            "prepayId", "wx" + orderNo, "nonceStr", Long.toHexString(System.nanoTime()),
                            "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay",
                            "sign", Integer.toHexString(orderNo.hashCode()));
                    break;
                case "1":
                    // A real Alipay app order string also carries the app id, method and an RSA
                    // signature over its parameters; this one holds only the order number, amount,
                    // subject and notify URL, unsigned.
                    order = OrderEndpoints.map("orderInfo", "out_trade_no=" + orderNo + "&total_amount=" + amount
                            + "&subject=" + URLEncoder.encode("智慧加油订单", "UTF-8") + "&notify_url=" + notify);
                    break;
                default:
                    // UnionPay's tn is a transaction number issued by UnionPay's server, not
                    // readable by the app; here it is a query string carrying the order number,
                    // amount and notify URL.
                    String tn = "orderId=" + orderNo + "&txnAmt=" + amount + "&backUrl=" + notify;
                    order = OrderEndpoints.map("tn", tn, "orderInfo", tn);
            }
            return new Backend.Raw("application/json;charset=UTF-8",
                    backend.gson.toJson(Collections.singletonList(order)).getBytes(StandardCharsets.UTF_8));
        });
        backend.post("pay/notify", call -> {
            // Alipay and UnionPay sign their notifications and the merchant checks that signature
            // before trusting them; this endpoint checks none and marks the order paid from the
            // order number alone.
            String orderNo = call.body.has("out_trade_no") ? call.str("out_trade_no") : call.str("orderId");
            String serial = String.valueOf(serials.incrementAndGet());
            OrderEndpoints.RefuelingOrder refueling = store().refuelingOrder(orderNo);
            OrderEndpoints.PurchaseOrder order = store().purchaseOrder(orderNo);
            if (refueling != null) {
                store().payRefuelingOrder(refueling, serial);
            } else if (order != null && order.status == OrderEndpoints.PENDING) {
                store().payPurchaseOrder(order, call.body.has("out_trade_no") ? "1" : "4", serial);
                for (OrderEndpoints.Line line : order.lines) {
                    ShopEndpoints.Offer offer = shops().offer(line.offerId);
                    if (offer.isPackage == 1) offer.itemStock -= line.number * line.perUnit;
                    else offer.sales += line.number;
                }
            } else if (order == null) {
                throw new Backend.Fail("订单不存在");
            }
            return new Backend.Raw("text/plain", "success".getBytes(StandardCharsets.UTF_8));
        });
        backend.post("bespeakRefueling/bespeakRefueling", call -> {
            OrderEndpoints.PurchaseOrder order = paidOrder(call, call.str("purchaseOrderId"));
            String time = call.str("time");
            if (time == null || time.length() < 10) throw new Backend.Fail("请选择预约时间");
            order.appointmentStatus = 1;
            order.appointmentTime = time;
            return String.valueOf(queue(order, time));
        });
        backend.post("bespeakRefueling/findNum", call -> {
            OrderEndpoints.PurchaseOrder order = paidOrder(call, call.str("purchaseOrderId"));
            return String.valueOf(queue(order, String.valueOf(call.str("time"))));
        });
        backend.post("bespeakRefueling/cancelBespeak", call -> {
            OrderEndpoints.PurchaseOrder order = paidOrder(call, call.str("id"));
            if (order.appointmentStatus != 1) throw new Backend.Fail("没有预约");
            order.appointmentStatus = 0;
            order.appointmentTime = "";
            return "取消成功";
        });
    }

    private OrderEndpoints store() {
        return backend.area(OrderEndpoints.class);
    }

    private ShopEndpoints shops() {
        return backend.area(ShopEndpoints.class);
    }

    /** Units of an offer still for sale: whole packages in stock, or coupons not sold. */
    private static int stock(ShopEndpoints.Offer offer) {
        return offer.isPackage == 1 ? offer.itemStock / Math.max(1, offer.itemNumber) : offer.number - offer.sales;
    }

    private static String payOrderUrl(Backend.Call call, String orderNo, String payPlatformCode, String amount) {
        if (payPlatformCode == null) throw new Backend.Fail("请选择支付方式");
        return call.baseUrl() + "api/pay/payOrder?orderNo=" + orderNo + "&payPlatformCode=" + payPlatformCode + "&amount=" + amount;
    }

    private OrderEndpoints.PurchaseOrder paidOrder(Backend.Call call, String id) {
        OrderEndpoints.PurchaseOrder order = store().purchaseOrder(id);
        if (order == null || order.user != call.user()) throw new Backend.Fail("订单不存在");
        if (order.status != OrderEndpoints.PAID) throw new Backend.Fail("订单未支付");
        return order;
    }

    /** Appointments booked at the order's station on the day of time ("yyyy-MM-dd…"). */
    private int queue(OrderEndpoints.PurchaseOrder order, String time) {
        String day = time.substring(0, Math.min(10, time.length()));
        int n = 0;
        for (OrderEndpoints.PurchaseOrder other : store().purchaseOrders) {
            if (other.appointmentStatus == 1 && other.shop.id.equals(order.shop.id) && other.appointmentTime.startsWith(day)) n++;
        }
        return n;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
