/*
 * Stand-in for the app's backend server: builds the JSON shapes the app's beans parse (BCUserInfo
 * and its BCUserBindInfo, IndexModel, MerchantsModel, SchoolProfileModel, MenuList) from the rows
 * of the tables users, schools, parents, students, teachers, vendors, wallets and menus.
 *
 * Identities: a user (one phone) may hold parent rows (roleType 1, children are the students whose
 * parentIds name the parent), teacher rows (2), vendor rows (3, a provider account of a vendor at a
 * school) and student rows (4) through their userId.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Views {

    static final int ROLE_PARENT = 1;
    static final int ROLE_TEACHER = 2;
    static final int ROLE_VENDOR = 3;
    static final int ROLE_STUDENT = 4;

    /** Display switches a school sets for its users (1 show, 0 hide; showNutrition/showNutCal 1 or 2). */
    private static final String[] SWITCHES = {"addCreaditCSwitch", "avatarCSwitch", "billCSwitch", "commentCSwitch",
            "itemCSwitch", "menuCSwitch", "menuPriceCSwitch", "tabooCSwitch"};

    private Views() {
    }

    // ---- lookups ----

    static List<JsonObject> parentsOf(Store s, JsonObject user) {
        return s.where("parents", "userId", Store.num(user, "id"));
    }

    static List<JsonObject> teachersOf(Store s, JsonObject user) {
        return s.where("teachers", "userId", Store.num(user, "id"));
    }

    static List<JsonObject> vendorsOf(Store s, JsonObject user) {
        return s.where("vendors", "userId", Store.num(user, "id"));
    }

    /** Student rows the user logs in as (the student's own account). */
    static List<JsonObject> studentsOf(Store s, JsonObject user) {
        return s.where("students", "userId", Store.num(user, "id"));
    }

    /** The students whose parentIds name this parent row. */
    static List<JsonObject> childrenOf(Store s, JsonObject parent) {
        List<JsonObject> out = new ArrayList<>();
        long parentId = Store.num(parent, "id");
        for (JsonObject student : s.table("students")) {
            if (Store.ids(student, "parentIds").contains(parentId)) {
                out.add(student);
            }
        }
        return out;
    }

    /** The user's parent row that has this student as a child, or null. */
    static JsonObject parentOfChild(Store s, JsonObject user, JsonObject student) {
        List<Long> parentIds = Store.ids(student, "parentIds");
        for (JsonObject parent : parentsOf(s, user)) {
            if (parentIds.contains(Store.num(parent, "id"))) {
                return parent;
            }
        }
        return null;
    }

    static JsonObject school(Store s, JsonObject row) {
        JsonObject school = s.byId("schools", Store.num(row, "schoolId"));
        return school == null ? new JsonObject() : school;
    }

    static JsonObject wallet(Store s, JsonObject identity) {
        return s.byId("wallets", Store.num(identity, "walletId"));
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    static String balance(Store s, JsonObject identity) {
        return money(Store.dbl(wallet(s, identity), "balance"));
    }

    // ---- BCUserInfo ----

    /** The signed-in user with role statuses (2 certified, 1 not), bound identities, menus and schools. */
    static JsonObject userInfo(Call c, JsonObject user) {
        Store s = c.store();
        List<JsonObject> parents = parentsOf(s, user);
        List<JsonObject> teachers = teachersOf(s, user);
        List<JsonObject> vendors = vendorsOf(s, user);
        List<JsonObject> students = studentsOf(s, user);

        JsonObject info = new JsonObject();
        info.addProperty("id", Store.num(user, "id"));
        info.addProperty("name", Store.str(user, "name", ""));
        info.addProperty("avatar", c.url(Store.str(user, "avatar", "")));
        info.addProperty("phone", Store.str(user, "phone", ""));
        info.addProperty("countryCode", Store.str(user, "countryCode", ""));
        info.addProperty("parentStatus", parents.isEmpty() ? 1 : 2);
        info.addProperty("teacherStatus", teachers.isEmpty() ? 1 : 2);
        info.addProperty("vendorStatus", vendors.isEmpty() ? 1 : 2);
        info.addProperty("studentStatus", students.isEmpty() ? 1 : 2);
        boolean vendorCard = false;
        for (JsonObject v : vendors) {
            vendorCard |= Store.flag(v, "hasCard");
        }
        info.addProperty("isHaveCard", vendorCard ? 2 : 1);

        JsonArray bindlist = new JsonArray();
        Set<Long> menuIds = new LinkedHashSet<>();
        Set<Long> schoolIds = new LinkedHashSet<>();
        for (JsonObject p : parents) {
            JsonObject bind = bindInfo(c, p, ROLE_PARENT, user);
            JsonArray children = new JsonArray();
            for (JsonObject child : childrenOf(s, p)) {
                JsonObject childBind = bindInfo(c, child, ROLE_PARENT, user);
                childBind.addProperty("parentCommittee", Store.num(p, "parentCommittee"));
                children.add(childBind);
            }
            bind.add("userBindDtoList", children);
            bindlist.add(bind);
            menuIds.addAll(Store.ids(p, "menuIds"));
            schoolIds.add(Store.num(p, "schoolId"));
        }
        for (JsonObject t : teachers) {
            bindlist.add(bindInfo(c, t, ROLE_TEACHER, user));
            menuIds.addAll(Store.ids(t, "menuIds"));
            schoolIds.add(Store.num(t, "schoolId"));
        }
        for (JsonObject v : vendors) {
            bindlist.add(bindInfo(c, v, ROLE_VENDOR, user));
            menuIds.addAll(Store.ids(v, "menuIds"));
            schoolIds.add(Store.num(v, "schoolId"));
        }
        for (JsonObject st : students) {
            bindlist.add(bindInfo(c, st, ROLE_STUDENT, user));
            menuIds.addAll(Store.ids(st, "menuIds"));
            schoolIds.add(Store.num(st, "schoolId"));
        }
        info.add("bindlist", bindlist);
        info.add("menuList", menuList(s, menuIds));
        JsonArray schoolList = new JsonArray();
        for (long id : schoolIds) {
            JsonObject school = s.byId("schools", id);
            if (school != null) {
                schoolList.add(schoolProfile(c, school));
            }
        }
        info.add("schoolList", schoolList);
        return info;
    }

    /** One bound identity as BCUserBindInfo. */
    static JsonObject bindInfo(Call c, JsonObject row, int roleType, JsonObject user) {
        Store s = c.store();
        JsonObject school = school(s, row);
        JsonObject b = new JsonObject();
        b.addProperty("id", Store.num(row, "id"));
        b.addProperty("roleType", roleType);
        b.addProperty("schoolId", Store.num(row, "schoolId"));
        b.addProperty("schoolName", Store.str(school, "name", ""));
        b.addProperty("schoolEname", Store.str(school, "ename", ""));
        String name = Store.str(row, "realname");
        if (name == null) {
            name = Store.str(row, "name");
        }
        if (name == null) {
            name = Store.str(row, "nick", Store.str(user, "name", ""));
        }
        b.addProperty("name", name);
        String avatar = Store.str(row, "avatar");
        b.addProperty("avatar", c.url(avatar != null ? avatar : Store.str(user, "avatar", "")));
        b.addProperty("phone", Store.str(user, "phone", ""));
        b.addProperty("countryCode", Store.str(user, "countryCode", ""));
        b.addProperty("balance", balance(s, row));
        b.addProperty("cardBackground", c.url(Store.str(school, "cardBackground", "")));
        b.addProperty("classId", Store.num(row, "classId"));
        b.addProperty("parentCommittee", Store.num(row, "parentCommittee"));
        if (roleType == ROLE_TEACHER) {
            b.addProperty("teacherStatus", 2);
        }
        if (roleType == ROLE_VENDOR) {
            b.addProperty("tripartiteId", String.valueOf(Store.num(row, "tripartiteStaffId")));
        }
        b.addProperty("menuCSwitch", Store.num(school, "menuCSwitch"));
        b.addProperty("tabooCSwitch", Store.num(school, "tabooCSwitch"));
        b.addProperty("showNutrition", Store.num(school, "showNutrition"));
        b.addProperty("billCSwitchStudent", Store.num(school, "billCSwitch"));
        b.addProperty("billCSwitchTeacher", Store.num(school, "billCSwitch"));
        b.addProperty("billCSwitchVendor", Store.num(school, "billCSwitch"));
        return b;
    }

    /** Menu entries (MerchantsModel.MenuList) for the given ids, in the menus table's sort order. */
    static JsonArray menuList(Store s, Set<Long> ids) {
        List<JsonObject> menus = new ArrayList<>();
        for (JsonObject m : s.table("menus")) {
            if (ids.contains(Store.num(m, "id"))) {
                menus.add(m);
            }
        }
        menus.sort(Comparator.comparingLong((JsonObject m) -> Store.num(m, "sort")).thenComparingLong(m -> Store.num(m, "id")));
        JsonArray out = new JsonArray();
        for (JsonObject m : menus) {
            out.add(m.deepCopy());
        }
        return out;
    }

    static JsonObject schoolProfile(Call c, JsonObject school) {
        JsonObject p = new JsonObject();
        p.addProperty("id", Store.num(school, "id"));
        p.addProperty("name", Store.str(school, "name", ""));
        p.addProperty("ename", Store.str(school, "ename", ""));
        p.addProperty("logo", c.url(Store.str(school, "logo", "")));
        p.addProperty("photo", c.url(Store.str(school, "photo", "")));
        // The school profile page paints its name band in this colour ("#RRGGBB").
        p.addProperty("adsPictures", Store.str(school, "adsPictures", ""));
        p.addProperty("newsCnTitle", Store.str(school, "newsCnTitle", ""));
        p.addProperty("newsEnTitle", Store.str(school, "newsEnTitle", ""));
        p.addProperty("schoolCnIntroduction", Store.str(school, "schoolCnIntroduction", ""));
        p.addProperty("schoolEnIntroduction", Store.str(school, "schoolEnIntroduction", ""));
        return p;
    }

    // ---- IndexModel (home pages) ----

    /** A child's home tile as the parent sees it. */
    static JsonObject childIndex(Call c, JsonObject parent, JsonObject student, JsonObject user) {
        JsonObject m = indexCommon(c, student, "student");
        long id = Store.num(student, "id");
        m.addProperty("id", id);
        m.addProperty("stuId", String.valueOf(id));
        m.addProperty("studentId", String.valueOf(id));
        m.addProperty("studentNo", Store.str(student, "studentNo", ""));
        m.addProperty("realname", Store.str(student, "realname", ""));
        m.addProperty("avatar", c.url(Store.str(student, "avatar", "")));
        m.addProperty("nick", Store.str(parent, "nick", Store.str(user, "name", "")));
        m.addProperty("parentAvatar", c.url(Store.str(parent, "avatar", Store.str(user, "avatar", ""))));
        m.addProperty("parentCommittee", String.valueOf(Store.num(parent, "parentCommittee")));
        m.addProperty("parentId", String.valueOf(Store.num(parent, "id")));
        m.addProperty("phone", Store.str(user, "phone", ""));
        m.addProperty("countryCode", Store.str(user, "countryCode", ""));
        return m;
    }

    /** A teacher's own home tile. */
    static JsonObject teacherIndex(Call c, JsonObject teacher, JsonObject user) {
        JsonObject m = indexCommon(c, teacher, "teacher");
        long id = Store.num(teacher, "id");
        m.addProperty("id", id);
        m.addProperty("staffId", String.valueOf(id));
        m.addProperty("teacherStaffId", String.valueOf(id));
        m.addProperty("realname", Store.str(teacher, "name", ""));
        m.addProperty("nick", Store.str(teacher, "name", ""));
        m.addProperty("avatar", c.url(Store.str(teacher, "avatar", Store.str(user, "avatar", ""))));
        m.addProperty("parentAvatar", c.url(Store.str(user, "avatar", "")));
        m.addProperty("parentCommittee", "0");
        m.addProperty("parentId", "0");
        m.addProperty("phone", Store.str(user, "phone", ""));
        m.addProperty("countryCode", Store.str(user, "countryCode", ""));
        return m;
    }

    /** A student's own home tile. */
    static JsonObject studentIndex(Call c, JsonObject student, JsonObject user) {
        JsonObject m = indexCommon(c, student, "student");
        long id = Store.num(student, "id");
        List<Long> parentIds = Store.ids(student, "parentIds");
        m.addProperty("id", id);
        m.addProperty("stuId", String.valueOf(id));
        m.addProperty("studentId", String.valueOf(id));
        m.addProperty("studentNo", Store.str(student, "studentNo", ""));
        m.addProperty("realname", Store.str(student, "realname", ""));
        m.addProperty("nick", Store.str(student, "realname", ""));
        m.addProperty("avatar", c.url(Store.str(student, "avatar", "")));
        m.addProperty("parentAvatar", c.url(Store.str(user, "avatar", "")));
        m.addProperty("parentCommittee", "0");
        m.addProperty("parentId", String.valueOf(parentIds.isEmpty() ? 0 : parentIds.get(0)));
        m.addProperty("phone", Store.str(user, "phone", ""));
        m.addProperty("countryCode", Store.str(user, "countryCode", ""));
        return m;
    }

    /** School, wallet, taboo and display-switch parts shared by every home tile. */
    private static JsonObject indexCommon(Call c, JsonObject identity, String ownerType) {
        Store s = c.store();
        JsonObject school = school(s, identity);
        JsonObject wallet = wallet(s, identity);
        JsonObject m = new JsonObject();
        m.addProperty("schoolId", String.valueOf(Store.num(school, "id")));
        m.addProperty("schoolChname", Store.str(school, "name", ""));
        m.addProperty("schoolEnname", Store.str(school, "ename", ""));
        m.addProperty("photo", c.url(Store.str(school, "photo", "")));
        m.addProperty("wxPayFlag", Store.flag(school, "wxPayFlag") ? "Y" : "N");
        m.addProperty("relativesFriendsChildren", "N");
        for (String sw : SWITCHES) {
            m.addProperty(sw, String.valueOf(Store.num(school, sw)));
        }
        m.addProperty("showNutrition", Store.num(school, "showNutrition"));
        m.addProperty("balance", money(Store.dbl(wallet, "balance")));
        m.addProperty("surplusCount", String.valueOf(Store.num(wallet, "surplusCount")));
        m.addProperty("frozenStatus", wallet == null ? 1 : Store.num(wallet, "frozenStatus"));
        m.addProperty("existCard", Store.flag(identity, "hasCard") ? 1 : 0);
        m.addProperty("activeTime", Store.str(identity, "activeTime", ""));
        if (wallet != null) {
            m.addProperty("walletId", Store.num(wallet, "id"));
            m.add("walletInfo", walletInfo(wallet));
        }
        m.add("tabooMap", tabooMap(s, ownerType, Store.num(identity, "id")));
        return m;
    }

    static JsonObject walletInfo(JsonObject wallet) {
        JsonObject w = new JsonObject();
        w.addProperty("id", Store.num(wallet, "id"));
        w.addProperty("balance", Store.dbl(wallet, "balance"));
        w.addProperty("virtualBalance", Store.num(wallet, "virtualBalance"));
        w.addProperty("surplusCount", Store.num(wallet, "surplusCount"));
        w.addProperty("limit", Store.num(wallet, "limit"));
        w.addProperty("status", Store.num(wallet, "status"));
        w.addProperty("cardStatus", Store.num(wallet, "cardStatus"));
        w.addProperty("userType", Store.num(wallet, "userType"));
        w.addProperty("sex", Store.num(wallet, "sex"));
        w.addProperty("baseMemberId", Store.num(wallet, "baseMemberId"));
        w.addProperty("isPregnant", Store.num(wallet, "isPregnant"));
        w.addProperty("pregnancy", Store.num(wallet, "pregnancy"));
        w.addProperty("revokeStatus", Store.num(wallet, "revokeStatus"));
        w.addProperty("birthday", Store.str(wallet, "birthday", ""));
        w.addProperty("createTime", Store.str(wallet, "createTime", ""));
        w.addProperty("nutritionStandard", Store.str(wallet, "nutritionStandard", ""));
        return w;
    }

    /** The person's approved taboos (TabooRoutes' record), "无" / "None" without any. */
    static JsonObject tabooMap(Store s, String ownerType, long ownerId) {
        JsonObject r = TabooRoutes.findRecord(s, ownerType, ownerId);
        List<String> names = new ArrayList<>();
        List<String> enames = new ArrayList<>();
        if (Store.num(r, "reviewStatus") == TabooRoutes.PASSED) {
            for (long id : Store.ids(r, "taboosIds")) {
                JsonObject taboo = s.byId("taboos", id);
                names.add(Store.str(taboo, "chname", ""));
                enames.add(Store.str(taboo, "enname", ""));
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("tabooName", names.isEmpty() ? "无" : String.join("、", names));
        t.addProperty("tabooEname", enames.isEmpty() ? "None" : String.join(", ", enames));
        return t;
    }

    // ---- MerchantsModel (vendor info) ----

    static JsonObject merchant(Call c, JsonObject vendor) {
        Store s = c.store();
        JsonObject school = school(s, vendor);
        JsonObject wallet = wallet(s, vendor);
        JsonObject m = new JsonObject();
        m.addProperty("providerAccountId", Store.num(vendor, "id"));
        m.addProperty("tripartiteStaffId", Store.num(vendor, "tripartiteStaffId"));
        m.addProperty("name", Store.str(vendor, "name", ""));
        m.addProperty("ename", Store.str(vendor, "ename", ""));
        m.addProperty("avatar", c.url(Store.str(vendor, "avatar", "")));
        m.addProperty("venderName", Store.str(vendor, "venderName", ""));
        m.addProperty("venderEname", Store.str(vendor, "venderEname", ""));
        m.addProperty("venderType", Store.num(vendor, "venderType"));
        m.addProperty("isHaveVendor", 1);
        m.addProperty("isHaveCard", Store.flag(vendor, "hasCard") ? 2 : 1);
        m.addProperty("cardNo", Store.str(vendor, "cardNo", ""));
        m.addProperty("schoolId", String.valueOf(Store.num(school, "id")));
        m.addProperty("schoolName", Store.str(school, "name", ""));
        m.addProperty("schoolEname", Store.str(school, "ename", ""));
        m.addProperty("photo", c.url(Store.str(school, "photo", "")));
        m.addProperty("wxPayFlag", Store.flag(school, "wxPayFlag") ? 1 : 0);
        for (String sw : SWITCHES) {
            m.addProperty(sw, Store.num(school, sw));
        }
        m.addProperty("showNutrition", Store.num(school, "showNutrition"));
        m.addProperty("showNutCal", Store.num(school, "showNutCal"));
        m.addProperty("balance", money(Store.dbl(wallet, "balance")));
        m.addProperty("frequency", Store.num(wallet, "surplusCount"));
        m.addProperty("frozenStatus", wallet == null ? 1 : Store.num(wallet, "frozenStatus"));
        if (wallet != null) {
            m.addProperty("walletId", Store.num(wallet, "id"));
            m.add("walletInfo", walletInfo(wallet));
        }
        m.add("tabooMap", tabooMap(s, "tripartite", Store.num(vendor, "tripartiteStaffId")));
        JsonArray roles = new JsonArray();
        if (vendor.has("roleNames") && vendor.get("roleNames").isJsonArray()) {
            for (com.google.gson.JsonElement r : vendor.getAsJsonArray("roleNames")) {
                roles.add(r.deepCopy());
            }
        }
        m.add("roleNameList", roles);
        m.add("menuList", menuList(s, new LinkedHashSet<>(Store.ids(vendor, "menuIds"))));
        return m;
    }
}
