/*
 * Stand-in for the app's backend server: what the money areas (CardRoutes, CouponRoutes,
 * RechargeRoutes, InvoiceRoutes and the refund calls of BillRoutes) share: the user's cards as the
 * app's RefactorCardsBean.CardModel, the wallets a user may act on, and the time of day.
 *
 * A card is a bound identity with a wallet: a teacher row (roleType 2), a vendor row (3) or a
 * student row (4: the user's own student account or a child of the user's parent rows). Its
 * physical card is the "cards" row of the wallet (status 1 normal, 2 reported lost; cardStatus 1 no
 * new card applied for, 2 applied for, 3 ready to collect). The user's own balance account (table
 * "accounts", one per user) is the virtual card of balance payment (roleType 6).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MoneyViews {

    /** A request that the record's current state does not allow (e.g. reporting a lost card lost). */
    static final String WRONG_STATE = "10020";

    static final int ROLE_BALANCE = 6;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private MoneyViews() {
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** An identity of the user holding a wallet: its row and roleType (2, 3 or 4). */
    static final class Holder {
        final JsonObject row;
        final int roleType;

        Holder(JsonObject row, int roleType) {
            this.row = row;
            this.roleType = roleType;
        }

        long walletId() {
            return Store.num(row, "walletId");
        }

        String name(Call c) {
            switch (roleType) {
                case Views.ROLE_TEACHER:
                    return c.english() ? Store.str(row, "ename", Store.str(row, "name", "")) : Store.str(row, "name", "");
                case Views.ROLE_VENDOR:
                    return c.english() ? Store.str(row, "ename", Store.str(row, "name", "")) : Store.str(row, "name", "");
                default:
                    return Store.str(row, "realname", "");
            }
        }
    }

    /** The user's identities with a wallet: teachers, vendors, then own students and children. */
    static List<Holder> holders(Store s, JsonObject user) {
        List<Holder> out = new ArrayList<>();
        for (JsonObject t : Views.teachersOf(s, user)) {
            out.add(new Holder(t, Views.ROLE_TEACHER));
        }
        for (JsonObject v : Views.vendorsOf(s, user)) {
            out.add(new Holder(v, Views.ROLE_VENDOR));
        }
        Map<Long, JsonObject> students = new LinkedHashMap<>();
        for (JsonObject st : Views.studentsOf(s, user)) {
            students.put(Store.num(st, "id"), st);
        }
        for (JsonObject p : Views.parentsOf(s, user)) {
            for (JsonObject child : Views.childrenOf(s, p)) {
                students.put(Store.num(child, "id"), child);
            }
        }
        for (JsonObject st : students.values()) {
            out.add(new Holder(st, Views.ROLE_STUDENT));
        }
        out.removeIf(h -> h.walletId() == 0);
        return out;
    }

    /** The user's identity whose wallet this is; refused with NOT_FOUND otherwise. */
    static Holder holderOfWallet(Call c, long walletId) {
        for (Holder h : holders(c.store(), c.currentUser())) {
            if (h.walletId() == walletId) {
                return h;
            }
        }
        throw new ApiError(Reply.NOT_FOUND, c.text("未找到该账户", "No such account for this user"));
    }

    /**
     * The user's identity an id names: type 1 a student (own or child), 2 a teacher, 3 a vendor by
     * its tripartiteStaffId; refused with NOT_FOUND otherwise.
     */
    static Holder holderById(Call c, int type, long id) {
        for (Holder h : holders(c.store(), c.currentUser())) {
            boolean match = type == 1 ? h.roleType == Views.ROLE_STUDENT && Store.num(h.row, "id") == id
                    : type == 2 ? h.roleType == Views.ROLE_TEACHER && Store.num(h.row, "id") == id
                    : type == 3 && h.roleType == Views.ROLE_VENDOR && Store.num(h.row, "tripartiteStaffId") == id;
            if (match) {
                return h;
            }
        }
        throw new ApiError(Reply.NOT_FOUND, c.text("未找到该卡", "No such card for this user"));
    }

    /** The physical card of a wallet, or null. */
    static JsonObject cardOf(Store s, long walletId) {
        List<JsonObject> rows = s.where("cards", "walletId", walletId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The user's own balance account, created empty on first use. */
    static JsonObject accountOf(Store s, JsonObject user) {
        List<JsonObject> rows = s.where("accounts", "userId", Store.num(user, "id"));
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        JsonObject account = new JsonObject();
        account.addProperty("userId", Store.num(user, "id"));
        account.addProperty("accountNo", String.format("V%07d", Store.num(user, "id")));
        account.addProperty("balance", 0);
        return s.insert("accounts", account);
    }

    /** One card as RefactorCardsBean.CardModel. */
    static JsonObject cardModel(Call c, Holder h) {
        Store s = c.store();
        JsonObject school = Views.school(s, h.row);
        JsonObject wallet = Views.wallet(s, h.row);
        JsonObject card = cardOf(s, h.walletId());
        long id = Store.num(h.row, "id");
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("walletId", h.walletId());
        m.addProperty("roleType", h.roleType);
        m.addProperty("name", h.name(c));
        m.addProperty("avatar", c.url(Store.str(h.row, "avatar", "")));
        m.addProperty("balance", Views.money(Store.dbl(wallet, "balance")));
        m.addProperty("frequency", Store.num(wallet, "surplusCount"));
        m.addProperty("status", Store.num(wallet, "status"));
        boolean exists = card != null && Store.flag(h.row, "hasCard");
        m.addProperty("existCard", exists ? 1 : 0);
        m.addProperty("cardNo", card == null ? "" : Store.str(card, "cardNo", ""));
        // 1: the card can be used (not reported lost)
        m.addProperty("cardStatus", exists && Store.num(card, "status") == 1 ? 1 : 2);
        m.addProperty("schoolId", Store.num(school, "id"));
        m.addProperty("schoolName", Store.str(school, "name", ""));
        m.addProperty("schoolEname", Store.str(school, "ename", ""));
        m.addProperty("cardBackground", c.url(Store.str(school, "cardBackground", "")));
        m.addProperty("wxPayFlag", Store.flag(school, "wxPayFlag") ? 1 : 0);
        if (h.roleType == Views.ROLE_TEACHER) {
            m.addProperty("staffId", String.valueOf(id));
        }
        if (h.roleType == Views.ROLE_VENDOR) {
            m.addProperty("tripartiteId", Store.num(h.row, "tripartiteStaffId"));
            m.addProperty("vendorName", Store.str(h.row, "venderName", ""));
            m.addProperty("vendorEName", Store.str(h.row, "venderEname", ""));
        }
        if (h.roleType == Views.ROLE_STUDENT) {
            m.addProperty("studentNo", Store.str(h.row, "studentNo", ""));
        }
        return m;
    }

    /** The virtual card of the user's own balance account (balance payment). */
    static JsonObject balanceCardModel(Call c, JsonObject user, JsonObject account) {
        JsonObject m = new JsonObject();
        m.addProperty("id", Store.num(account, "id"));
        m.addProperty("roleType", ROLE_BALANCE);
        m.addProperty("name", Store.str(user, "name", ""));
        m.addProperty("avatar", c.url(Store.str(user, "avatar", "")));
        m.addProperty("balance", Views.money(Store.dbl(account, "balance")));
        m.addProperty("cardNo", Store.str(account, "accountNo", ""));
        m.addProperty("existCard", 1);
        m.addProperty("cardStatus", 1);
        m.addProperty("status", 1);
        return m;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /**
     * A date of the seed written relative to today: "{today+N}" or "{today-N}" (N days),
     * "{month}" (this month, yyyy-MM) and "{month-N}" (N months back) are replaced; other text
     * stays. Keeps the seeded coupons and orders current whenever the stand-in runs.
     */
    static String relativeDate(String text) {
        if (text == null || text.indexOf('{') < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int open = text.indexOf('{', i);
            int close = open < 0 ? -1 : text.indexOf('}', open);
            if (open < 0 || close < 0) {
                out.append(text.substring(i));
                break;
            }
            out.append(text, i, open);
            String token = text.substring(open + 1, close);
            LocalDate today = LocalDate.now();
            if (token.startsWith("today")) {
                int days = token.length() > 5 ? Integer.parseInt(token.substring(5).replace("+", "")) : 0;
                out.append(today.plusDays(days));
            } else if (token.startsWith("month")) {
                int months = token.length() > 5 ? Integer.parseInt(token.substring(5).replace("+", "")) : 0;
                out.append(today.plusMonths(months).toString(), 0, 7);
            } else {
                out.append('{').append(token).append('}');
            }
            i = close + 1;
        }
        return out.toString();
    }
}
