/*
 * Stand-in for the app's backend server: a school's daily menus, their dishes and the approval of
 * new menus by the parents' committee (tables of seed-menus.json; all calls need the login token).
 * A menu (dailyMenus) covers the weekdays of one week, placed relative to the current week
 * (weekOffset 0 this week, -1 last week, 1 next week), so the app always has menus around today.
 * Each day lists the meals of the menu's template (breakfast, lunch, dinner), each meal its groups
 * and each group its dishes (ids of baseItems; a set meal, setmeal "1", names its dishes in items).
 * Menu status: 2 waiting for approval, 3 published, 4 refused.
 *   protector/getmenuList    schoolId, status, date (yyyyMM), page, size, language -> {item: [menus of
 *                            that status overlapping the month, latest first]}
 *   protector/getmenuDetail  schoolId, mid -> {menuChname, menuEnname, res: one entry per day}
 *   protector/getItemDetail  schoolId, baseItemId -> the dish (ProductInfosBean) with ingredients,
 *                            main nutrients and detailed nutrients as JSON text, allergens
 *   auditTaskModel/queryList    type 1 (menus), schoolId, page, size -> {records: approvals waiting
 *                            at their step}; only a parents' committee member of the school or a
 *                            vendor account of the menu's vendor sees them
 *   auditTaskModel/agreeProcess type 1, id, schoolId, apporvalType (1 pass, 2 refuse), currentRole,
 *                            currentId, opinions -> decides the approval: passing publishes the
 *                            menu, refusing needs opinions and marks it refused; a stale step
 *                            (currentRole/currentId no longer the approval's) is refused
 *   protector/getColorByRole schoolId, vendorId, roleId -> true when the user approves menus of the
 *                            school (roleId -1, a parents' committee member)
 * The menu page the app shows (DailyMenuWebActivity) is h5/dailyMenu.html, served by GET.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class MenuRoutes implements Routes {

    static final int WAITING = 2;
    static final int PUBLISHED = 3;
    static final int REFUSED = 4;
    /** Approval rows: 1 waiting, 2 passed, 3 refused. */
    private static final int STEP_WAITING = 1;
    private static final int COMMITTEE_ROLE = -1;
    static final String NO_RIGHT = "10005";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-menus.json");
        backend.route("protector/getmenuList", this::getmenuList);
        backend.route("protector/getmenuDetail", this::getmenuDetail);
        backend.route("protector/getItemDetail", this::getItemDetail);
        // auditTaskModel/queryList and agreeProcess are shared with the vendor's approvals:
        // AuditRoutes serves them and hands the committee's calls (roleId -1) to this area.
        backend.route("protector/getColorByRole", this::getColorByRole);
        backend.page("h5/dailyMenu.html", "text/html;charset=UTF-8", read("/h5/dailyMenu.html"));
    }

    // ---- dates ----

    static LocalDate firstDay(JsonObject menu) {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        return monday.plusWeeks(Store.num(menu, "weekOffset"));
    }

    static LocalDate lastDay(JsonObject menu) {
        return firstDay(menu).plusDays(Math.max(1, Store.num(menu, "days")) - 1);
    }

    /** The published menu of the school that covers the day, or null. */
    static JsonObject menuOn(Store s, long schoolId, LocalDate day) {
        for (JsonObject menu : s.where("dailyMenus", "schoolId", schoolId)) {
            if (Store.num(menu, "status") == PUBLISHED && !day.isBefore(firstDay(menu)) && !day.isAfter(lastDay(menu))) {
                return menu;
            }
        }
        return null;
    }

    // ---- menus ----

    private Reply getmenuList(Call c) {
        c.currentUser();
        long schoolId = c.requiredLong("schoolId");
        int status = c.intField("status", PUBLISHED);
        String date = c.required("date");
        int page = Math.max(1, c.intField("page", 1));
        int size = Math.max(1, c.intField("size", 10));
        LocalDate monthStart;
        try {
            monthStart = LocalDate.parse(date + "01", DAY);
        } catch (RuntimeException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("日期格式错误", "Malformed date"));
        }
        LocalDate monthEnd = monthStart.plusMonths(1).minusDays(1);
        List<JsonObject> menus = new ArrayList<>();
        for (JsonObject menu : c.store().where("dailyMenus", "schoolId", schoolId)) {
            if (Store.num(menu, "status") == status && !firstDay(menu).isAfter(monthEnd) && !lastDay(menu).isBefore(monthStart)) {
                menus.add(menu);
            }
        }
        menus.sort(Comparator.comparing(MenuRoutes::firstDay).reversed());
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(menus.size(), page * size); i++) {
            JsonObject menu = menus.get(i);
            JsonObject vendor = vendor(c.store(), Store.num(menu, "vendorId"));
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(Store.num(menu, "id")));
            m.addProperty("chname", Store.str(menu, "chname", ""));
            m.addProperty("enname", Store.str(menu, "enname", ""));
            m.addProperty("vChname", Store.str(vendor, "venderName", ""));
            m.addProperty("vEnname", Store.str(vendor, "venderEname", ""));
            m.addProperty("startDate", ISO.format(firstDay(menu)));
            m.addProperty("endDate", ISO.format(lastDay(menu)));
            m.addProperty("status", Store.num(menu, "status"));
            items.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("item", items);
        return Reply.ok(data);
    }

    private Reply getmenuDetail(Call c) {
        c.currentUser();
        Store s = c.store();
        JsonObject menu = s.byId("dailyMenus", c.requiredLong("mid"));
        if (menu == null || Store.num(menu, "schoolId") != c.requiredLong("schoolId")) {
            throw new ApiError(Reply.NOT_FOUND, c.text("菜单不存在", "No such menu"));
        }
        JsonObject template = s.byId("menuTemplates", Store.num(menu, "templateId"));
        JsonArray days = new JsonArray();
        for (LocalDate day = firstDay(menu); !day.isAfter(lastDay(menu)); day = day.plusDays(1)) {
            JsonObject d = new JsonObject();
            d.addProperty("name", DAY.format(day));
            d.addProperty("dateFromat", ISO.format(day));
            d.addProperty("chWeek", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.SIMPLIFIED_CHINESE));
            d.addProperty("enWeek", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            JsonArray meals = new JsonArray();
            for (JsonElement e : array(template, "meals")) {
                JsonObject meal = e.getAsJsonObject();
                JsonObject m = names(meal);
                JsonArray groups = new JsonArray();
                for (JsonElement g : array(meal, "groups")) {
                    JsonObject group = names(g.getAsJsonObject());
                    JsonArray foods = new JsonArray();
                    for (JsonElement f : array(g.getAsJsonObject(), "foods")) {
                        JsonObject dish = s.byId("baseItems", f.getAsLong());
                        if (dish != null) {
                            foods.add(food(c, s, dish));
                        }
                    }
                    group.add("item", foods);
                    groups.add(group);
                }
                m.add("item", groups);
                meals.add(m);
            }
            d.add("item", meals);
            days.add(d);
        }
        JsonObject data = new JsonObject();
        data.addProperty("menuChname", Store.str(menu, "chname", ""));
        data.addProperty("menuEnname", Store.str(menu, "enname", ""));
        data.add("res", days);
        return Reply.ok(data);
    }

    private static JsonObject names(JsonObject row) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(row, "id", ""));
        o.addProperty("name", Store.str(row, "name", ""));
        o.addProperty("enname", Store.str(row, "enname", ""));
        return o;
    }

    /** A dish as a menu lists it; a set meal carries its dishes (with their count) in item. */
    private static JsonObject food(Call c, Store s, JsonObject dish) {
        JsonObject f = new JsonObject();
        f.addProperty("baseItemId", String.valueOf(Store.num(dish, "id")));
        f.addProperty("chname", Store.str(dish, "chname", ""));
        f.addProperty("enname", Store.str(dish, "enname", ""));
        f.addProperty("photo", c.url(Store.str(dish, "photo", "")));
        f.addProperty("price", Views.money(Store.dbl(dish, "price")));
        f.addProperty("setmeal", Store.str(dish, "setmeal", "2"));
        JsonArray parts = new JsonArray();
        for (JsonElement e : array(dish, "items")) {
            JsonObject part = e.getAsJsonObject();
            JsonObject d = s.byId("baseItems", Store.num(part, "baseItemId"));
            if (d != null) {
                JsonObject p = new JsonObject();
                p.addProperty("baseItemId", String.valueOf(Store.num(d, "id")));
                p.addProperty("chname", Store.str(d, "chname", ""));
                p.addProperty("enname", Store.str(d, "enname", ""));
                p.addProperty("photo", c.url(Store.str(d, "photo", "")));
                p.addProperty("number", Math.max(1, Store.num(part, "number")));
                parts.add(p);
            }
        }
        f.add("item", parts);
        return f;
    }

    private Reply getItemDetail(Call c) {
        c.currentUser();
        JsonObject dish = c.store().byId("baseItems", c.requiredLong("baseItemId"));
        if (dish == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("菜品不存在", "No such dish"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.num(dish, "id"));
        d.addProperty("chname", Store.str(dish, "chname", ""));
        d.addProperty("enname", Store.str(dish, "enname", ""));
        d.addProperty("photo", c.url(Store.str(dish, "photo", "")));
        d.addProperty("price", Views.money(Store.dbl(dish, "price")));
        d.addProperty("setmeal", (int) Store.num(dish, "setmeal"));
        d.addProperty("vendorId", Store.num(dish, "vendorId"));
        d.add("ingredientList", array(dish, "ingredients").deepCopy());
        // The app reads both nutrient lists as JSON text.
        d.addProperty("mainNut", array(dish, "mainNut").toString());
        d.addProperty("ingDetail", array(dish, "ingDetail").toString());
        d.addProperty("taboosCn", Store.str(dish, "taboosCn", ""));
        d.addProperty("taboosEn", Store.str(dish, "taboosEn", ""));
        return Reply.ok(d);
    }

    // ---- approval ----

    Reply queryList(Call c) {
        JsonObject user = c.currentUser();
        Store s = c.store();
        if (!"1".equals(c.field("type", "1"))) {
            return Reply.ok(records(new JsonArray()));
        }
        long schoolId = c.requiredLong("schoolId");
        int page = Math.max(1, c.intField("page", 1));
        int size = Math.max(1, c.intField("size", 10));
        List<JsonObject> waiting = new ArrayList<>();
        for (JsonObject step : s.where("menuApprovals", "schoolId", schoolId)) {
            JsonObject menu = s.byId("dailyMenus", Store.num(step, "menuId"));
            if (Store.num(step, "status") == STEP_WAITING && menu != null && mayApprove(s, user, step, menu)) {
                waiting.add(step);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(waiting.size(), page * size); i++) {
            JsonObject step = waiting.get(i);
            JsonObject menu = s.byId("dailyMenus", Store.num(step, "menuId"));
            JsonObject vendor = vendor(s, Store.num(menu, "vendorId"));
            JsonObject r = new JsonObject();
            r.addProperty("id", Store.num(step, "id"));
            r.addProperty("menuId", Store.num(menu, "id"));
            r.addProperty("schoolId", schoolId);
            r.addProperty("name", Store.str(menu, "chname", ""));
            r.addProperty("ename", Store.str(menu, "enname", ""));
            r.addProperty("venderId", Store.num(menu, "vendorId"));
            r.addProperty("venderName", Store.str(vendor, "venderName", ""));
            r.addProperty("venderEname", Store.str(vendor, "venderEname", ""));
            r.addProperty("startAndEndDate", ISO.format(firstDay(menu)) + " ~ " + ISO.format(lastDay(menu)));
            r.addProperty("currentRole", Store.num(step, "currentRole"));
            r.addProperty("currentId", Store.num(step, "currentId"));
            out.add(r);
        }
        return Reply.ok(records(out));
    }

    private static JsonObject records(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("records", rows);
        data.addProperty("total", rows.size());
        return data;
    }

    Reply agreeProcess(Call c) {
        JsonObject user = c.currentUser();
        Store s = c.store();
        if (!"1".equals(c.field("type", "1"))) {
            throw new ApiError(Reply.NOT_FOUND, c.text("审批不存在", "No such approval"));
        }
        JsonObject step = s.byId("menuApprovals", c.requiredLong("id"));
        JsonObject menu = step == null ? null : s.byId("dailyMenus", Store.num(step, "menuId"));
        if (menu == null || Store.num(step, "schoolId") != c.requiredLong("schoolId")) {
            throw new ApiError(Reply.NOT_FOUND, c.text("审批不存在", "No such approval"));
        }
        if (!mayApprove(s, user, step, menu)) {
            throw new ApiError(NO_RIGHT, c.text("您无权审批该菜单", "You may not approve this menu"));
        }
        if (Store.num(step, "status") != STEP_WAITING || c.longField("currentRole", 0) != Store.num(step, "currentRole")
                || c.longField("currentId", 0) != Store.num(step, "currentId")) {
            throw new ApiError(Reply.BAD_PARAM, c.text("该菜单已审批", "This menu has been decided already"));
        }
        int decision = c.intField("apporvalType", 0);
        String opinions = c.field("opinions");
        if (decision == 2 && opinions == null) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请填写拒绝理由", "Please give a reason for refusing"));
        }
        if (decision != 1 && decision != 2) {
            throw new ApiError(Reply.BAD_PARAM, c.text("审批类型错误", "Unknown decision"));
        }
        step.addProperty("status", decision == 1 ? 2 : 3);
        step.addProperty("opinions", opinions == null ? "" : opinions);
        step.addProperty("approverId", Store.num(user, "id"));
        menu.addProperty("status", decision == 1 ? PUBLISHED : REFUSED);
        return Reply.ok(null, decision == 1 ? c.text("审批通过", "Approved") : c.text("已拒绝", "Refused"));
    }

    /** A parents' committee member of the school for a committee step, or an account of the menu's vendor. */
    private static boolean mayApprove(Store s, JsonObject user, JsonObject step, JsonObject menu) {
        if (Store.num(step, "currentRole") == COMMITTEE_ROLE) {
            return isCommittee(s, user, Store.num(step, "schoolId"));
        }
        for (JsonObject v : Views.vendorsOf(s, user)) {
            if (Store.num(v, "venderId") == Store.num(menu, "vendorId")) {
                return true;
            }
        }
        return false;
    }

    private static boolean isCommittee(Store s, JsonObject user, long schoolId) {
        for (JsonObject parent : Views.parentsOf(s, user)) {
            if (Store.num(parent, "schoolId") == schoolId && Store.num(parent, "parentCommittee") == 1) {
                return true;
            }
        }
        return false;
    }

    private Reply getColorByRole(Call c) {
        JsonObject user = c.currentUser();
        long schoolId = c.requiredLong("schoolId");
        return Reply.ok(c.intField("roleId", 0) == COMMITTEE_ROLE && isCommittee(c.store(), user, schoolId));
    }

    // ---- helpers ----

    static JsonObject vendor(Store s, long venderId) {
        List<JsonObject> rows = s.where("vendors", "venderId", venderId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static JsonArray array(JsonObject o, String field) {
        return o != null && o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static byte[] read(String resource) {
        try (InputStream in = MenuRoutes.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("page not on the class path: " + resource);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }
}
