/*
 * Backend stand-in (see Backend): invoice titles (invoice/*Template*), invoice applications for paid
 * refuelling orders (invoice/applyInvoice, invoiceRecord, invoiceRecordDetails, cancelInvoice) and
 * the orders that can still be invoiced (refuelingOrder/refuelingOrderInvoice, read from the order
 * store). Applications wait for approval (status 1) until the user cancels them (0).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class InvoiceEndpoints {

    /** An invoice title; field names are the JSON keys the app reads and sends. */
    public static final class Template {
        public String id, titleType, titleName, taxpayerNumber, address, phone, openingBank, bankAccount, email, isDefault;
        transient Backend.User user;
    }

    /** An invoice application: status 0 cancelled by user, 1 pending approval, 2 invoiced, 3 rejected. */
    public static final class Application {
        public String id, applyTime, titleType, titleName, taxpayerNumber, unitAddress, phone, openingBank, amount;
        public String recipients, contactNumber, address, reason = "";
        public int status = 1;
        public List<String> refuelingIds;
        transient Backend.User user;
    }

    private final Backend backend;
    private final List<Template> templates = new CopyOnWriteArrayList<>();
    private final List<Application> applications = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong();

    InvoiceEndpoints(Backend backend) {
        this.backend = backend;
        backend.get("invoice/templateRecord", call -> templates(call.user()));
        backend.post("invoice/addTemplate", call -> {
            Template template = new Template();
            template.id = String.valueOf(ids.incrementAndGet());
            template.user = call.user();
            template.isDefault = templates(call.user()).isEmpty() ? "1" : "0";
            fill(template, call.body);
            templates.add(template);
            return template;
        });
        backend.post("invoice/updateTemplate", call -> fill(template(call), call.body));
        backend.post("invoice/deleteTemplate", call -> {
            Template template = template(call);
            templates.remove(template);
            List<Template> rest = templates(call.user());
            if ("1".equals(template.isDefault) && !rest.isEmpty()) rest.get(0).isDefault = "1";
            return template.id;
        });
        backend.post("invoice/alertDefaultTemplate", call -> {
            Template template = template(call);
            for (Template other : templates(call.user())) other.isDefault = other == template ? "1" : "0";
            return template.id;
        });
        backend.post("refuelingOrder/refuelingOrderInvoice", call -> {
            List<Object> rows = new ArrayList<>();
            for (OrderEndpoints.RefuelingOrder order : orders().refuelingOrders(call.user())) {
                if (order.status == OrderEndpoints.PAID && application(order.id) == null) rows.add(orders().orderInfo(order));
            }
            return Backend.page(rows, call.body.getAsJsonObject("page"));
        });
        backend.post("invoice/applyInvoice", call -> apply(call));
        backend.post("invoice/invoiceRecord", call -> {
            List<Object> rows = new ArrayList<>();
            for (Application application : applications) {
                if (application.user == call.user()) rows.add(application);
            }
            return Backend.page(rows, call.body.getAsJsonObject("page"));
        });
        backend.post("invoice/invoiceRecordDetails", call -> {
            Application application = own(call);
            JsonObject details = backend.gson.toJsonTree(application).getAsJsonObject();
            details.addProperty("time", application.applyTime);
            details.addProperty("type", application.titleType);
            return details;
        });
        backend.post("invoice/cancelInvoice", call -> {
            Application application = own(call);
            if (application.status != 1) throw new Backend.Fail("该申请已处理，不能取消");
            application.status = 0;
            return application.id;
        });
    }

    private OrderEndpoints orders() {
        return backend.area(OrderEndpoints.class);
    }

    public List<Template> templates(Backend.User user) {
        List<Template> result = new ArrayList<>();
        for (Template template : templates) {
            if (template.user == user) result.add(template);
        }
        return result;
    }

    /** The live (pending or invoiced) application that covers this refuelling order, or null. */
    public Application application(String orderId) {
        for (Application application : applications) {
            if ((application.status == 1 || application.status == 2) && application.refuelingIds.contains(orderId)) return application;
        }
        return null;
    }

    public List<Application> applications() {
        return applications;
    }

    private Template template(Backend.Call call) {
        for (Template template : templates(call.user())) {
            if (template.id.equals(call.str("id"))) return template;
        }
        throw new Backend.Fail("发票抬头不存在");
    }

    private Application own(Backend.Call call) {
        for (Application application : applications) {
            if (application.user == call.user() && application.id.equals(call.str("id"))) return application;
        }
        throw new Backend.Fail("开票记录不存在");
    }

    private Template fill(Template template, JsonObject body) {
        Template sent = backend.gson.fromJson(body, Template.class);
        template.titleType = sent.titleType;
        template.titleName = sent.titleName;
        template.taxpayerNumber = sent.taxpayerNumber;
        template.address = sent.address;
        template.phone = sent.phone;
        template.openingBank = sent.openingBank;
        template.bankAccount = sent.bankAccount;
        template.email = sent.email;
        return template;
    }

    private Application apply(Backend.Call call) {
        Backend.User user = call.user();
        Template invoice = backend.gson.fromJson(call.body.getAsJsonObject("invoice"), Template.class);
        MailingEndpoints.Address address = backend.area(MailingEndpoints.class).find(user, call.str("mailingId"));
        List<String> orderIds = new ArrayList<>();
        for (JsonElement id : call.body.getAsJsonArray("refuelingIds")) orderIds.add(id.getAsString());
        BigDecimal amount = BigDecimal.ZERO;
        for (String orderId : orderIds) {
            OrderEndpoints.RefuelingOrder order = orders().refuelingOrder(orderId);
            if (order == null || order.user != user || order.status != OrderEndpoints.PAID) throw new Backend.Fail("订单不存在");
            if (!"1".equals(order.receipt) || application(order.id) != null
                    || (order.refundStatus != null && order.refundStatus != OrderEndpoints.REFUND_FAILED)) {
                throw new Backend.Fail("订单" + order.orderNo + "不可开票");
            }
            amount = amount.add(new BigDecimal(order.onlineAmount));
        }
        Application application = new Application();
        application.id = String.valueOf(ids.incrementAndGet());
        application.user = user;
        application.applyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        application.titleType = invoice.titleType;
        application.titleName = invoice.titleName;
        application.taxpayerNumber = invoice.taxpayerNumber;
        application.unitAddress = invoice.address;
        application.phone = invoice.phone;
        application.openingBank = invoice.openingBank;
        application.amount = amount.setScale(2).toPlainString();
        application.recipients = address.name;
        application.contactNumber = address.mobile;
        application.address = address.area + address.detailedAddress;
        application.refuelingIds = orderIds;
        applications.add(0, application);
        return application;
    }
}
