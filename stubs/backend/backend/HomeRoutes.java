/*
 * Stand-in for the app's backend server: the main screen area (all calls need the login token).
 *   sysVUser/getMyInfo, sysVUser/v2/getMyInfo  language -> BCUserInfo of the current user
 *   sysVUser/enterBinding   bindId, phone, schoolId, roleType -> the identity entered:
 *                           1 ParentModel (bindId is the parent row or one of its children),
 *                           2 TeacherModel, 3 LoginModel of the vendor account, 4 StudentModel
 *   business/getVendorInfo  providerAccountId, tripartiteStaffId -> MerchantsModel
 *   protector/getHome, sysVUser/v2/getHome  schoolId, phone, userId, countryCode -> [IndexModel]
 *                           one tile per child of the current user's parent rows
 *   protector/getHomeByTeacherStaff  schoolId, teacherStaffId -> [IndexModel] of that teacher
 *   protector/getHomeByStudent       studentId -> [IndexModel] of that student (own account or child)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;

final class HomeRoutes implements Routes {

    @Override
    public void register(CanteenBackend backend) {
        backend.route("sysVUser/getMyInfo", this::getMyInfo);
        backend.route("sysVUser/v2/getMyInfo", this::getMyInfo);
        backend.route("sysVUser/enterBinding", this::enterBinding);
        backend.route("business/getVendorInfo", this::getVendorInfo);
        backend.route("protector/getHome", this::getHome);
        backend.route("sysVUser/v2/getHome", this::getHome);
        backend.route("protector/getHomeByTeacherStaff", this::getHomeByTeacherStaff);
        backend.route("protector/getHomeByStudent", this::getHomeByStudent);
    }

    private Reply getMyInfo(Call c) {
        return Reply.ok(Views.userInfo(c, c.currentUser()));
    }

    private Reply enterBinding(Call c) {
        JsonObject user = c.currentUser();
        Store s = c.store();
        long bindId = c.requiredLong("bindId");
        int roleType = (int) c.requiredLong("roleType");
        long schoolId = c.longField("schoolId", 0);
        String phone = c.field("phone");
        if (phone != null && !phone.equals(Store.str(user, "phone"))) {
            throw notYours(c);
        }
        switch (roleType) {
            case Views.ROLE_PARENT: {
                for (JsonObject parent : Views.parentsOf(s, user)) {
                    if (schoolId != 0 && Store.num(parent, "schoolId") != schoolId) {
                        continue;
                    }
                    boolean match = Store.num(parent, "id") == bindId;
                    for (JsonObject child : Views.childrenOf(s, parent)) {
                        match |= Store.num(child, "id") == bindId;
                    }
                    if (match) {
                        return Reply.ok(parentModel(c, parent, user));
                    }
                }
                throw notYours(c);
            }
            case Views.ROLE_TEACHER: {
                JsonObject teacher = own(c, "teachers", bindId, schoolId, user);
                JsonObject data = new JsonObject();
                data.addProperty("teacherStaffId", Store.num(teacher, "id"));
                data.addProperty("schoolId", Store.num(teacher, "schoolId"));
                return Reply.ok(data);
            }
            case Views.ROLE_VENDOR: {
                JsonObject vendor = own(c, "vendors", bindId, schoolId, user);
                return Reply.ok(vendorLogin(c, vendor, user));
            }
            case Views.ROLE_STUDENT: {
                JsonObject student = own(c, "students", bindId, schoolId, user);
                JsonObject data = new JsonObject();
                data.addProperty("studentId", Store.num(student, "id"));
                data.addProperty("schoolId", Store.num(student, "schoolId"));
                return Reply.ok(data);
            }
            default:
                throw new ApiError(Reply.BAD_PARAM, c.text("不支持的身份类型：" + roleType, "Unsupported role type: " + roleType));
        }
    }

    /** ParentModel: the parent row entered (userId is the parent row's id, as getHome sends it back). */
    static JsonObject parentModel(Call c, JsonObject parent, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("schoolId", Store.num(parent, "schoolId"));
        data.addProperty("userId", Store.num(parent, "id"));
        data.addProperty("nick", Store.str(parent, "nick", Store.str(user, "name", "")));
        data.addProperty("avatar", c.url(Store.str(parent, "avatar", Store.str(user, "avatar", ""))));
        data.addProperty("phone", Store.str(user, "phone", ""));
        data.addProperty("countryCode", Store.str(user, "countryCode", ""));
        data.addProperty("parentCommittee", String.valueOf(Store.num(parent, "parentCommittee")));
        return data;
    }

    /** LoginModel of a vendor's provider account: the session token, the account and its menus. */
    static JsonObject vendorLogin(Call c, JsonObject vendor, JsonObject user) {
        JsonObject account = new JsonObject();
        account.addProperty("id", Store.num(vendor, "id"));
        account.addProperty("account", Store.str(vendor, "account", ""));
        account.addProperty("nick", Store.str(vendor, "name", ""));
        account.addProperty("avatar", c.url(Store.str(vendor, "avatar", "")));
        account.addProperty("schoolId", Store.num(vendor, "schoolId"));
        account.addProperty("venderId", Store.num(vendor, "venderId"));
        account.addProperty("tripartiteStaffId", Store.num(vendor, "tripartiteStaffId"));
        JsonObject data = new JsonObject();
        data.addProperty("token", c.token());
        data.add("user", account);
        data.add("menuList", Views.menuList(c.store(), new LinkedHashSet<>(Store.ids(vendor, "menuIds"))));
        data.addProperty("schoolId", Store.num(vendor, "schoolId"));
        data.addProperty("userId", Store.num(user, "id"));
        data.addProperty("nick", Store.str(vendor, "name", ""));
        data.addProperty("phone", Store.str(user, "phone", ""));
        data.addProperty("countryCode", Store.str(user, "countryCode", ""));
        data.addProperty("avatar", c.url(Store.str(vendor, "avatar", "")));
        return data;
    }

    private Reply getVendorInfo(Call c) {
        JsonObject user = c.currentUser();
        long accountId = c.requiredLong("providerAccountId");
        JsonObject vendor = c.store().byId("vendors", accountId);
        if (vendor == null || Store.num(vendor, "userId") != Store.num(user, "id")) {
            throw notYours(c);
        }
        long tripartiteStaffId = c.longField("tripartiteStaffId", 0);
        if (tripartiteStaffId != 0 && tripartiteStaffId != Store.num(vendor, "tripartiteStaffId")) {
            throw notYours(c);
        }
        return Reply.ok(Views.merchant(c, vendor));
    }

    private Reply getHome(Call c) {
        JsonObject user = c.currentUser();
        String phone = c.field("phone");
        if (phone != null && !phone.equals(Store.str(user, "phone"))) {
            throw notYours(c);
        }
        Store s = c.store();
        JsonArray list = new JsonArray();
        for (JsonObject parent : Views.parentsOf(s, user)) {
            for (JsonObject child : Views.childrenOf(s, parent)) {
                list.add(Views.childIndex(c, parent, child, user));
            }
        }
        return Reply.ok(list);
    }

    private Reply getHomeByTeacherStaff(Call c) {
        JsonObject user = c.currentUser();
        JsonObject teacher = own(c, "teachers", c.requiredLong("teacherStaffId"), c.longField("schoolId", 0), user);
        JsonArray list = new JsonArray();
        list.add(Views.teacherIndex(c, teacher, user));
        return Reply.ok(list);
    }

    private Reply getHomeByStudent(Call c) {
        JsonObject user = c.currentUser();
        Store s = c.store();
        JsonObject student = s.byId("students", c.requiredLong("studentId"));
        if (student == null) {
            throw notYours(c);
        }
        JsonArray list = new JsonArray();
        if (Store.num(student, "userId") == Store.num(user, "id")) {
            list.add(Views.studentIndex(c, student, user));
        } else {
            JsonObject parent = Views.parentOfChild(s, user, student);
            if (parent == null) {
                throw notYours(c);
            }
            list.add(Views.childIndex(c, parent, student, user));
        }
        return Reply.ok(list);
    }

    /** The row of the table with this id that belongs to the user (and, if given, to the school). */
    private static JsonObject own(Call c, String table, long id, long schoolId, JsonObject user) {
        JsonObject row = c.store().byId(table, id);
        if (row == null || Store.num(row, "userId") != Store.num(user, "id")
                || (schoolId != 0 && Store.num(row, "schoolId") != schoolId)) {
            throw notYours(c);
        }
        return row;
    }

    private static ApiError notYours(Call c) {
        return new ApiError(Reply.NOT_FOUND, c.text("未找到该身份信息", "No such identity for this account"));
    }
}
