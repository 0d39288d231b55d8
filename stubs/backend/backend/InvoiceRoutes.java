/*
 * Stand-in for the app's backend server: invoices for canteen orders (login token needed; the
 * wallet must be one of the user's cards). Data, seed-invoice.json: "invoiceVendors" (the vendors
 * of a school that issue invoices), "invoiceOrders" (paid orders per wallet and vendor; createTime
 * relative to this month, see MoneyViews.relativeDate), "invoiceHeaders" (the last invoice title
 * and receiver per wallet) and "invoices" (applications: status 1 waiting for review, 2 withdrawn,
 * 3 refused with the reason in remark, 4 approved and waiting to be issued, 5 issued with the
 * invoice picture in certificate). An order in an application that is not withdrawn or refused is
 * no longer offered.
 *   invoice/getVendorList        schoolId -> [InvoiceMerchantModel {id, chname, enname}]
 *   invoice/getOrderList         schoolId, vendorId, walletId, month (yyyy-MM) -> {vendorList:
 *                                [OrderModel]}: the month's orders that can still be invoiced
 *   invoice/getCompanyLetterhead walletId -> InvoiceHeaderModel (empty texts when none is kept)
 *   invoice/applicationInvoice   walletId, vendorId, orderIds (JSON array of order numbers), type
 *                                (1 company: companyName and taxNumber needed; 2 personal), amount
 *                                (their total), receiveName, receivePhone, receiveAddress,
 *                                receiveEmail, companyAddress, companyphone, accountBank,
 *                                accountNumber, remark: a new application; the title is kept
 *   invoice/historyQueryList     walletId, page, size -> {records: [InvoiceModel]}, newest first
 *   invoice/getDetailById        id -> [OrderInInvoiceModel]: the orders of an application
 *   invoice/withdrawApplication  id: withdraws an application still waiting for review
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class InvoiceRoutes implements Routes {

    private static final String[] HEADER_FIELDS = {"companyName", "taxNumber", "companyAddress", "companyPhone",
            "accountBank", "accountNumber", "remark", "receiveName", "receivePhone", "receiveAddress", "receiveEmail"};

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-invoice.json");
        backend.route("invoice/getVendorList", this::getVendorList);
        backend.route("invoice/getOrderList", this::getOrderList);
        backend.route("invoice/getCompanyLetterhead", this::getCompanyLetterhead);
        backend.route("invoice/applicationInvoice", this::applicationInvoice);
        backend.route("invoice/historyQueryList", this::historyQueryList);
        backend.route("invoice/getDetailById", this::getDetailById);
        backend.route("invoice/withdrawApplication", this::withdrawApplication);
    }

    private Reply getVendorList(Call c) {
        c.currentUser();
        JsonArray list = new JsonArray();
        for (JsonObject v : c.store().where("invoiceVendors", "schoolId", c.requiredLong("schoolId"))) {
            JsonObject m = new JsonObject();
            m.addProperty("id", Store.num(v, "id"));
            m.addProperty("chname", Store.str(v, "chname", ""));
            m.addProperty("enname", Store.str(v, "enname", ""));
            list.add(m);
        }
        return Reply.ok(list);
    }

    /** Order numbers of applications that still hold their orders (not withdrawn, not refused). */
    private static Set<String> coveredOrders(Store s) {
        Set<String> out = new HashSet<>();
        for (JsonObject invoice : s.table("invoices")) {
            long status = Store.num(invoice, "status");
            if (status != 2 && status != 3) {
                for (JsonElement e : invoice.getAsJsonArray("orderIds")) {
                    out.add(e.getAsString());
                }
            }
        }
        return out;
    }

    private static JsonObject orderModel(Store s, JsonObject order) {
        JsonObject vendor = s.byId("invoiceVendors", Store.num(order, "vendorId"));
        JsonObject m = new JsonObject();
        m.addProperty("id", Store.num(order, "id"));
        m.addProperty("orderId", Store.str(order, "orderId", ""));
        m.addProperty("vendorId", Store.num(order, "vendorId"));
        m.addProperty("vendorChname", Store.str(vendor, "chname", ""));
        m.addProperty("vendorEnname", Store.str(vendor, "enname", ""));
        m.addProperty("createTime", MoneyViews.relativeDate(Store.str(order, "createTime", "")));
        m.addProperty("payAmount", Store.dbl(order, "payAmount"));
        m.addProperty("itemsCount", Store.num(order, "itemsCount"));
        return m;
    }

    private Reply getOrderList(Call c) {
        long walletId = MoneyViews.holderOfWallet(c, c.requiredLong("walletId")).walletId();
        long vendorId = c.requiredLong("vendorId");
        String month = c.required("month");
        Store s = c.store();
        Set<String> covered = coveredOrders(s);
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : s.where("invoiceOrders", "walletId", walletId)) {
            JsonObject m = orderModel(s, order);
            if (Store.num(order, "vendorId") == vendorId && Store.str(m, "createTime").startsWith(month)
                    && !covered.contains(Store.str(order, "orderId"))) {
                orders.add(m);
            }
        }
        orders.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "createTime")).reversed());
        JsonObject data = new JsonObject();
        data.add("vendorList", MoneyViews.array(orders));
        return Reply.ok(data);
    }

    private Reply getCompanyLetterhead(Call c) {
        long walletId = MoneyViews.holderOfWallet(c, c.requiredLong("walletId")).walletId();
        List<JsonObject> kept = c.store().where("invoiceHeaders", "walletId", walletId);
        JsonObject data = new JsonObject();
        for (String field : HEADER_FIELDS) {
            data.addProperty(field, kept.isEmpty() ? "" : Store.str(kept.get(0), field, ""));
        }
        return Reply.ok(data);
    }

    private Reply applicationInvoice(Call c) {
        MoneyViews.Holder h = MoneyViews.holderOfWallet(c, c.requiredLong("walletId"));
        Store s = c.store();
        long vendorId = c.requiredLong("vendorId");
        JsonObject vendor = s.byId("invoiceVendors", vendorId);
        if (vendor == null || Store.num(vendor, "schoolId") != Store.num(h.row, "schoolId")) {
            throw new ApiError(Reply.NOT_FOUND, c.text("该商户不能开票", "This vendor issues no invoices here"));
        }
        JsonArray orderIds;
        try {
            orderIds = new JsonParser().parse(c.required("orderIds")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("订单格式错误", "Malformed order list"));
        }
        if (orderIds.size() == 0) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择订单", "Please choose the orders"));
        }
        Set<String> covered = coveredOrders(s);
        double total = 0;
        for (JsonElement e : orderIds) {
            JsonObject order = s.first("invoiceOrders", "orderId", e.getAsString());
            if (order == null || Store.num(order, "walletId") != h.walletId() || Store.num(order, "vendorId") != vendorId) {
                throw new ApiError(Reply.NOT_FOUND, c.text("订单不存在：" + e.getAsString(), "No such order: " + e.getAsString()));
            }
            if (covered.contains(e.getAsString())) {
                throw new ApiError(MoneyViews.WRONG_STATE, c.text("订单已开票：" + e.getAsString(), "Already invoiced: " + e.getAsString()));
            }
            total += Store.dbl(order, "payAmount");
        }
        int type = c.intField("type", 0);
        if (type != 1 && type != 2) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择抬头类型", "Please choose the title type"));
        }
        JsonObject company = new JsonObject();
        String[] sent = {"companyName", "taxNumber", "companyAddress", "companyphone", "accountBank", "accountNumber",
                "remark", "receiveName", "receivePhone", "receiveAddress", "receiveEmail"};
        for (int i = 0; i < sent.length; i++) {
            company.addProperty(HEADER_FIELDS[i], type == 2 && i < 7 ? "" : c.field(sent[i], ""));
        }
        if (type == 1 && Store.str(company, "companyName").isEmpty()) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请输入公司名称", "Please enter the company name"));
        }
        if (type == 1 && !Store.str(company, "taxNumber").matches("[0-9A-Za-z]{15,20}")) {
            throw new ApiError(Reply.BAD_PARAM, c.text("纳税人识别号应为15至20位字母或数字",
                    "The taxpayer number must be 15 to 20 letters or digits"));
        }
        for (String field : new String[]{"receiveName", "receivePhone", "receiveAddress", "receiveEmail"}) {
            if (Store.str(company, field).isEmpty()) {
                throw new ApiError(Reply.BAD_PARAM, c.text("请填写收件信息", "Please fill in where to send the invoice"));
            }
        }
        if (!Store.str(company, "receiveEmail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(Reply.BAD_PARAM, c.text("邮箱格式不正确", "Invalid e-mail address"));
        }
        try {
            if (Math.abs(Double.parseDouble(c.required("amount")) - total) > 0.005) {
                throw new ApiError(Reply.BAD_PARAM, c.text("金额与订单不符", "The amount does not match the orders"));
            }
        } catch (NumberFormatException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("金额格式错误", "Malformed amount"));
        }

        JsonObject invoice = new JsonObject();
        invoice.addProperty("walletId", h.walletId());
        invoice.addProperty("schoolId", Store.num(h.row, "schoolId"));
        invoice.addProperty("vendorId", vendorId);
        invoice.addProperty("applyTerminal", c.field("applyTerminal", ""));
        invoice.add("orderIds", orderIds);
        invoice.addProperty("type", type);
        invoice.addProperty("status", 1);
        invoice.addProperty("amount", Math.round(total * 100) / 100.0);
        invoice.addProperty("createTime", MoneyViews.now());
        invoice.add("company", company);
        s.insert("invoices", invoice);

        List<JsonObject> kept = s.where("invoiceHeaders", "walletId", h.walletId());
        JsonObject header = kept.isEmpty() ? s.insert("invoiceHeaders", new JsonObject()) : kept.get(0);
        header.addProperty("walletId", h.walletId());
        for (String field : HEADER_FIELDS) {
            if (type == 1 || field.startsWith("receive")) {
                header.addProperty(field, Store.str(company, field));
            }
        }
        return Reply.ok(null, c.text("开票申请已提交", "Your invoice application is submitted"));
    }

    private Reply historyQueryList(Call c) {
        long walletId = MoneyViews.holderOfWallet(c, c.requiredLong("walletId")).walletId();
        int page = Math.max(1, c.intField("page", 1));
        int size = Math.max(1, c.intField("size", 10));
        Store s = c.store();
        List<JsonObject> invoices = new ArrayList<>(s.where("invoices", "walletId", walletId));
        invoices.sort(Comparator.comparing((JsonObject i) -> MoneyViews.relativeDate(Store.str(i, "createTime", "")))
                .thenComparingLong(i -> Store.num(i, "id")).reversed());
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < invoices.size() && i < page * size; i++) {
            JsonObject invoice = invoices.get(i);
            JsonObject vendor = s.byId("invoiceVendors", Store.num(invoice, "vendorId"));
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(Store.num(invoice, "id")));
            m.addProperty("type", Store.num(invoice, "type"));
            m.addProperty("status", Store.num(invoice, "status"));
            m.addProperty("amount", Views.money(Store.dbl(invoice, "amount")));
            m.addProperty("createTime", MoneyViews.relativeDate(Store.str(invoice, "createTime", "")));
            m.addProperty("orderCount", invoice.getAsJsonArray("orderIds").size());
            m.addProperty("vendorName", Store.str(vendor, "chname", ""));
            m.addProperty("vendorEName", Store.str(vendor, "enname", ""));
            m.addProperty("remark", Store.str(invoice, "remark", ""));
            m.addProperty("certificate", c.url(Store.str(invoice, "certificate", "")));
            m.add("company", invoice.getAsJsonObject("company").deepCopy());
            records.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", invoices.size());
        return Reply.ok(data);
    }

    /** An application of one of the user's wallets. */
    private static JsonObject ownInvoice(Call c) {
        JsonObject invoice = c.store().byId("invoices", c.requiredLong("id"));
        if (invoice == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("开票记录不存在", "No such invoice application"));
        }
        MoneyViews.holderOfWallet(c, Store.num(invoice, "walletId"));
        return invoice;
    }

    private Reply getDetailById(Call c) {
        JsonObject invoice = ownInvoice(c);
        Store s = c.store();
        JsonArray list = new JsonArray();
        for (JsonElement e : invoice.getAsJsonArray("orderIds")) {
            JsonObject order = s.first("invoiceOrders", "orderId", e.getAsString());
            if (order != null) {
                JsonObject m = orderModel(s, order);
                JsonObject o = new JsonObject();
                o.addProperty("amount", Store.dbl(m, "payAmount"));
                o.addProperty("vendorChname", Store.str(m, "vendorChname"));
                o.addProperty("vendorEnname", Store.str(m, "vendorEnname"));
                o.addProperty("createTime", Store.str(m, "createTime"));
                o.addProperty("itemsCount", Store.num(m, "itemsCount"));
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    private Reply withdrawApplication(Call c) {
        JsonObject invoice = ownInvoice(c);
        if (Store.num(invoice, "status") != 1) {
            throw new ApiError(MoneyViews.WRONG_STATE, c.text("该申请已审核，不能撤回", "This application is already reviewed"));
        }
        invoice.addProperty("status", 2);
        return Reply.ok(null, c.text("已撤回", "The application is withdrawn"));
    }
}
