/*
 * Stand-in for the app's backend server: a supplier's menus (menu management in the vendor back
 * office) and the dietary reference intakes the menu screens compare against.
 * Data in seed-vendor-menus.json:
 *   vendorMenus     per venderId: names, startDate/endDate and dates ("yyyyMMdd"), model (1 one
 *                   menu for every day, 2 a menu per day), type (1 menu, 2 temporary menu),
 *                   status (1 not submitted, 2 under approval, 3 approved, 4 rejected with
 *                   auditReason), categoryFlag (1 once the categories were confirmed)
 *   menuCategories  per menu: parentId 0 for meal times (level 1) with their dish categories
 *                   (level 2), weight for the order, date null for every day of the menu or the
 *                   day it belongs to
 *   menuItems       per category: a product (baseItemId) with its price and weight
 *   baseCategories  the category library offered when adding categories (level 1 and 2)
 *   referenceIntakes, generations  reference intakes per age group and sex, and the age groups
 * A model-2 menu is laid out once (categories without a date); confirming the categories
 * (updateMenuCategoryFlag) gives every day its own copy, filled day by day afterwards.
 * Only menus not submitted or rejected can be changed; submitting needs at least one dish and a
 * price for every dish, and opens an approval task (AuditRoutes).
 *   menuManagement/queryMenuList            page, size, name? -> page of menus
 *   menuManagement/createMenu               chname, enname, startDate, endDate, model, dateList
 *   menuManagement/queryMenuById            menuId -> MenuInfoBean
 *   menuManagement/updateMenu               menuId, chname, enname
 *   menuManagement/copyMenu                 targetMenuId, chname, enname, startDate, endDate,
 *                                           dateList -> the new menu with the target's dishes
 *   menuManagement/deleteMenu               menuId
 *   menuManagement/addTemporaryMenu         targetMenuId (an approved menu) -> temporary menu
 *                                           for today with the target's dishes of the day
 *   menuManagement/startTemporaryMenu       menuId (an approved temporary menu) -> in force
 *   menuManagement/queryMenuDateList        menuId -> [{date, type}]
 *   menuManagement/queryMenuCategoryList, getMenuCategoryList  menuId, date -> category tree
 *   menuManagement/queryBaseCategoryList    queryType (level), menuId, parentId, date? -> library
 *                                           rows, showFlag false for those the menu already has
 *   menuManagement/addMenuCategorys         categoryArray [{menuId, categoryLevel, parentId,
 *                                           chname, enname, photo, date?}]
 *   menuManagement/deleteMenuCategory       menuCategoryArray [ids]
 *   menuManagement/menuCategorySort         fromMenuCatId, toMenuCatId (move to its place)
 *   menuManagement/updateMenuCategoryFlag   menuId
 *   menuManagement/queryMenuCategoryItemList  menuCategoryId -> [MenuCategoryItemBean]
 *   menuManagement/addMenuItems             menuCategoryId, items [baseItemIds]
 *   menuManagement/addMenuSetItem           menuCategoryId, items [{baseItemId, number}], chname,
 *                                           enname, mainNut, ingDetail -> a set meal and its dish
 *   menuManagement/updateMenuItemPrice      id (menu item), price
 *   menuManagement/menuItemSort             fromMenuItemId, toMenuItemId
 *   menuManagement/deleteMenuItem           menuItemId
 *   menuManagement/submitMenu               menuId
 *   food/getReferenceIntake                 age, sex (1 male, 2 female), isPregnant, pregnancy?
 *                                           -> [{elementCname, elementEname, value, unit}]
 *   food/getAllgeneration                   isPregnant -> [{generation, age}]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class VendorMenuRoutes implements Routes {

    private static final int NOT_SUBMITTED = 1;
    private static final int UNDER_APPROVAL = 2;
    private static final int APPROVED = 3;
    private static final int REJECTED = 4;

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-vendor-menus.json");
        backend.route("menuManagement/queryMenuList", this::queryMenuList);
        backend.route("menuManagement/createMenu", this::createMenu);
        backend.route("menuManagement/queryMenuById", this::queryMenuById);
        backend.route("menuManagement/updateMenu", this::updateMenu);
        backend.route("menuManagement/copyMenu", this::copyMenu);
        backend.route("menuManagement/deleteMenu", this::deleteMenu);
        backend.route("menuManagement/addTemporaryMenu", this::addTemporaryMenu);
        backend.route("menuManagement/startTemporaryMenu", this::startTemporaryMenu);
        backend.route("menuManagement/queryMenuDateList", this::queryMenuDateList);
        backend.route("menuManagement/queryMenuCategoryList", this::categoryTree);
        backend.route("menuManagement/getMenuCategoryList", this::categoryTree);
        backend.route("menuManagement/queryBaseCategoryList", this::baseCategories);
        backend.route("menuManagement/addMenuCategorys", this::addCategories);
        backend.route("menuManagement/deleteMenuCategory", this::deleteCategories);
        backend.route("menuManagement/menuCategorySort", this::sortCategory);
        backend.route("menuManagement/updateMenuCategoryFlag", this::confirmCategories);
        backend.route("menuManagement/queryMenuCategoryItemList", this::items);
        backend.route("menuManagement/addMenuItems", this::addItems);
        backend.route("menuManagement/addMenuSetItem", this::addSetItem);
        backend.route("menuManagement/updateMenuItemPrice", this::updatePrice);
        backend.route("menuManagement/menuItemSort", this::sortItem);
        backend.route("menuManagement/deleteMenuItem", this::deleteItem);
        backend.route("menuManagement/submitMenu", this::submitMenu);
        backend.route("food/getReferenceIntake", this::referenceIntake);
        backend.route("food/getAllgeneration", this::generations);
    }

    /**
     * Seed menus give their days relative to today ("dayOffsets": [first, last]) and their
     * categories relative too ("dayOffset"), so the seeded menus stay current; the first vendor
     * call after a reset turns them into dates.
     */
    static void resolveSeedDates(Store s) {
        for (JsonObject m : s.table("vendorMenus")) {
            if (!m.has("dayOffsets")) {
                continue;
            }
            List<Long> offsets = Store.ids(m, "dayOffsets");
            m.remove("dayOffsets");
            List<String> days = new ArrayList<>();
            for (long d = offsets.get(0); d <= offsets.get(1); d++) {
                days.add(daysFromToday(d));
            }
            m.addProperty("startDate", days.get(0));
            m.addProperty("endDate", days.get(days.size() - 1));
            m.add("dates", strings(days));
        }
        for (JsonObject cat : s.table("menuCategories")) {
            if (cat.has("dayOffset")) {
                cat.addProperty("date", daysFromToday(Store.num(cat, "dayOffset")));
                cat.remove("dayOffset");
            }
        }
    }

    private static String daysFromToday(long days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, (int) days);
        return format(cal);
    }

    // ---- menus ----

    private Reply queryMenuList(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        String name = c.field("name");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> menus = new ArrayList<>(c.store().where("vendorMenus", "venderId", Store.num(vendor, "venderId")));
        menus.sort(Comparator.comparingLong((JsonObject m) -> -Store.num(m, "id")));
        for (JsonObject m : menus) {
            if (VendorAccess.matches(name, Store.str(m, "chname"), Store.str(m, "enname"))) {
                rows.add(record(c, vendor, m));
            }
        }
        return Reply.ok(VendorAccess.page(c, rows));
    }

    /** A menu as MenuManagmentBean.RecordsBean. */
    private JsonObject record(Call c, JsonObject vendor, JsonObject m) {
        Store s = c.store();
        JsonObject r = new JsonObject();
        r.addProperty("id", Store.num(m, "id"));
        r.addProperty("chname", Store.str(m, "chname", ""));
        r.addProperty("enname", Store.str(m, "enname", ""));
        r.addProperty("status", Store.num(m, "status"));
        r.addProperty("type", Math.max(1, Store.num(m, "type")));
        r.addProperty("model", Store.num(m, "model"));
        r.addProperty("startDate", Store.str(m, "startDate", ""));
        r.addProperty("endDate", Store.str(m, "endDate", ""));
        r.addProperty("vendorId", Store.num(m, "venderId"));
        r.addProperty("creatTime", Store.str(m, "createTime", ""));
        r.addProperty("auditReason", Store.str(m, "auditReason", ""));
        r.addProperty("overdue", Store.str(m, "endDate", "99999999").compareTo(VendorAccess.today()) < 0 ? 2 : 1);
        JsonObject owner = s.byId("vendors", Store.num(m, "ownerAccountId"));
        r.addProperty("ownerName", VendorAccess.name(c, owner == null ? vendor : owner, "name", "ename"));
        r.add("roleName", VendorAccess.roleNames(s, VendorAccess.roleIdsOf(owner == null ? vendor : owner)));
        List<Long> process = AuditRoutes.process(s, vendor);
        r.add("menuWorkflowList", VendorAccess.roleNames(s, process));
        r.addProperty("menuWorkflow", process.toString().replace(" ", ""));
        if (Store.num(m, "status") == UNDER_APPROVAL) {
            for (JsonObject t : s.where("auditTasks", "targetId", Store.num(m, "id"))) {
                if (Store.num(t, "type") == AuditRoutes.TYPE_MENU && Store.num(t, "status") == AuditRoutes.WAITING) {
                    List<Long> current = new ArrayList<>();
                    current.add(Store.num(t, "currentRole"));
                    JsonArray role = VendorAccess.roleNames(s, current);
                    if (role.size() > 0) {
                        r.add("nextAuditRoleDto", role.get(0));
                        r.addProperty("nextAuditRole", String.valueOf(Store.num(t, "currentRole")));
                        r.addProperty("nextAuditName", VendorAccess.name(c, role.get(0).getAsJsonObject(), "name", "ename"));
                    }
                }
            }
        }
        return r;
    }

    private JsonObject menu(Call c, JsonObject vendor, long id) {
        return VendorAccess.own(c, vendor, "vendorMenus", id);
    }

    /** A menu that may still be changed: not submitted, or rejected. */
    private JsonObject editableMenu(Call c, JsonObject vendor, long id) {
        JsonObject m = menu(c, vendor, id);
        long status = Store.num(m, "status");
        if (status != NOT_SUBMITTED && status != REJECTED) {
            throw new ApiError(Reply.BAD_PARAM, c.text("菜单已提交，不能修改", "This menu was submitted and cannot be changed"));
        }
        return m;
    }

    /** Checks names and dates of a new menu and returns its days (dateList, else every day). */
    private List<String> menuDates(Call c, JsonObject m) {
        String chname = c.required("chname");
        String enname = c.required("enname");
        if (chname.length() > 100 || enname.length() > 100) {
            throw new ApiError(Reply.BAD_PARAM, c.text("菜单名称不能超过100个字", "A menu name may have at most 100 characters"));
        }
        String start = c.required("startDate");
        String end = c.required("endDate");
        Calendar from = day(c, start);
        Calendar to = day(c, end);
        if (from.after(to)) {
            throw new ApiError(Reply.BAD_PARAM, c.text("开始日期不能晚于结束日期", "The start date is after the end date"));
        }
        List<String> all = new ArrayList<>();
        for (Calendar d = (Calendar) from.clone(); !d.after(to); d.add(Calendar.DAY_OF_MONTH, 1)) {
            all.add(format(d));
        }
        if (all.size() > 90) {
            throw new ApiError(Reply.BAD_PARAM, c.text("菜单最长90天", "A menu may cover at most 90 days"));
        }
        List<String> dates = new ArrayList<>();
        for (JsonElement e : VendorAccess.jsonArray(c, "dateList")) {
            String d = e.getAsString();
            if (!all.contains(d)) {
                throw new ApiError(Reply.BAD_PARAM, c.text("日期不在菜单时间内：" + d, "Date outside the menu's period: " + d));
            }
            if (!dates.contains(d)) {
                dates.add(d);
            }
        }
        dates.sort(null);
        m.addProperty("chname", chname);
        m.addProperty("enname", enname);
        m.addProperty("startDate", start);
        m.addProperty("endDate", end);
        return dates.isEmpty() ? all : dates;
    }

    private static Calendar day(Call c, String yyyymmdd) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        f.setLenient(false);
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(f.parse(yyyymmdd));
            return cal;
        } catch (ParseException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("日期格式错误：" + yyyymmdd, "Malformed date: " + yyyymmdd));
        }
    }

    private static String format(Calendar cal) {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(cal.getTime());
    }

    private JsonObject newMenu(Call c, JsonObject vendor) {
        JsonObject m = new JsonObject();
        m.addProperty("venderId", Store.num(vendor, "venderId"));
        m.addProperty("schoolId", Store.num(vendor, "schoolId"));
        m.addProperty("ownerAccountId", Store.num(vendor, "id"));
        m.addProperty("type", 1);
        m.addProperty("status", NOT_SUBMITTED);
        m.addProperty("categoryFlag", 0);
        m.addProperty("createTime", VendorAccess.now());
        return m;
    }

    /** CreateMenuBean of a menu. */
    private static JsonObject created(JsonObject m) {
        JsonObject b = new JsonObject();
        for (String f : new String[]{"id", "chname", "enname", "startDate", "endDate", "model", "status", "type"}) {
            b.add(f, m.get(f));
        }
        List<String> dates = dates(m);
        b.addProperty("fristDate", dates.isEmpty() ? Store.str(m, "startDate", "") : dates.get(0));
        return b;
    }

    private static List<String> dates(JsonObject m) {
        List<String> out = new ArrayList<>();
        if (m.has("dates") && m.get("dates").isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray("dates")) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) {
            a.add(s);
        }
        return a;
    }

    private Reply createMenu(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject m = newMenu(c, vendor);
        List<String> dates = menuDates(c, m);
        long model = c.requiredLong("model");
        if (model != 1 && model != 2) {
            throw new ApiError(Reply.BAD_PARAM, c.text("参数格式错误：model", "Malformed parameter: model"));
        }
        m.addProperty("model", model);
        m.add("dates", strings(dates));
        c.store().insert("vendorMenus", m);
        return Reply.ok(created(m), c.text("创建成功", "Created"));
    }

    private Reply queryMenuById(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject m = menu(c, vendor, c.requiredLong("menuId"));
        JsonObject r = record(c, vendor, m);
        r.addProperty("categoryFlag", Store.num(m, "categoryFlag"));
        r.remove("roleName");
        r.add("dates", dateBeans(m));
        return Reply.ok(r);
    }

    private static JsonArray dateBeans(JsonObject m) {
        JsonArray out = new JsonArray();
        for (String d : dates(m)) {
            JsonObject b = new JsonObject();
            b.addProperty("date", d);
            b.addProperty("type", Store.num(m, "type") == 2 ? 2 : 1);
            out.add(b);
        }
        return out;
    }

    private Reply updateMenu(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject m = editableMenu(c, vendor, c.requiredLong("menuId"));
        String chname = c.required("chname");
        String enname = c.required("enname");
        if (chname.length() > 100 || enname.length() > 100) {
            throw new ApiError(Reply.BAD_PARAM, c.text("菜单名称不能超过100个字", "A menu name may have at most 100 characters"));
        }
        m.addProperty("chname", chname);
        m.addProperty("enname", enname);
        return Reply.ok(null, c.text("修改成功", "Saved"));
    }

    private Reply copyMenu(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject target = menu(c, vendor, c.requiredLong("targetMenuId"));
        JsonObject m = newMenu(c, vendor);
        List<String> dates = menuDates(c, m);
        m.addProperty("model", Store.num(target, "model"));
        m.addProperty("categoryFlag", 1);
        m.add("dates", strings(dates));
        c.store().insert("vendorMenus", m);
        List<String> from = dates(target);
        if (Store.num(target, "model") == 2 && !from.isEmpty()) {
            for (int i = 0; i < dates.size(); i++) {
                copyCategories(c.store(), target, from.get(i % from.size()), m, dates.get(i));
            }
        } else {
            copyCategories(c.store(), target, null, m, null);
        }
        return Reply.ok(created(m), c.text("复制成功", "Copied"));
    }

    /** Copies the categories (with their dishes) of one day of a menu, or its shared ones, to another. */
    private static void copyCategories(Store s, JsonObject fromMenu, String fromDate, JsonObject toMenu, String toDate) {
        Map<Long, Long> ids = new HashMap<>();
        List<JsonObject> cats = categories(s, Store.num(fromMenu, "id"), fromDate, true);
        // meal times first, so each dish category finds its parent's copy
        cats.sort(Comparator.comparingLong((JsonObject x) -> Store.num(x, "parentId") == 0 ? 0 : 1));
        for (JsonObject cat : cats) {
            JsonObject copy = cat.deepCopy();
            copy.remove("id");
            copy.addProperty("menuId", Store.num(toMenu, "id"));
            if (toDate == null) {
                copy.remove("date");
            } else {
                copy.addProperty("date", toDate);
            }
            if (Store.num(cat, "parentId") != 0) {
                Long parent = ids.get(Store.num(cat, "parentId"));
                if (parent == null) {
                    continue;
                }
                copy.addProperty("parentId", parent);
            }
            s.insert("menuCategories", copy);
            ids.put(Store.num(cat, "id"), Store.num(copy, "id"));
            for (JsonObject item : s.where("menuItems", "menuCategoryId", Store.num(cat, "id"))) {
                JsonObject i = item.deepCopy();
                i.remove("id");
                i.addProperty("menuCategoryId", Store.num(copy, "id"));
                s.insert("menuItems", i);
            }
        }
    }

    private Reply deleteMenu(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject m = menu(c, vendor, c.requiredLong("menuId"));
        if (Store.num(m, "status") == UNDER_APPROVAL) {
            throw new ApiError(Reply.BAD_PARAM, c.text("审核中的菜单不能删除", "A menu under approval cannot be deleted"));
        }
        Store s = c.store();
        for (JsonObject cat : new ArrayList<>(s.where("menuCategories", "menuId", Store.num(m, "id")))) {
            removeCategory(s, cat);
        }
        s.remove("vendorMenus", Store.num(m, "id"));
        return Reply.ok(null, c.text("删除成功", "Deleted"));
    }

    private Reply addTemporaryMenu(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject target = menu(c, vendor, c.requiredLong("targetMenuId"));
        String today = VendorAccess.today();
        List<String> targetDates = dates(target);
        if (Store.num(target, "status") != APPROVED || !targetDates.contains(today)) {
            throw new ApiError(Reply.BAD_PARAM, c.text("只能为今天生效中的菜单添加临时菜单",
                    "A temporary menu can only be added to a menu in force today"));
        }
        JsonObject m = newMenu(c, vendor);
        m.addProperty("chname", Store.str(target, "chname", ""));
        m.addProperty("enname", Store.str(target, "enname", ""));
        m.addProperty("startDate", today);
        m.addProperty("endDate", today);
        m.addProperty("model", Store.num(target, "model"));
        m.addProperty("type", 2);
        m.addProperty("categoryFlag", 1);
        m.addProperty("targetMenuId", Store.num(target, "id"));
        List<String> days = new ArrayList<>();
        days.add(today);
        m.add("dates", strings(days));
        c.store().insert("vendorMenus", m);
        copyCategories(c.store(), target, Store.num(target, "model") == 2 ? today : null, m,
                Store.num(target, "model") == 2 ? today : null);
        return Reply.ok(created(m));
    }

    private Reply startTemporaryMenu(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject m = menu(c, vendor, c.requiredLong("menuId"));
        if (Store.num(m, "type") != 2 || Store.num(m, "status") != APPROVED) {
            throw new ApiError(Reply.BAD_PARAM, c.text("只能发布已通过的临时菜单", "Only an approved temporary menu can be released"));
        }
        m.addProperty("released", 1);
        return Reply.ok(null, c.text("发布成功", "Released"));
    }

    private Reply queryMenuDateList(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        return Reply.ok(dateBeans(menu(c, vendor, c.requiredLong("menuId"))));
    }

    // ---- categories ----

    /** The categories of a menu for a day (shared ones count for every day), by weight then id. */
    private static List<JsonObject> categories(Store s, long menuId, String date, boolean exactDate) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cat : s.where("menuCategories", "menuId", menuId)) {
            String d = Store.str(cat, "date");
            if (exactDate ? (date == null ? d == null : date.equals(d)) : (d == null || d.equals(date))) {
                out.add(cat);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject x) -> Store.num(x, "weight")).thenComparingLong(x -> Store.num(x, "id")));
        return out;
    }

    private static JsonObject categoryRow(Store s, JsonObject cat) {
        JsonObject r = new JsonObject();
        for (String f : new String[]{"id", "menuId", "parentId", "categoryLevel", "weight"}) {
            r.addProperty(f, Store.num(cat, f));
        }
        r.addProperty("chname", Store.str(cat, "chname", ""));
        r.addProperty("enname", Store.str(cat, "enname", ""));
        r.addProperty("photo", Store.str(cat, "photo", ""));
        r.addProperty("date", Store.str(cat, "date", ""));
        r.addProperty("type", 1);
        r.addProperty("status", 1);
        r.addProperty("haveItemFlag", !s.where("menuItems", "menuCategoryId", Store.num(cat, "id")).isEmpty());
        return r;
    }

    private Reply categoryTree(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject m = menu(c, vendor, c.requiredLong("menuId"));
        Store s = c.store();
        JsonObject school = s.byId("schools", Store.num(vendor, "schoolId"));
        List<JsonObject> cats = categories(s, Store.num(m, "id"), c.field("date"), false);
        JsonArray out = new JsonArray();
        for (JsonObject top : cats) {
            if (Store.num(top, "parentId") != 0) {
                continue;
            }
            JsonObject r = categoryRow(s, top);
            r.addProperty("showNutCal", Store.num(school, "showNutCal") == 1 ? 1 : 2);
            JsonArray children = new JsonArray();
            for (JsonObject child : cats) {
                if (Store.num(child, "parentId") == Store.num(top, "id")) {
                    children.add(categoryRow(s, child));
                }
            }
            r.add("children", children);
            out.add(r);
        }
        return Reply.ok(out);
    }

    private Reply baseCategories(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject m = menu(c, vendor, c.requiredLong("menuId"));
        long level = c.requiredLong("queryType") == 1 ? 1 : 2;
        long parentId = c.longField("parentId", 0);
        Store s = c.store();
        List<JsonObject> have = new ArrayList<>();
        for (JsonObject cat : categories(s, Store.num(m, "id"), c.field("date"), false)) {
            if (Store.num(cat, "parentId") == parentId) {
                have.add(cat);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject base : s.where("baseCategories", "categoryLevel", level)) {
            boolean used = false;
            for (JsonObject cat : have) {
                used |= Store.str(base, "chname", "").equals(Store.str(cat, "chname"));
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", Store.num(base, "id"));
            r.addProperty("menuId", Store.num(m, "id"));
            r.addProperty("parentId", parentId);
            r.addProperty("categoryLevel", level);
            r.addProperty("chname", Store.str(base, "chname", ""));
            r.addProperty("enname", Store.str(base, "enname", ""));
            r.addProperty("photo", c.url(Store.str(base, "photo", "")));
            r.addProperty("showFlag", !used);
            out.add(r);
        }
        return Reply.ok(out);
    }

    private Reply addCategories(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        Store s = c.store();
        JsonArray array = VendorAccess.jsonArray(c, "categoryArray");
        if (array.size() == 0) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择分类", "Please choose a category"));
        }
        for (JsonElement e : array) {
            JsonObject in = e.getAsJsonObject();
            JsonObject m = editableMenu(c, vendor, Store.num(in, "menuId"));
            String chname = Store.str(in, "chname", "").trim();
            String enname = Store.str(in, "enname", "").trim();
            if (chname.isEmpty() || enname.isEmpty()) {
                throw new ApiError(Reply.BAD_PARAM, c.text("请填写分类名称", "Please give the category's names"));
            }
            long parentId = Store.num(in, "parentId");
            String date = Store.str(in, "date");
            if (date != null && date.trim().isEmpty()) {
                date = null;
            }
            if (parentId != 0) {
                JsonObject parent = s.byId("menuCategories", parentId);
                if (parent == null || Store.num(parent, "menuId") != Store.num(m, "id") || Store.num(parent, "parentId") != 0) {
                    throw new ApiError(Reply.NOT_FOUND, c.text("上级分类不存在", "No such parent category"));
                }
                date = Store.str(parent, "date");
            }
            int weight = 0;
            for (JsonObject cat : categories(s, Store.num(m, "id"), date, false)) {
                if (Store.num(cat, "parentId") == parentId) {
                    if (chname.equals(Store.str(cat, "chname"))) {
                        throw new ApiError(Reply.BAD_PARAM, c.text("分类已存在：" + chname, "The category already exists: " + enname));
                    }
                    weight = (int) Math.max(weight, Store.num(cat, "weight") + 1);
                }
            }
            JsonObject cat = new JsonObject();
            cat.addProperty("menuId", Store.num(m, "id"));
            cat.addProperty("parentId", parentId);
            cat.addProperty("categoryLevel", parentId == 0 ? 1 : 2);
            cat.addProperty("chname", chname);
            cat.addProperty("enname", enname);
            cat.addProperty("photo", Store.str(in, "photo", ""));
            if (date != null) {
                cat.addProperty("date", date);
            }
            cat.addProperty("weight", weight);
            s.insert("menuCategories", cat);
        }
        return Reply.ok(null, c.text("添加成功", "Added"));
    }

    private static void removeCategory(Store s, JsonObject cat) {
        for (JsonObject child : new ArrayList<>(s.where("menuCategories", "parentId", Store.num(cat, "id")))) {
            removeCategory(s, child);
        }
        for (JsonObject item : new ArrayList<>(s.where("menuItems", "menuCategoryId", Store.num(cat, "id")))) {
            s.remove("menuItems", Store.num(item, "id"));
        }
        s.remove("menuCategories", Store.num(cat, "id"));
    }

    /** A category of one of the caller's menus that can still be changed. */
    private JsonObject category(Call c, JsonObject vendor, long id) {
        JsonObject cat = c.store().byId("menuCategories", id);
        if (cat == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("分类不存在", "No such category"));
        }
        editableMenu(c, vendor, Store.num(cat, "menuId"));
        return cat;
    }

    private Reply deleteCategories(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        List<Long> ids = VendorAccess.idList(c, "menuCategoryArray");
        if (ids.isEmpty()) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择分类", "Please choose a category"));
        }
        List<JsonObject> cats = new ArrayList<>();
        for (Long id : ids) {
            cats.add(category(c, vendor, id));
        }
        for (JsonObject cat : cats) {
            if (c.store().byId("menuCategories", Store.num(cat, "id")) != null) {
                removeCategory(c.store(), cat);
            }
        }
        return Reply.ok(null, c.text("删除成功", "Deleted"));
    }

    /** Moves row "from" to the place of row "to" among its siblings and renumbers their weights. */
    private static void move(List<JsonObject> siblings, JsonObject from, JsonObject to) {
        int target = siblings.indexOf(to);
        siblings.remove(from);
        siblings.add(target, from);
        for (int i = 0; i < siblings.size(); i++) {
            siblings.get(i).addProperty("weight", i);
        }
    }

    private Reply sortCategory(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject from = category(c, vendor, c.requiredLong("fromMenuCatId"));
        JsonObject to = category(c, vendor, c.requiredLong("toMenuCatId"));
        if (Store.num(from, "menuId") != Store.num(to, "menuId") || Store.num(from, "parentId") != Store.num(to, "parentId")) {
            throw new ApiError(Reply.BAD_PARAM, c.text("只能在同级分类中排序", "Categories can only be moved among their own level"));
        }
        List<JsonObject> siblings = new ArrayList<>();
        for (JsonObject cat : categories(c.store(), Store.num(from, "menuId"), Store.str(from, "date"), true)) {
            if (Store.num(cat, "parentId") == Store.num(from, "parentId")) {
                siblings.add(cat);
            }
        }
        move(siblings, from, to);
        return Reply.ok(null);
    }

    private Reply confirmCategories(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject m = editableMenu(c, vendor, c.requiredLong("menuId"));
        Store s = c.store();
        List<JsonObject> shared = categories(s, Store.num(m, "id"), null, true);
        if (s.where("menuCategories", "menuId", Store.num(m, "id")).isEmpty()) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请添加分类", "Please add a category"));
        }
        if (Store.num(m, "model") == 2 && !shared.isEmpty()) {
            for (String d : dates(m)) {
                copyCategories(s, m, null, m, d);
            }
            for (JsonObject cat : shared) {
                removeCategory(s, cat);
            }
        }
        m.addProperty("categoryFlag", 1);
        return Reply.ok(null);
    }

    // ---- dishes ----

    private JsonObject item(Call c, JsonObject vendor, long id) {
        JsonObject item = c.store().byId("menuItems", id);
        if (item == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("菜品不存在", "No such dish"));
        }
        category(c, vendor, Store.num(item, "menuCategoryId"));
        return item;
    }

    private static List<JsonObject> itemsOf(Store s, long categoryId) {
        List<JsonObject> out = new ArrayList<>(s.where("menuItems", "menuCategoryId", categoryId));
        out.sort(Comparator.comparingLong((JsonObject x) -> Store.num(x, "weight")).thenComparingLong(x -> Store.num(x, "id")));
        return out;
    }

    private Reply items(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        Store s = c.store();
        JsonObject cat = s.byId("menuCategories", c.requiredLong("menuCategoryId"));
        if (cat == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("分类不存在", "No such category"));
        }
        menu(c, vendor, Store.num(cat, "menuId"));
        JsonArray out = new JsonArray();
        for (JsonObject item : itemsOf(s, Store.num(cat, "id"))) {
            JsonObject product = s.byId("baseItems", Store.num(item, "baseItemId"));
            if (product == null) {
                continue;
            }
            JsonObject r = ProductRoutes.record(c, product);
            r.addProperty("menuItemId", Store.num(item, "id"));
            r.addProperty("score", Math.round(Store.dbl(product, "score")));
            r.addProperty("price", Store.dbl(item, "price"));
            r.addProperty("priceStr", String.format(Locale.ROOT, "%.2f", Store.dbl(item, "price")));
            r.addProperty("status", 1);
            r.addProperty("type", 1);
            out.add(r);
        }
        return Reply.ok(out);
    }

    private JsonObject addDish(Store s, JsonObject cat, JsonObject product) {
        for (JsonObject item : s.where("menuItems", "menuCategoryId", Store.num(cat, "id"))) {
            if (Store.num(item, "baseItemId") == Store.num(product, "id")) {
                return item;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("menuCategoryId", Store.num(cat, "id"));
        item.addProperty("baseItemId", Store.num(product, "id"));
        item.addProperty("price", Store.dbl(product, "price"));
        item.addProperty("weight", s.where("menuItems", "menuCategoryId", Store.num(cat, "id")).size());
        return s.insert("menuItems", item);
    }

    private Reply addItems(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject cat = category(c, vendor, c.requiredLong("menuCategoryId"));
        List<Long> ids = VendorAccess.idList(c, "items");
        if (ids.isEmpty()) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择商品", "Please choose a product"));
        }
        List<JsonObject> products = new ArrayList<>();
        for (Long id : ids) {
            products.add(VendorAccess.own(c, vendor, "baseItems", id));
        }
        for (JsonObject product : products) {
            addDish(c.store(), cat, product);
        }
        return Reply.ok(null, c.text("添加成功", "Added"));
    }

    private Reply addSetItem(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject cat = category(c, vendor, c.requiredLong("menuCategoryId"));
        JsonArray parts = VendorAccess.jsonArray(c, "items");
        if (parts.size() < 2) {
            throw new ApiError(Reply.BAD_PARAM, c.text("套餐至少包含两个商品", "A set meal needs at least two products"));
        }
        double price = 0;
        JsonArray setItems = new JsonArray();
        for (JsonElement e : parts) {
            JsonObject p = e.getAsJsonObject();
            JsonObject product = VendorAccess.own(c, vendor, "baseItems", Store.num(p, "baseItemId"));
            long number = Math.max(1, Store.num(p, "number"));
            price += Store.dbl(product, "price") * number;
            JsonObject part = new JsonObject();
            part.addProperty("baseItemId", Store.num(product, "id"));
            part.addProperty("number", number);
            setItems.add(part);
        }
        JsonObject set = new JsonObject();
        set.addProperty("venderId", Store.num(vendor, "venderId"));
        set.addProperty("chname", c.required("chname"));
        set.addProperty("enname", c.required("enname"));
        set.addProperty("setmeal", 1);
        set.addProperty("price", price);
        set.add("setItems", setItems);
        set.add("mainNut", VendorAccess.jsonArray(c, "mainNut"));
        set.add("ingDetail", VendorAccess.jsonArray(c, "ingDetail"));
        set.addProperty("createTime", VendorAccess.now());
        c.store().insert("baseItems", set);
        addDish(c.store(), cat, set);
        return Reply.ok(null, c.text("添加成功", "Added"));
    }

    private Reply updatePrice(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject item = item(c, vendor, c.requiredLong("id"));
        double price;
        try {
            price = Double.parseDouble(c.required("price"));
        } catch (NumberFormatException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("参数格式错误：price", "Malformed parameter: price"));
        }
        if (price <= 0 || price > 99999) {
            throw new ApiError(Reply.BAD_PARAM, c.text("价格须大于0", "The price must be above 0"));
        }
        item.addProperty("price", price);
        return Reply.ok(null);
    }

    private Reply sortItem(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject from = item(c, vendor, c.requiredLong("fromMenuItemId"));
        JsonObject to = item(c, vendor, c.requiredLong("toMenuItemId"));
        if (Store.num(from, "menuCategoryId") != Store.num(to, "menuCategoryId")) {
            throw new ApiError(Reply.BAD_PARAM, c.text("只能在同一分类中排序", "Dishes can only be moved within their category"));
        }
        move(itemsOf(c.store(), Store.num(from, "menuCategoryId")), from, to);
        return Reply.ok(null);
    }

    private Reply deleteItem(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject item = item(c, vendor, c.requiredLong("menuItemId"));
        c.store().remove("menuItems", Store.num(item, "id"));
        return Reply.ok(null, c.text("删除成功", "Deleted"));
    }

    private Reply submitMenu(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject m = editableMenu(c, vendor, c.requiredLong("menuId"));
        Store s = c.store();
        int dishes = 0;
        for (JsonObject cat : s.where("menuCategories", "menuId", Store.num(m, "id"))) {
            for (JsonObject item : s.where("menuItems", "menuCategoryId", Store.num(cat, "id"))) {
                dishes++;
                if (Store.dbl(item, "price") <= 0) {
                    JsonObject product = s.byId("baseItems", Store.num(item, "baseItemId"));
                    throw new ApiError(Reply.BAD_PARAM, c.text("请为菜品设置价格：" + Store.str(product, "chname", ""),
                            "Please set a price for " + Store.str(product, "enname", "")));
                }
            }
        }
        if (dishes == 0) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请先添加菜品", "Please add dishes first"));
        }
        m.addProperty("status", UNDER_APPROVAL);
        m.addProperty("auditReason", "");
        AuditRoutes.open(c, vendor, AuditRoutes.TYPE_MENU, Store.num(m, "id"));
        return Reply.ok(null, c.text("提交成功，等待审核", "Submitted for approval"));
    }

    // ---- reference intakes ----

    private Reply referenceIntake(Call c) {
        c.currentUser();
        double age;
        try {
            age = Double.parseDouble(c.required("age"));
        } catch (NumberFormatException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("参数格式错误：age", "Malformed parameter: age"));
        }
        long sex = c.longField("sex", 1);
        boolean pregnant = "1".equals(c.field("isPregnant"));
        JsonObject best = null;
        for (JsonObject row : c.store().table("referenceIntakes")) {
            boolean fits = age >= Store.dbl(row, "minAge") && age < Store.dbl(row, "maxAge")
                    && (Store.num(row, "sex") == 0 || Store.num(row, "sex") == sex)
                    && Store.flag(row, "pregnant") == pregnant;
            if (fits) {
                best = row;
                break;
            }
        }
        if (best == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("没有该人群的参考摄入量", "No reference intake for this group"));
        }
        return Reply.ok(best.getAsJsonArray("items"));
    }

    private Reply generations(Call c) {
        c.currentUser();
        JsonArray out = new JsonArray();
        for (JsonObject g : c.store().table("generations")) {
            JsonObject r = new JsonObject();
            r.addProperty("generation", VendorAccess.name(c, g, "generation", "enGeneration"));
            r.addProperty("age", Store.str(g, "age", ""));
            out.add(r);
        }
        return Reply.ok(out);
    }
}
