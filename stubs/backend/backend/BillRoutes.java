/*
 * Stand-in for the app's backend server: details of a consumption record and of a refund
 * application. Both need the login token and show only what belongs to the user's identities (the
 * user's own student, teacher and vendor rows and the children of the user's parent rows).
 *   sysVUser/getBillDetail    orderId, orderType (3 consumption), language -> the order of the
 *                             "consumptionOrders" table: vendor names (chname/enname), createTime,
 *                             consumePattern, itemList (each item's unit price and count), total
 *                             (sum of price x count; a set meal lists its dishes in item),
 *                             couponAmount, ruleDiscount, amount (total less
 *                             both discounts, at least 0), refund fields and commentType
 *   refund/refundDetails      userId, schoolId, applyTerminal (1 parent for a child: userId is the
 *                             student; 2 staff: the teacher; 3 vendor: the tripartite staff id;
 *                             4 student or a parent's child), language -> the latest application
 *                             of the "refunds" table for that applicant (RefundDetailsModel:
 *                             amount, status, orderId, reason, turnDownReason, applicationTime,
 *                             createTime, school names)
 *   refund/openRefund         userId, schoolId, applyTerminal (as above; 1 and 4 name a student) ->
 *                             ApplyRefundModel of the applicant's wallet: its open application
 *                             (status 1 pending, 3 refunding), or status 0 and the balance to
 *                             refund from
 *   refund/apply              walletId, schoolId, applyTerminal, amount (up to the balance), reason,
 *                             collectionType 1 bank card (bankNumber, accountBank, accountName),
 *                             2 WeChat (wxAccount), 3 Alipay (zfbAccount): a pending application;
 *                             refused while another one is open
 *   refund/canceledApply      id, schoolId: withdraws a pending application (status 5)
 * Unknown records, or records of someone else, are refused with Reply.NOT_FOUND.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class BillRoutes implements Routes {

    private static final int TERMINAL_PARENT = 1;
    private static final int TERMINAL_STAFF = 2;
    private static final int TERMINAL_VENDOR = 3;
    private static final int TERMINAL_STUDENT = 4;

    @Override
    public void register(CanteenBackend backend) {
        backend.route("sysVUser/getBillDetail", this::getBillDetail);
        backend.route("refund/refundDetails", this::refundDetails);
        backend.route("refund/openRefund", this::openRefund);
        backend.route("refund/apply", this::applyRefund);
        backend.route("refund/canceledApply", this::canceledApply);
    }

    // ---- consumption details ----

    private Reply getBillDetail(Call c) {
        JsonObject user = c.currentUser();
        String orderId = c.required("orderId");
        String orderType = c.field("orderType", "3");
        Store s = c.store();
        JsonObject order = s.first("consumptionOrders", "orderId", orderId);
        if (!"3".equals(orderType) || order == null || !walletsOf(s, user).contains(Store.num(order, "walletId"))) {
            throw new ApiError(Reply.NOT_FOUND, c.text("消费记录不存在", "No such consumption record"));
        }

        JsonArray items = new JsonArray();
        double total = 0;
        if (order.has("items") && order.get("items").isJsonArray()) {
            for (JsonElement e : order.getAsJsonArray("items")) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject item = e.getAsJsonObject();
                double price = Store.dbl(item, "price");
                long count = Math.max(1, Store.num(item, "foodNum"));
                total += price * count;
                JsonObject food = new JsonObject();
                food.addProperty("baseItemId", Store.num(item, "baseItemId"));
                food.addProperty("menuItemId", Store.num(item, "menuItemId"));
                food.addProperty("number", count);
                food.addProperty("foodNum", String.valueOf(count));
                food.addProperty("price", Views.money(price));
                food.addProperty("chname", Store.str(item, "chname", ""));
                food.addProperty("enname", Store.str(item, "enname", ""));
                food.addProperty("setmeal", Store.str(item, "setmeal", "2"));
                food.addProperty("photo", c.url(Store.str(item, "photo", "")));
                food.addProperty("consumePattern", Store.str(order, "consumePattern", "1"));
                food.add("item", setMealDishes(c, s, Store.num(item, "baseItemId")));
                items.add(food);
            }
        }
        double coupon = Math.min(Store.dbl(order, "couponAmount"), total);
        double rule = Math.min(Store.dbl(order, "ruleDiscount"), total - coupon);
        double paid = Math.max(0, total - coupon - rule);

        JsonObject vendor = vendorOf(s, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.addProperty("chname", Store.str(vendor, "venderName", Store.str(order, "vendorName", "")));
        data.addProperty("enname", Store.str(vendor, "venderEname", Store.str(order, "vendorEname", "")));
        data.addProperty("createTime", Store.str(order, "createTime", ""));
        data.addProperty("consumePattern", Store.str(order, "consumePattern", "1"));
        data.add("itemList", items);
        data.addProperty("total", Views.money(total));
        data.addProperty("couponAmount", Views.money(coupon));
        data.addProperty("ruleDiscount", Views.money(rule));
        data.addProperty("amount", Views.money(paid));
        data.addProperty("refundType", Store.str(order, "refundType"));
        data.addProperty("refundAmount", Views.money(Store.dbl(order, "refundAmount")));
        data.addProperty("commentType", Store.num(order, "commentType") == 2 ? 2 : 1);
        return Reply.ok(data);
    }

    /** The dishes of a set meal (baseItems of seed-menus.json), empty for a single dish. */
    private static JsonArray setMealDishes(Call c, Store s, long baseItemId) {
        JsonArray parts = new JsonArray();
        for (JsonElement e : MenuRoutes.array(s.byId("baseItems", baseItemId), "items")) {
            JsonObject dish = s.byId("baseItems", Store.num(e.getAsJsonObject(), "baseItemId"));
            if (dish != null) {
                JsonObject p = new JsonObject();
                p.addProperty("baseItemId", Store.num(dish, "id"));
                p.addProperty("chname", Store.str(dish, "chname", ""));
                p.addProperty("enname", Store.str(dish, "enname", ""));
                p.addProperty("photo", c.url(Store.str(dish, "photo", "")));
                p.addProperty("number", Math.max(1, Store.num(e.getAsJsonObject(), "number")));
                p.addProperty("foodNum", String.valueOf(Math.max(1, Store.num(e.getAsJsonObject(), "number"))));
                p.addProperty("setmeal", "2");
                parts.add(p);
            }
        }
        return parts;
    }

    /** The vendors row of the order's vendor (venderId), or null. */
    private static JsonObject vendorOf(Store s, JsonObject order) {
        List<JsonObject> rows = s.where("vendors", "venderId", Store.num(order, "vendorId"));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Wallets the user may see: of the user's own identities and of the children of the user's parent rows. */
    private static Set<Long> walletsOf(Store s, JsonObject user) {
        Set<Long> wallets = new HashSet<>();
        for (JsonObject parent : Views.parentsOf(s, user)) {
            for (JsonObject child : Views.childrenOf(s, parent)) {
                wallets.add(Store.num(child, "walletId"));
            }
        }
        for (JsonObject row : Views.studentsOf(s, user)) {
            wallets.add(Store.num(row, "walletId"));
        }
        for (JsonObject row : Views.teachersOf(s, user)) {
            wallets.add(Store.num(row, "walletId"));
        }
        for (JsonObject row : Views.vendorsOf(s, user)) {
            wallets.add(Store.num(row, "walletId"));
        }
        wallets.remove(0L);
        return wallets;
    }

    // ---- refund details ----

    private Reply refundDetails(Call c) {
        JsonObject user = c.currentUser();
        long applicant = c.requiredLong("userId");
        int terminal = c.intField("applyTerminal", 0);
        long schoolId = c.longField("schoolId", 0);
        Store s = c.store();
        if (!holds(s, user, terminal, applicant)) {
            throw new ApiError(Reply.NOT_FOUND, c.text("没有退款记录", "No refund application"));
        }
        JsonObject latest = null;
        Comparator<JsonObject> order = Comparator.comparing((JsonObject r) -> Store.str(r, "applicationTime", ""))
                .thenComparingLong(r -> Store.num(r, "id"));
        for (JsonObject refund : s.table("refunds")) {
            if (Store.num(refund, "applyTerminal") == terminal && Store.num(refund, "userId") == applicant
                    && (schoolId == 0 || Store.num(refund, "schoolId") == schoolId)
                    && (latest == null || order.compare(refund, latest) > 0)) {
                latest = refund;
            }
        }
        if (latest == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("没有退款记录", "No refund application"));
        }
        JsonObject school = Views.school(s, latest);
        JsonObject data = new JsonObject();
        data.addProperty("id", Store.num(latest, "id"));
        data.addProperty("orderId", Store.str(latest, "orderId", ""));
        data.addProperty("amount", Math.round(Store.dbl(latest, "amount") * 100) / 100.0);
        data.addProperty("status", Store.num(latest, "status"));
        data.addProperty("reason", Store.str(latest, "reason", ""));
        data.addProperty("turnDownReason", Store.str(latest, "turnDownReason", ""));
        data.addProperty("applicationTime", Store.str(latest, "applicationTime", ""));
        data.addProperty("createTime", Store.str(latest, "createTime", Store.str(latest, "applicationTime", "")));
        data.addProperty("schoolCname", Store.str(school, "name", ""));
        data.addProperty("schoolEname", Store.str(school, "ename", ""));
        return Reply.ok(data);
    }

    /** Whether the applicant id of this terminal is one of the user's identities. */
    private static boolean holds(Store s, JsonObject user, int terminal, long applicant) {
        switch (terminal) {
            case TERMINAL_PARENT:
                for (JsonObject parent : Views.parentsOf(s, user)) {
                    for (JsonObject child : Views.childrenOf(s, parent)) {
                        if (Store.num(child, "id") == applicant) {
                            return true;
                        }
                    }
                }
                return false;
            case TERMINAL_STAFF:
                return containsId(Views.teachersOf(s, user), "id", applicant);
            case TERMINAL_VENDOR:
                return containsId(Views.vendorsOf(s, user), "tripartiteStaffId", applicant);
            case TERMINAL_STUDENT:
                // a parent's refund for a child is filed with the student terminal too (RefactorTKActivity)
                return containsId(Views.studentsOf(s, user), "id", applicant)
                        || holds(s, user, TERMINAL_PARENT, applicant);
            default:
                return false;
        }
    }

    private static boolean containsId(List<JsonObject> rows, String field, long id) {
        for (JsonObject row : rows) {
            if (Store.num(row, field) == id) {
                return true;
            }
        }
        return false;
    }

    // ---- refund applications ----

    /** The applicant's identity: terminal 1 and 4 name a student, 2 a teacher, 3 a vendor's staff id. */
    private static MoneyViews.Holder applicant(Call c, int terminal, long id) {
        return MoneyViews.holderById(c, terminal == TERMINAL_STAFF ? 2 : terminal == TERMINAL_VENDOR ? 3 : 1, id);
    }

    /** The wallet's pending or refunding application, or null. */
    private static JsonObject openApplication(Store s, long walletId) {
        for (JsonObject refund : s.where("refunds", "walletId", walletId)) {
            long status = Store.num(refund, "status");
            if (status == 1 || status == 3) {
                return refund;
            }
        }
        return null;
    }

    private Reply openRefund(Call c) {
        MoneyViews.Holder h = applicant(c, c.intField("applyTerminal", 0), c.requiredLong("userId"));
        Store s = c.store();
        JsonObject school = Views.school(s, h.row);
        JsonObject open = openApplication(s, h.walletId());
        JsonObject data = new JsonObject();
        data.addProperty("walletId", h.walletId());
        data.addProperty("balance", Store.dbl(Views.wallet(s, h.row), "balance"));
        data.addProperty("schoolCname", Store.str(school, "name", ""));
        data.addProperty("schoolEname", Store.str(school, "ename", ""));
        data.addProperty("status", open == null ? 0 : Store.num(open, "status"));
        if (open != null) {
            data.addProperty("id", Store.num(open, "id"));
            data.addProperty("orderId", Store.str(open, "orderId", ""));
            data.addProperty("amount", Views.money(Store.dbl(open, "amount")));
            data.addProperty("reason", Store.str(open, "reason", ""));
            data.addProperty("createTime", Store.str(open, "applicationTime", ""));
            if (Store.num(open, "status") == 3) {
                data.addProperty("approvalTime", Store.str(open, "createTime", ""));
            }
        }
        return Reply.ok(data);
    }

    private Reply applyRefund(Call c) {
        MoneyViews.Holder h = MoneyViews.holderOfWallet(c, c.requiredLong("walletId"));
        Store s = c.store();
        if (openApplication(s, h.walletId()) != null) {
            throw new ApiError(MoneyViews.WRONG_STATE, c.text("已有退款申请在处理中", "A refund application is already open"));
        }
        double amount;
        try {
            amount = Double.parseDouble(c.required("amount"));
        } catch (NumberFormatException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("金额格式错误", "Malformed amount"));
        }
        double balance = Store.dbl(Views.wallet(s, h.row), "balance");
        if (amount <= 0 || amount > balance + 1e-9) {
            throw new ApiError(Reply.BAD_PARAM, c.text("退款金额须大于0且不超过余额", "The amount must be above 0 and at most the balance"));
        }
        JsonObject refund = new JsonObject();
        int collectionType = c.intField("collectionType", 0);
        String[] accountFields = collectionType == 1 ? new String[]{"bankNumber", "accountBank", "accountName"}
                : collectionType == 2 ? new String[]{"wxAccount"} : collectionType == 3 ? new String[]{"zfbAccount"} : null;
        if (accountFields == null) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择收款方式", "Please choose how to receive the refund"));
        }
        for (String field : accountFields) {
            refund.addProperty(field, c.required(field));
        }
        int terminal = c.intField("applyTerminal", 0);
        long applicantId = h.roleType == Views.ROLE_VENDOR ? Store.num(h.row, "tripartiteStaffId") : Store.num(h.row, "id");
        String now = MoneyViews.now();
        refund.addProperty("orderId", String.format("TK%s%04d", now.substring(0, 10).replace("-", ""), s.nextId("refunds") % 10000));
        refund.addProperty("applyTerminal", terminal);
        refund.addProperty("userId", applicantId);
        refund.addProperty("schoolId", Store.num(h.row, "schoolId"));
        refund.addProperty("walletId", h.walletId());
        refund.addProperty("amount", Math.round(amount * 100) / 100.0);
        refund.addProperty("reason", c.required("reason"));
        refund.addProperty("collectionType", collectionType);
        refund.addProperty("status", 1);
        refund.addProperty("turnDownReason", "");
        refund.addProperty("applicationTime", now);
        refund.addProperty("createTime", now);
        s.insert("refunds", refund);
        return Reply.ok(null, c.text("退款申请已提交", "Your refund application is submitted"));
    }

    private Reply canceledApply(Call c) {
        Store s = c.store();
        JsonObject refund = s.byId("refunds", c.requiredLong("id"));
        if (refund == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("没有退款记录", "No refund application"));
        }
        MoneyViews.holderOfWallet(c, Store.num(refund, "walletId"));
        if (Store.num(refund, "status") != 1) {
            throw new ApiError(MoneyViews.WRONG_STATE, c.text("该申请已在处理，不能撤回", "This application can no longer be withdrawn"));
        }
        refund.addProperty("status", 5);
        refund.addProperty("createTime", MoneyViews.now());
        return Reply.ok(null, c.text("已撤回", "The application is withdrawn"));
    }
}
