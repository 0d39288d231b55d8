/*
 * Stand-in for the app's backend server: a class teacher reports which students eat each meal of
 * a day and later confirms who ate (tables of seed-meals.json; all calls need the login token and
 * a teachers row of the user teaching that school's class).
 * mealCategories: the meal slots of a school (weight 1 to 3 orders them). mealReports: one row per
 * class, day and slot with the reported students (stuIds) and, once confirmed, confirmedIds.
 * A day before today is closed: nothing can be reported or confirmed any more.
 *   gradeBindTeacher/mealManagement  schoolId, classId, date (yyyy-MM-dd) -> {status 1 open / 2
 *                              closed, menuId and vendorId of the published menu of that day (0 if
 *                              none), categoryList with isReport 1 (reported) and reportCount,
 *                              confirmCount per slot}
 *   gradeBindTeacher/getReportStudent  schoolId, classId, date, categoryId -> {status 1 open / 2
 *                              closed or confirmed, studentList with reportStatus 2 reported / 1 not,
 *                              confirmStatus, isHaveTaboos 2 when the student has a food taboo}
 *   gradeBindTeacher/getConfirmStudent  same -> status 1 open, 2 confirmed, 3 closed unconfirmed
 *   gradeBindTeacher/mealReport   schoolId, classId, teacherId, date, categoryId, stuIds ("[3, 7]")
 *                              -> keeps the slot's reported students (replacing earlier ones)
 *   gradeBindTeacher/mealConfirmation  the same plus vendorId, menuId -> the students who ate;
 *                              only reported students can be confirmed
 * An empty or malformed stuIds, a student not in the class, or an unknown slot is refused.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class MealRoutes implements Routes {

    private static final String CLOSED = "10006";

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-meals.json");
        backend.route("gradeBindTeacher/mealManagement", this::mealManagement);
        backend.route("gradeBindTeacher/getReportStudent", c -> students(c, false));
        backend.route("gradeBindTeacher/getConfirmStudent", c -> students(c, true));
        backend.route("gradeBindTeacher/mealReport", c -> submit(c, false));
        backend.route("gradeBindTeacher/mealConfirmation", c -> submit(c, true));
    }

    /** The request's school, class and day, checked against the user's teacher rows. */
    private static final class Slot {
        long schoolId;
        long classId;
        LocalDate day;
        String date;
        JsonObject teacher;
    }

    private static Slot slot(Call c) {
        JsonObject user = c.currentUser();
        Slot slot = new Slot();
        slot.schoolId = c.requiredLong("schoolId");
        slot.classId = c.requiredLong("classId");
        slot.date = c.required("date");
        try {
            slot.day = LocalDate.parse(slot.date);
        } catch (DateTimeParseException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("日期格式错误", "Malformed date"));
        }
        for (JsonObject t : Views.teachersOf(c.store(), user)) {
            if (Store.num(t, "schoolId") == slot.schoolId && Store.num(t, "classId") == slot.classId) {
                slot.teacher = t;
            }
        }
        if (slot.teacher == null) {
            throw new ApiError(MenuRoutes.NO_RIGHT, c.text("您不是该班级的老师", "You do not teach this class"));
        }
        return slot;
    }

    private static boolean open(Slot slot) {
        return !slot.day.isBefore(LocalDate.now());
    }

    private static JsonObject category(Call c, Slot slot) {
        JsonObject cat = c.store().byId("mealCategories", c.requiredLong("categoryId"));
        if (cat == null || Store.num(cat, "schoolId") != slot.schoolId) {
            throw new ApiError(Reply.NOT_FOUND, c.text("餐次不存在", "No such meal"));
        }
        return cat;
    }

    private static JsonObject report(Store s, Slot slot, long categoryId) {
        for (JsonObject r : s.where("mealReports", "classId", slot.classId)) {
            if (Store.num(r, "schoolId") == slot.schoolId && slot.date.equals(Store.str(r, "date"))
                    && Store.num(r, "categoryId") == categoryId) {
                return r;
            }
        }
        return null;
    }

    private static List<JsonObject> classStudents(Store s, Slot slot) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : s.where("students", "classId", slot.classId)) {
            if (Store.num(st, "schoolId") == slot.schoolId) {
                out.add(st);
            }
        }
        return out;
    }

    private Reply mealManagement(Call c) {
        Slot slot = slot(c);
        Store s = c.store();
        JsonObject menu = MenuRoutes.menuOn(s, slot.schoolId, slot.day);
        JsonArray cats = new JsonArray();
        for (JsonObject cat : s.where("mealCategories", "schoolId", slot.schoolId)) {
            JsonObject r = report(s, slot, Store.num(cat, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(cat, "id"));
            o.addProperty("chname", Store.str(cat, "chname", ""));
            o.addProperty("enname", Store.str(cat, "enname", ""));
            o.addProperty("weight", Store.num(cat, "weight"));
            o.addProperty("vendorId", Store.num(cat, "vendorId"));
            o.addProperty("ownerId", slot.schoolId);
            o.addProperty("status", 1);
            o.addProperty("isReport", r == null ? 0 : 1);
            o.addProperty("reportCount", r == null ? 0 : Store.ids(r, "stuIds").size());
            o.addProperty("confirmCount", r == null ? 0 : Store.ids(r, "confirmedIds").size());
            cats.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", open(slot) ? 1 : 2);
        data.addProperty("menuId", menu == null ? 0 : Store.num(menu, "id"));
        data.addProperty("vendorId", menu == null ? 0 : Store.num(menu, "vendorId"));
        data.add("categoryList", cats);
        return Reply.ok(data);
    }

    private Reply students(Call c, boolean confirming) {
        Slot slot = slot(c);
        Store s = c.store();
        JsonObject r = report(s, slot, Store.num(category(c, slot), "id"));
        List<Long> reported = Store.ids(r, "stuIds");
        List<Long> confirmed = Store.ids(r, "confirmedIds");
        boolean isConfirmed = r != null && r.has("confirmedIds");
        int status;
        if (confirming) {
            status = isConfirmed ? 2 : open(slot) ? 1 : 3;
        } else {
            status = open(slot) && !isConfirmed ? 1 : 2;
        }
        JsonArray list = new JsonArray();
        for (JsonObject st : classStudents(s, slot)) {
            long id = Store.num(st, "id");
            String taboo = Store.str(st, "tabooName", "");
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("realname", Store.str(st, "realname", ""));
            o.addProperty("studentNo", Store.str(st, "studentNo", ""));
            o.addProperty("avatar", c.url(Store.str(st, "avatar", "")));
            o.addProperty("status", 1);
            o.addProperty("reportStatus", reported.contains(id) ? 2 : 1);
            o.addProperty("confirmStatus", confirmed.contains(id) ? 2 : 1);
            o.addProperty("isHaveTaboos", taboo.isEmpty() || "无".equals(taboo) ? 1 : 2);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.add("studentList", list);
        return Reply.ok(data);
    }

    private Reply submit(Call c, boolean confirming) {
        Slot slot = slot(c);
        Store s = c.store();
        long teacherId = c.requiredLong("teacherId");
        if (teacherId != Store.num(slot.teacher, "id")) {
            throw new ApiError(MenuRoutes.NO_RIGHT, c.text("您不是该班级的老师", "You do not teach this class"));
        }
        JsonObject cat = category(c, slot);
        Set<Long> ids = parseIds(c);
        Set<Long> inClass = new LinkedHashSet<>();
        for (JsonObject st : classStudents(s, slot)) {
            inClass.add(Store.num(st, "id"));
        }
        if (!inClass.containsAll(ids)) {
            throw new ApiError(Reply.BAD_PARAM, c.text("学生不在该班级", "A student is not in this class"));
        }
        if (!open(slot)) {
            throw new ApiError(CLOSED, c.text("该日已截止", "This day is closed"));
        }
        JsonObject r = report(s, slot, Store.num(cat, "id"));
        if (r != null && r.has("confirmedIds")) {
            throw new ApiError(CLOSED, c.text("该餐次已确认", "This meal has been confirmed already"));
        }
        JsonArray array = new JsonArray();
        for (Long id : ids) {
            array.add(id);
        }
        if (confirming) {
            if (r == null || !Store.ids(r, "stuIds").containsAll(ids)) {
                throw new ApiError(Reply.BAD_PARAM, c.text("只能确认已报餐的学生", "Only reported students can be confirmed"));
            }
            r.add("confirmedIds", array);
            r.addProperty("vendorId", c.longField("vendorId", 0));
            r.addProperty("menuId", c.longField("menuId", 0));
            return Reply.ok(null, c.text("确认成功", "Confirmed"));
        }
        if (r == null) {
            r = new JsonObject();
            r.addProperty("schoolId", slot.schoolId);
            r.addProperty("classId", slot.classId);
            r.addProperty("date", slot.date);
            r.addProperty("categoryId", Store.num(cat, "id"));
            s.insert("mealReports", r);
        }
        r.addProperty("teacherId", teacherId);
        r.add("stuIds", array);
        return Reply.ok(null, c.text("报餐成功", "Meals reported"));
    }

    /** stuIds as the app sends it: a list's text form, e.g. "[3, 7]". */
    private static Set<Long> parseIds(Call c) {
        String text = c.required("stuIds").replace("[", "").replace("]", "").trim();
        Set<Long> ids = new LinkedHashSet<>();
        try {
            for (String part : text.split(",")) {
                if (!part.trim().isEmpty()) {
                    ids.add(Long.parseLong(part.trim()));
                }
            }
        } catch (NumberFormatException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("参数格式错误：stuIds", "Malformed parameter: stuIds"));
        }
        if (ids.isEmpty()) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择学生", "Please select students"));
        }
        return ids;
    }
}
