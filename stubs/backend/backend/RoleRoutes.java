/*
 * Stand-in for the app's backend server: identity certification, adding a child and the
 * questionnaires of the role homes (all calls need the login token). Its data (seed-roles.json)
 * adds school roster rows nobody has certified yet (userId 0): students, a teacher and a vendor
 * operator account, and the questionnaires a school publishes. Roster rows may name the phones
 * the school registered: "phone" (the person's own) and, for students, "parentPhones".
 *   sysVUser/parentBindStudent  schoolSign -> {status}: binds the students of that school whose
 *       parentPhones hold the user's phone (status false); none left to bind gives status true
 *       (the app asks for the child's name and number); an unknown code is refused
 *   protector/bindStu   schoolId, schoolSign, realname, uniqno (student number), phone ->
 *       binds that student to the user: as the student's own account when the roster phone is the
 *       user's, else as a child of the user's parent identity at that school (made if missing)
 *   sysVUser/teacherStaffLogin  schoolSign [, name, staffNo] -> TeacherModel: claims the teacher
 *       roster row with that name and staff number (or, without them, the one with the user's
 *       phone) for the user
 *   sysVUser/operatorLogin  schoolSign, password [, name, IdCard] -> LoginModel of the vendor
 *       operator account so found, which the password must open
 *   sysVUser/parentLogin    schoolSign -> ParentModel: binds the children registered with the
 *       user's phone (or enters the parent identity the user already has there)
 *   sysVUser/studentLogin   schoolSign -> StudentModel: claims the student with the user's phone
 *   questionnaireAnswer/getQuestionnaireList  phone, countryCode -> [QuestionnaireModel] of the
 *       schools where the user holds an identity
 * A roster row certified by another account, wrong details or a wrong password are refused.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class RoleRoutes implements Routes {

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-roles.json");
        backend.route("sysVUser/parentBindStudent", this::parentBindStudent);
        backend.route("protector/bindStu", this::bindStu);
        backend.route("sysVUser/teacherStaffLogin", this::teacherStaffLogin);
        backend.route("sysVUser/operatorLogin", this::operatorLogin);
        backend.route("sysVUser/parentLogin", this::parentLogin);
        backend.route("sysVUser/studentLogin", this::studentLogin);
        backend.route("questionnaireAnswer/getQuestionnaireList", this::questionnaires);
    }

    private Reply parentBindStudent(Call c) {
        JsonObject user = c.currentUser();
        JsonObject school = SchoolRoutes.bySign(c);
        List<JsonObject> found = registeredChildren(c, user, school);
        for (JsonObject student : found) {
            addChild(c, user, school, student);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", found.isEmpty());
        return Reply.ok(data);
    }

    private Reply bindStu(Call c) {
        JsonObject user = c.currentUser();
        checkPhone(c, user);
        Store s = c.store();
        JsonObject school = s.byId("schools", c.requiredLong("schoolId"));
        String sign = c.field("schoolSign");
        if (school == null || (sign != null && !sign.trim().equalsIgnoreCase(Store.str(school, "schoolSign", "")))) {
            throw new ApiError(Reply.NOT_FOUND, c.text("学校鉴证码不存在", "No school has this code"));
        }
        String name = c.required("realname").trim();
        String number = c.required("uniqno").trim();
        JsonObject student = null;
        for (JsonObject row : s.where("students", "schoolId", Store.num(school, "id"))) {
            if (name.equals(Store.str(row, "realname")) && number.equalsIgnoreCase(Store.str(row, "studentNo", ""))) {
                student = row;
            }
        }
        if (student == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("未找到该学生，请核对姓名和学号", "No such student: check the name and student number"));
        }
        if (Store.str(user, "phone", "").equals(Store.str(student, "phone"))) {
            claim(c, student, user);
        } else {
            JsonObject parent = parentAt(c, user, school);
            if (parent != null && Store.ids(student, "parentIds").contains(Store.num(parent, "id"))) {
                throw new ApiError(Reply.BAD_PARAM, c.text("您已绑定该学生", "This student is already bound to you"));
            }
            addChild(c, user, school, student);
        }
        return Reply.ok(null, c.text("绑定成功", "Bound"));
    }

    private Reply teacherStaffLogin(Call c) {
        JsonObject user = c.currentUser();
        JsonObject school = SchoolRoutes.bySign(c);
        String name = c.field("name");
        String staffNo = c.field("staffNo");
        JsonObject teacher = null;
        for (JsonObject row : c.store().where("teachers", "schoolId", Store.num(school, "id"))) {
            boolean match = staffNo == null
                    ? Store.str(user, "phone", "").equals(Store.str(row, "phone"))
                    : staffNo.trim().equalsIgnoreCase(Store.str(row, "staffNo", "")) && (name == null || name.trim().equals(Store.str(row, "name")));
            if (match) {
                teacher = row;
            }
        }
        if (teacher == null) {
            throw new ApiError(Reply.NOT_FOUND, staffNo == null
                    ? c.text("该学校未登记您的手机号", "The school has not registered your phone")
                    : c.text("姓名或教工号不正确", "Wrong name or staff number"));
        }
        claim(c, teacher, user);
        JsonObject data = new JsonObject();
        data.addProperty("teacherStaffId", Store.num(teacher, "id"));
        data.addProperty("schoolId", Store.num(teacher, "schoolId"));
        return Reply.ok(data, c.text("认证成功", "Certified"));
    }

    private Reply operatorLogin(Call c) {
        JsonObject user = c.currentUser();
        JsonObject school = SchoolRoutes.bySign(c);
        String password = c.required("password");
        String name = c.field("name");
        String idCard = c.field("IdCard");
        JsonObject vendor = null;
        for (JsonObject row : c.store().where("vendors", "schoolId", Store.num(school, "id"))) {
            boolean match = idCard == null
                    ? Store.str(user, "phone", "").equals(Store.str(row, "phone"))
                    : idCard.trim().equalsIgnoreCase(Store.str(row, "idCard", "")) && (name == null || name.trim().equals(Store.str(row, "name")));
            if (match) {
                vendor = row;
            }
        }
        if (vendor == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("未找到该运营商员工", "No operator staff with these details"));
        }
        if (!password.equals(Store.str(vendor, "password"))) {
            throw new ApiError(Reply.WRONG_CODE, c.text("密码错误", "Wrong password"));
        }
        claim(c, vendor, user);
        return Reply.ok(HomeRoutes.vendorLogin(c, vendor, user), c.text("认证成功", "Certified"));
    }

    private Reply parentLogin(Call c) {
        JsonObject user = c.currentUser();
        JsonObject school = SchoolRoutes.bySign(c);
        for (JsonObject student : registeredChildren(c, user, school)) {
            addChild(c, user, school, student);
        }
        JsonObject parent = parentAt(c, user, school);
        if (parent == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("该学校未登记您的手机号", "The school has not registered your phone"));
        }
        return Reply.ok(HomeRoutes.parentModel(c, parent, user), c.text("认证成功", "Certified"));
    }

    private Reply studentLogin(Call c) {
        JsonObject user = c.currentUser();
        JsonObject school = SchoolRoutes.bySign(c);
        for (JsonObject student : c.store().where("students", "schoolId", Store.num(school, "id"))) {
            if (Store.str(user, "phone", "").equals(Store.str(student, "phone"))) {
                claim(c, student, user);
                JsonObject data = new JsonObject();
                data.addProperty("studentId", Store.num(student, "id"));
                data.addProperty("schoolId", Store.num(student, "schoolId"));
                return Reply.ok(data, c.text("认证成功", "Certified"));
            }
        }
        throw new ApiError(Reply.NOT_FOUND, c.text("该学校未登记您的手机号", "The school has not registered your phone"));
    }

    private Reply questionnaires(Call c) {
        JsonObject user = c.currentUser();
        checkPhone(c, user);
        Store s = c.store();
        Set<Long> schoolIds = new LinkedHashSet<>();
        for (String table : new String[]{"parents", "teachers", "vendors", "students"}) {
            for (JsonObject row : s.where(table, "userId", Store.num(user, "id"))) {
                schoolIds.add(Store.num(row, "schoolId"));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject q : s.table("questionnaires")) {
            if (schoolIds.contains(Store.num(q, "schoolId"))) {
                JsonObject m = new JsonObject();
                m.addProperty("id", Store.num(q, "id"));
                m.addProperty("titleCn", Store.str(q, "titleCn", ""));
                m.addProperty("titleEn", Store.str(q, "titleEn", ""));
                m.addProperty("schoolLogo", c.url(Store.str(Views.school(s, q), "logo", "")));
                list.add(m);
            }
        }
        return Reply.ok(list);
    }

    // ---- helpers ----

    private static void checkPhone(Call c, JsonObject user) {
        String phone = c.field("phone");
        if (phone != null && !phone.equals(Store.str(user, "phone"))) {
            throw new ApiError(Reply.BAD_PARAM, c.text("手机号与登录账号不符", "The phone is not the signed-in one"));
        }
    }

    /** The school's students registered with the user's phone as a parent phone, not yet bound. */
    private static List<JsonObject> registeredChildren(Call c, JsonObject user, JsonObject school) {
        List<JsonObject> out = new ArrayList<>();
        String phone = Store.str(user, "phone", "");
        JsonObject parent = parentAt(c, user, school);
        for (JsonObject student : c.store().where("students", "schoolId", Store.num(school, "id"))) {
            boolean registered = false;
            if (student.has("parentPhones") && student.get("parentPhones").isJsonArray()) {
                for (JsonElement p : student.getAsJsonArray("parentPhones")) {
                    registered |= p.isJsonPrimitive() && phone.equals(p.getAsString());
                }
            }
            boolean bound = parent != null && Store.ids(student, "parentIds").contains(Store.num(parent, "id"));
            if (registered && !bound) {
                out.add(student);
            }
        }
        return out;
    }

    private static JsonObject parentAt(Call c, JsonObject user, JsonObject school) {
        for (JsonObject parent : Views.parentsOf(c.store(), user)) {
            if (Store.num(parent, "schoolId") == Store.num(school, "id")) {
                return parent;
            }
        }
        return null;
    }

    /** Adds the student to the parentIds of the user's parent identity at the school (made if missing). */
    private static void addChild(Call c, JsonObject user, JsonObject school, JsonObject student) {
        JsonObject parent = parentAt(c, user, school);
        if (parent == null) {
            parent = new JsonObject();
            parent.addProperty("userId", Store.num(user, "id"));
            parent.addProperty("schoolId", Store.num(school, "id"));
            parent.addProperty("nick", Store.str(user, "name", ""));
            parent.addProperty("avatar", Store.str(user, "avatar", ""));
            parent.addProperty("parentCommittee", 0);
            parent.add("menuIds", new JsonArray());
            c.store().insert("parents", parent);
        }
        if (!student.has("parentIds") || !student.get("parentIds").isJsonArray()) {
            student.add("parentIds", new JsonArray());
        }
        student.getAsJsonArray("parentIds").add(Store.num(parent, "id"));
    }

    /** Gives a roster row to the user; one certified by another account is refused. */
    private static void claim(Call c, JsonObject row, JsonObject user) {
        long owner = Store.num(row, "userId");
        if (owner != 0 && owner != Store.num(user, "id")) {
            throw new ApiError(Reply.BAD_PARAM, c.text("该身份已被其他账号认证", "Another account has certified this identity"));
        }
        row.addProperty("userId", Store.num(user, "id"));
    }
}
