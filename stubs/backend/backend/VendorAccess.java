/*
 * Stand-in for the app's backend server: helpers shared by the vendor back-office areas
 * (StaffRoutes, ProductRoutes, VendorMenuRoutes, AuditRoutes). A vendor call is made with the
 * token of a user who has a provider account (a "vendors" row); the back office belongs to that
 * account's supplier (venderId) at its school.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class VendorAccess {

    private VendorAccess() {
    }

    /**
     * The provider account of the caller. A schoolId or venderId field, when sent, must be the
     * account's own; otherwise the call is refused.
     */
    static JsonObject vendor(Call c) {
        JsonObject user = c.currentUser();
        VendorMenuRoutes.resolveSeedDates(c.store());
        JsonObject vendor = null;
        for (JsonObject v : c.store().where("vendors", "userId", Store.num(user, "id"))) {
            vendor = v;
            break;
        }
        if (vendor == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("当前账号不是供方账号", "This account is not a supplier account"));
        }
        long schoolId = c.longField("schoolId", 0);
        long venderId = c.longField("venderId", 0);
        if ((schoolId != 0 && schoolId != Store.num(vendor, "schoolId"))
                || (venderId != 0 && venderId != Store.num(vendor, "venderId"))) {
            throw new ApiError(Reply.NOT_FOUND, c.text("无权访问该供方的数据", "No access to this supplier's data"));
        }
        return vendor;
    }

    /** A row of the table that belongs to the caller's supplier (its venderId), else refused. */
    static JsonObject own(Call c, JsonObject vendor, String table, long id) {
        JsonObject row = c.store().byId(table, id);
        if (row == null || Store.num(row, "venderId") != Store.num(vendor, "venderId")) {
            throw new ApiError(Reply.NOT_FOUND, c.text("记录不存在", "No such record"));
        }
        return row;
    }

    /** Ids sent as a JSON array ("[3, 7]") or as plain comma-separated text ("3,7"). */
    static List<Long> idList(Call c, String field) {
        String text = c.required(field);
        List<Long> out = new ArrayList<>();
        try {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonArray()) {
                for (JsonElement item : e.getAsJsonArray()) {
                    out.add((long) item.getAsDouble());
                }
                return out;
            }
        } catch (RuntimeException ignored) {
            // not JSON: comma-separated
        }
        for (String part : text.replace("[", "").replace("]", "").split(",")) {
            if (!part.trim().isEmpty()) {
                try {
                    out.add((long) Double.parseDouble(part.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiError(Reply.BAD_PARAM, c.text("参数格式错误：" + field, "Malformed parameter: " + field));
                }
            }
        }
        return out;
    }

    /** A JSON array field; an empty array when absent. Refused when it is not a JSON array. */
    static JsonArray jsonArray(Call c, String field) {
        String text = c.field(field);
        if (text == null) {
            return new JsonArray();
        }
        try {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
        } catch (RuntimeException ignored) {
            // refused below
        }
        throw new ApiError(Reply.BAD_PARAM, c.text("参数格式错误：" + field, "Malformed parameter: " + field));
    }

    /** Numbers as a JSON array. */
    static JsonArray toArray(List<Long> ids) {
        JsonArray a = new JsonArray();
        for (Long id : ids) {
            a.add(id);
        }
        return a;
    }

    /** The page of rows asked for by the page (1-based) and size fields, as MyBatis-Plus pages it. */
    static JsonObject page(Call c, List<JsonObject> rows) {
        int size = Math.max(1, c.intField("size", 10));
        int page = Math.max(1, c.intField("page", 1));
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            records.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.addProperty("size", size);
        out.addProperty("current", page);
        out.addProperty("pages", (rows.size() + size - 1) / size);
        out.addProperty("searchCount", true);
        out.add("records", records);
        return out;
    }

    /** The caller's language: the Chinese or the English text of a row. */
    static String name(Call c, JsonObject row, String cnField, String enField) {
        String cn = Store.str(row, cnField, "");
        String en = Store.str(row, enField, "");
        return c.english() ? (en.isEmpty() ? cn : en) : (cn.isEmpty() ? en : cn);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** "20240304" as "2024-03-04"; other text unchanged. */
    static String dashed(String date) {
        return date != null && date.matches("\\d{8}")
                ? date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) : date;
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
    }

    /** True when text (trimmed, case-insensitive) contains the keyword; a null keyword matches all. */
    static boolean matches(String keyword, String... texts) {
        if (keyword == null) {
            return true;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (String t : texts) {
            if (t != null && t.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** The role rows (venderRoles) of the ids, in the ids' order, as {id,name,ename}. */
    static JsonArray roleNames(Store s, List<Long> roleIds) {
        JsonArray out = new JsonArray();
        for (Long id : roleIds) {
            JsonObject role = s.byId("venderRoles", id);
            if (role != null) {
                JsonObject r = new JsonObject();
                r.addProperty("id", id);
                r.addProperty("name", Store.str(role, "name", ""));
                r.addProperty("ename", Store.str(role, "ename", ""));
                out.add(r);
            }
        }
        return out;
    }

    /** The role ids of a provider account: a staff account's roleIds, a vendors row's roleNames. */
    static List<Long> roleIdsOf(JsonObject account) {
        List<Long> ids = Store.ids(account, "roleIds");
        if (ids.isEmpty() && account.has("roleNames") && account.get("roleNames").isJsonArray()) {
            for (JsonElement e : account.getAsJsonArray("roleNames")) {
                if (e.isJsonObject()) {
                    ids.add(Store.num(e.getAsJsonObject(), "id"));
                }
            }
        }
        return ids;
    }
}
