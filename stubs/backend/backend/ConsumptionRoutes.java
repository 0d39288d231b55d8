/*
 * Stand-in for the app's backend server: the user's cards, consumption records and bills (the
 * tables consumptionOrders and refunds of backend-seed.json, billRecords of seed-bills.json; all
 * calls need the login token). A card is a wallet the user may see: roleType 1 a child of the
 * user's parent rows (id the student), 2 the user's teacher row, 3 the user's vendor account (id
 * its tripartite staff id), 4 the user's own student row.
 * A "date" (yyyy-MM) lists the records of that month and the months before it, latest first (the
 * screens follow the month of the first row shown); without a date every month is listed.
 *   protector/consumptionRecord     date, page, size, lowestPrice, highestPrice (on the amount
 *                                   paid), params (JSON [{userId, schoolId, roleType}]: the cards
 *                                   to list, all when empty) -> [consumption rows]
 *   protector/getExpense            schoolId, stuId (a child or the user's own student row)
 *   protector/getExpenseByTeacherStaff  schoolId, teacherStaffId
 *   protector/getExpenseByTripartite    schoolId, tripartiteId -> the consumption rows of that card
 *   protector/getBillList           schoolId, stuId; protector/getBillListByTeacherStaff
 *                                   teacherStaffId; protector/getBillListByTripartite tripartiteId;
 *                                   sysVUser/getBillList (every card, and the recharge orders of
 *                                   the user's own balance account of RechargeRoutes: status 1 paid,
 *                                   6 waiting for payment) -> bill rows: recharges
 *                                   (orderType 1), consumptions (2), refunds paid out (3)
 *   protector/billList              date, page, size -> recharges (orderType 1) and refund
 *                                   applications with their status (orderType 3) of every card
 * A card that is not the user's is refused with Reply.NOT_FOUND.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ConsumptionRoutes implements Routes {

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-bills.json");
        // sysVUser/v2/app/getMyCard/all (the cards to filter by) is served by CardRoutes.
        backend.route("protector/consumptionRecord", this::consumptionRecord);
        backend.route("protector/getExpense", c -> expenses(c, one(c, "stuId", Views.ROLE_PARENT, Views.ROLE_STUDENT)));
        backend.route("protector/getExpenseByTeacherStaff",
                c -> expenses(c, one(c, "teacherStaffId", Views.ROLE_TEACHER)));
        backend.route("protector/getExpenseByTripartite", c -> expenses(c, one(c, "tripartiteId", Views.ROLE_VENDOR)));
        backend.route("protector/getBillList",
                c -> bills(c, one(c, "stuId", Views.ROLE_PARENT, Views.ROLE_STUDENT), true));
        backend.route("protector/getBillListByTeacherStaff",
                c -> bills(c, one(c, "teacherStaffId", Views.ROLE_TEACHER), true));
        backend.route("protector/getBillListByTripartite",
                c -> bills(c, one(c, "tripartiteId", Views.ROLE_VENDOR), true));
        backend.route("sysVUser/getBillList", c -> bills(c, cards(c), false));
        backend.route("protector/billList", this::billList);
    }

    // ---- cards ----

    /** A wallet the user may see, with the identity that holds it. */
    static final class Card {
        int roleType;
        long id;
        JsonObject row;

        long walletId() {
            return Store.num(row, "walletId");
        }

        String name() {
            boolean staff = roleType == Views.ROLE_TEACHER || roleType == Views.ROLE_VENDOR;
            return Store.str(row, staff ? "name" : "realname", "");
        }
    }

    static List<Card> cards(Call c) {
        JsonObject user = c.currentUser();
        Store s = c.store();
        List<Card> cards = new ArrayList<>();
        for (JsonObject parent : Views.parentsOf(s, user)) {
            for (JsonObject child : Views.childrenOf(s, parent)) {
                add(cards, Views.ROLE_PARENT, Store.num(child, "id"), child);
            }
        }
        for (JsonObject t : Views.teachersOf(s, user)) {
            add(cards, Views.ROLE_TEACHER, Store.num(t, "id"), t);
        }
        for (JsonObject v : Views.vendorsOf(s, user)) {
            add(cards, Views.ROLE_VENDOR, Store.num(v, "tripartiteStaffId"), v);
        }
        for (JsonObject st : Views.studentsOf(s, user)) {
            add(cards, Views.ROLE_STUDENT, Store.num(st, "id"), st);
        }
        return cards;
    }

    private static void add(List<Card> cards, int roleType, long id, JsonObject row) {
        if (Store.num(row, "walletId") != 0) {
            Card card = new Card();
            card.roleType = roleType;
            card.id = id;
            card.row = row;
            cards.add(card);
        }
    }

    /** The user's card named by the id field, of one of the roles; refused when there is none. */
    private static List<Card> one(Call c, String field, int... roles) {
        long id = c.requiredLong(field);
        for (Card card : cards(c)) {
            for (int role : roles) {
                if (card.roleType == role && card.id == id) {
                    List<Card> out = new ArrayList<>();
                    out.add(card);
                    return out;
                }
            }
        }
        throw new ApiError(Reply.NOT_FOUND, c.text("没有该账户", "No such account"));
    }

    static Card cardOfWallet(List<Card> cards, long walletId) {
        for (Card card : cards) {
            if (card.walletId() == walletId) {
                return card;
            }
        }
        return null;
    }


    // ---- consumption records ----

    private Reply consumptionRecord(Call c) {
        List<Card> cards = cards(c);
        String params = c.field("params", "[]");
        JsonArray chosen;
        try {
            chosen = new Gson().fromJson(params, JsonArray.class);
        } catch (JsonParseException | ClassCastException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("参数格式错误：params", "Malformed parameter: params"));
        }
        List<Card> selected = new ArrayList<>();
        for (Card card : cards) {
            boolean match = chosen == null || chosen.size() == 0;
            for (JsonElement e : chosen == null ? new JsonArray() : chosen) {
                JsonObject p = e.getAsJsonObject();
                long role = Store.num(p, "roleType");
                // The card list (CardRoutes) names a child's card roleType 4, a student card.
                match |= Store.num(p, "userId") == card.id
                        && (role == card.roleType || role == Views.ROLE_STUDENT && card.roleType == Views.ROLE_PARENT);
            }
            if (match) {
                selected.add(card);
            }
        }
        double low = price(c, "lowestPrice", 0);
        double high = price(c, "highestPrice", Double.MAX_VALUE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : expenseRows(c, selected)) {
            double paid = Store.dbl(row, "payAmount");
            if (paid >= low && paid <= high) {
                rows.add(row);
            }
        }
        return Reply.ok(page(c, rows));
    }

    private static double price(Call c, String field, double def) {
        String v = c.field(field);
        try {
            return v == null ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("价格格式错误", "Malformed price"));
        }
    }

    private Reply expenses(Call c, List<Card> cards) {
        return Reply.ok(page(c, expenseRows(c, cards)));
    }

    /** The consumption rows of the cards up to the requested month, latest first. */
    private static List<JsonObject> expenseRows(Call c, List<Card> cards) {
        Store s = c.store();
        String until = until(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : s.table("consumptionOrders")) {
            Card card = cardOfWallet(cards, Store.num(order, "walletId"));
            if (card != null && inRange(order, until)) {
                rows.add(consumptionRow(c, card, order));
            }
        }
        rows.sort(LATEST_FIRST);
        return rows;
    }

    static final Comparator<JsonObject> LATEST_FIRST =
            Comparator.comparing((JsonObject r) -> Store.str(r, "createTime", "")).reversed();

    /** The end of the requested month as "yyyy-MM-32" (every time of the month sorts before it), or null. */
    private static String until(Call c) {
        String date = c.field("date");
        if (date == null) {
            return null;
        }
        try {
            return YearMonth.parse(date.length() == 6 ? date.substring(0, 4) + "-" + date.substring(4) : date) + "-32";
        } catch (RuntimeException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("日期格式错误", "Malformed date"));
        }
    }

    private static boolean inRange(JsonObject row, String until) {
        return until == null || Store.str(row, "createTime", "").compareTo(until) < 0;
    }

    private static JsonArray page(Call c, List<JsonObject> rows) {
        int page = Math.max(1, c.intField("page", 1));
        int size = Math.max(1, c.intField("size", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** Who holds the card, as a bill or consumption row names them. */
    private static void holder(Call c, Card card, JsonObject row) {
        JsonObject school = Views.school(c.store(), card.row);
        row.addProperty("roleType", card.roleType);
        row.addProperty("realname", card.name());
        row.addProperty("userId", String.valueOf(card.id));
        if (card.roleType == Views.ROLE_PARENT || card.roleType == Views.ROLE_STUDENT) {
            row.addProperty("stuId", String.valueOf(card.id));
        } else if (card.roleType == Views.ROLE_TEACHER) {
            row.addProperty("teacherStaffId", String.valueOf(card.id));
        } else {
            row.addProperty("tripartiteId", String.valueOf(card.id));
        }
        row.addProperty("schoolId", Store.num(school, "id"));
        row.addProperty("schoolName", Store.str(school, "name", ""));
        row.addProperty("schoolCname", Store.str(school, "name", ""));
        row.addProperty("schoolEname", Store.str(school, "ename", ""));
        row.addProperty("stuAvatar", c.url(Store.str(card.row, "avatar", "")));
        row.addProperty("avatar", c.url(Store.str(card.row, "avatar", "")));
    }

    static JsonObject consumptionRow(Call c, Card card, JsonObject order) {
        Store s = c.store();
        JsonObject vendor = MenuRoutes.vendor(s, Store.num(order, "vendorId"));
        String pattern = Store.str(order, "consumePattern", "1");
        double total = 0;
        int count = 0;
        JsonArray items = new JsonArray();
        for (JsonElement e : MenuRoutes.array(order, "items")) {
            JsonObject item = e.getAsJsonObject();
            long n = Math.max(1, Store.num(item, "foodNum"));
            total += Store.dbl(item, "price") * n;
            count += n;
            JsonObject f = new JsonObject();
            f.addProperty("baseItemId", Store.num(item, "baseItemId"));
            f.addProperty("menuItemId", Store.num(item, "menuItemId"));
            f.addProperty("chname", Store.str(item, "chname", ""));
            f.addProperty("enname", Store.str(item, "enname", ""));
            f.addProperty("price", Views.money(Store.dbl(item, "price")));
            f.addProperty("foodNum", String.valueOf(n));
            f.addProperty("number", n);
            f.addProperty("setmeal", Store.str(item, "setmeal", "2"));
            f.addProperty("photo", c.url(Store.str(item, "photo", "")));
            f.addProperty("consumePattern", pattern);
            items.add(f);
        }
        double paid = Math.max(0, total - Store.dbl(order, "couponAmount") - Store.dbl(order, "ruleDiscount"));
        String orderId = Store.str(order, "orderId", "");
        JsonObject expense = new JsonObject();
        expense.addProperty("orderId", orderId);
        expense.addProperty("commentType", Store.num(order, "commentType") == 2 ? 2 : 1);
        expense.addProperty("consumePattern", pattern);
        expense.addProperty("amount", Views.money(paid));
        expense.addProperty("price", Views.money(total));
        expense.addProperty("number", String.valueOf(count));
        expense.addProperty("refundType", Store.str(order, "refundType"));
        expense.addProperty("refundAmount", Views.money(Store.dbl(order, "refundAmount")));
        expense.add("itemList", items);

        JsonObject row = new JsonObject();
        holder(c, card, row);
        row.addProperty("orderId", orderId);
        row.addProperty("consumptionOrderId", orderId);
        row.addProperty("orderType", "2");
        row.addProperty("createTime", Store.str(order, "createTime", ""));
        row.addProperty("chname", Store.str(vendor, "venderName", ""));
        row.addProperty("enname", Store.str(vendor, "venderEname", ""));
        row.addProperty("consumePattern", pattern);
        row.addProperty("payAmount", Views.money(paid));
        row.addProperty("payNumber", "1");
        row.addProperty("refundType", Store.str(order, "refundType"));
        row.addProperty("status", "1");
        row.addProperty("showCommodity", 1);
        row.addProperty("showPrice", 1);
        row.addProperty("withholdType", 0);
        row.add("expense", expense);
        return row;
    }

    // ---- bills ----

    private Reply bills(Call c, List<Card> cards, boolean withRefunds) {
        Store s = c.store();
        String until = until(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : s.table("billRecords")) {
            Card card = cardOfWallet(cards, Store.num(rec, "walletId"));
            if (card != null && inRange(rec, until)) {
                rows.add(rechargeRow(c, card, rec));
            }
        }
        for (JsonObject row : expenseRows(c, cards)) {
            row.remove("expense");
            rows.add(row);
        }
        if (withRefunds) {
            for (JsonObject refund : s.table("refunds")) {
                Card card = cardOfRefund(cards, refund);
                if (card != null && Store.num(refund, "status") == 4 && inRange(refund, until)) {
                    JsonObject row = refundRow(c, card, refund);
                    row.addProperty("payAmount", Views.money(Store.dbl(refund, "amount")));
                    rows.add(row);
                }
            }
        } else {
            for (JsonObject order : s.where("rechargeOrders", "userId", Store.num(c.currentUser(), "id"))) {
                if (Store.num(order, "accountId") != 0 && inRange(order, until)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("orderId", Store.str(order, "orderId", ""));
                    row.addProperty("orderType", "1");
                    row.addProperty("createTime", Store.str(order, "createTime", ""));
                    row.addProperty("payAmount", Views.money(Store.dbl(order, "amount")));
                    row.addProperty("consumePattern", "1");
                    row.addProperty("status", Store.num(order, "status") == 2 ? "1" : "6");
                    rows.add(row);
                }
            }
        }
        rows.sort(LATEST_FIRST);
        return Reply.ok(page(c, rows));
    }

    private static JsonObject rechargeRow(Call c, Card card, JsonObject rec) {
        JsonObject row = new JsonObject();
        holder(c, card, row);
        row.addProperty("orderId", Store.str(rec, "orderId", ""));
        row.addProperty("orderType", "1");
        row.addProperty("createTime", Store.str(rec, "createTime", ""));
        row.addProperty("payAmount", Views.money(Store.dbl(rec, "payAmount")));
        row.addProperty("consumePattern", Store.str(rec, "consumePattern", "1"));
        row.addProperty("payNumber", String.valueOf(Store.num(rec, "payNumber")));
        row.addProperty("rechargeChannels", Store.str(rec, "rechargeChannels", ""));
        row.addProperty("status", String.valueOf(Store.num(rec, "status")));
        return row;
    }

    /** A refund application as a bill row (orderType 3) with its status. */
    private static JsonObject refundRow(Call c, Card card, JsonObject refund) {
        JsonObject row = new JsonObject();
        holder(c, card, row);
        row.addProperty("orderId", Store.str(refund, "orderId", ""));
        row.addProperty("orderType", "3");
        row.addProperty("amount", Views.money(Store.dbl(refund, "amount")));
        row.addProperty("status", String.valueOf(Store.num(refund, "status")));
        row.addProperty("reason", Store.str(refund, "reason", ""));
        row.addProperty("turnDownReason", Store.str(refund, "turnDownReason", ""));
        row.addProperty("applicationTime", Store.str(refund, "applicationTime", ""));
        row.addProperty("createTime", Store.str(refund, "createTime", Store.str(refund, "applicationTime", "")));
        return row;
    }

    /** The card a refund application was made for (applyTerminal is the card's roleType; 4 also a child's). */
    private static Card cardOfRefund(List<Card> cards, JsonObject refund) {
        for (Card card : cards) {
            long terminal = Store.num(refund, "applyTerminal");
            if ((card.roleType == terminal || terminal == Views.ROLE_STUDENT && card.roleType == Views.ROLE_PARENT)
                    && card.id == Store.num(refund, "userId")) {
                return card;
            }
        }
        return null;
    }

    private Reply billList(Call c) {
        Store s = c.store();
        List<Card> cards = cards(c);
        String until = until(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : s.table("billRecords")) {
            Card card = cardOfWallet(cards, Store.num(rec, "walletId"));
            if (card != null && inRange(rec, until)) {
                rows.add(rechargeRow(c, card, rec));
            }
        }
        for (JsonObject refund : s.table("refunds")) {
            Card card = cardOfRefund(cards, refund);
            if (card != null && inRange(refund, until)) {
                rows.add(refundRow(c, card, refund));
            }
        }
        rows.sort(LATEST_FIRST);
        return Reply.ok(page(c, rows));
    }
}
