/*
 * Stand-in for the app's backend server: food taboos (seed-taboo.json).
 * Tables: taboos (the catalogue: groups with parentId 0, taboos under them), tabooSchools (per
 * school: taboosReview 1 when a taboo list needs proof photos and a review), tabooRecords (one per
 * person: ownerType student|teacher|tripartite, ownerId, taboosIds, reviewStatus 1 under review,
 * 2 passed, 3 rejected with reason/reasonEn, reviewContent = proof photo paths).
 *   utils/queryTaboosList            schoolId -> [group {id, chname, enname, children}]
 *   baseItemManagement/queryTaboos   name, schoolId -> the groups and taboos whose name holds name
 *                                    (a supplier account: ProductRoutes' allergens)
 *   protector/getTaboos              schoolId, stuId -> FoodTabooModel of a student
 *   protector/getTaboosByTeacherStaff  schoolId, teacherStaffId -> FoodTabooModel of a teacher
 *   protector/getTaboosByTripartite  schoolId, tripartiteId -> FoodTabooModel of a vendor's staff
 *   protector/addTaboos, protector/addTaboosByTeacherStaff, protector/addTaboosByTripartite
 *                                    the same ids plus taboosIds "1,2", reviewContent ["path"]:
 *                                    replaces the person's list; where the school reviews taboos a
 *                                    non-empty list needs a photo and goes under review
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class TabooRoutes implements Routes {

    private final ProductRoutes products = new ProductRoutes();

    private static final int UNDER_REVIEW = 1;
    static final int PASSED = 2;

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-taboo.json");
        backend.route("utils/queryTaboosList", c -> Reply.ok(catalogue(c, null)));
        // Shared with the product editor's allergen search: a supplier account gets the supplier's
        // allergen list (ProductRoutes), everyone else the taboo catalogue.
        backend.route("baseItemManagement/queryTaboos", c -> c.store().where("vendors", "userId",
                Store.num(c.currentUser(), "id")).isEmpty()
                ? Reply.ok(catalogue(c, c.field("name", ""))) : products.queryTaboos(c));
        backend.route("protector/getTaboos", c -> Reply.ok(record(c, "student", studentId(c))));
        backend.route("protector/getTaboosByTeacherStaff", c -> Reply.ok(record(c, "teacher", teacherId(c))));
        backend.route("protector/getTaboosByTripartite", c -> Reply.ok(record(c, "tripartite", tripartiteId(c))));
        backend.route("protector/addTaboos", c -> save(c, "student", studentId(c)));
        backend.route("protector/addTaboosByTeacherStaff", c -> save(c, "teacher", teacherId(c)));
        backend.route("protector/addTaboosByTripartite", c -> save(c, "tripartite", tripartiteId(c)));
    }

    private static long studentId(Call c) {
        return Store.num(PersonalAccess.student(c, c.requiredLong("stuId")), "id");
    }

    private static long teacherId(Call c) {
        return Store.num(PersonalAccess.teacher(c, c.requiredLong("teacherStaffId")), "id");
    }

    private static long tripartiteId(Call c) {
        return Store.num(PersonalAccess.vendorByTripartite(c, c.requiredLong("tripartiteId")), "tripartiteStaffId");
    }

    /** The groups with their taboos; with a search text only what matches it (a matching group whole). */
    private static JsonArray catalogue(Call c, String search) {
        c.currentUser();
        String q = search == null ? null : search.toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject group : c.store().where("taboos", "parentId", 0)) {
            boolean groupMatches = q == null || matches(group, q);
            JsonArray children = new JsonArray();
            for (JsonObject taboo : c.store().where("taboos", "parentId", Store.num(group, "id"))) {
                if (groupMatches || matches(taboo, q)) {
                    children.add(taboo.deepCopy());
                }
            }
            if (children.size() > 0) {
                JsonObject g = group.deepCopy();
                g.add("children", children);
                out.add(g);
            }
        }
        return out;
    }

    private static boolean matches(JsonObject row, String q) {
        return Store.str(row, "chname", "").toLowerCase(Locale.ROOT).contains(q)
                || Store.str(row, "enname", "").toLowerCase(Locale.ROOT).contains(q);
    }

    static JsonObject findRecord(Store s, String ownerType, long ownerId) {
        for (JsonObject r : s.table("tabooRecords")) {
            if (ownerType.equals(Store.str(r, "ownerType")) && Store.num(r, "ownerId") == ownerId) {
                return r;
            }
        }
        return null;
    }

    private static int taboosReview(Call c) {
        JsonObject school = c.store().byId("tabooSchools", c.requiredLong("schoolId"));
        return school == null ? 0 : (int) Store.num(school, "taboosReview");
    }

    /** FoodTabooModel: the person's taboos, the school's review rule and the review state. */
    private static JsonObject record(Call c, String ownerType, long ownerId) {
        JsonObject r = findRecord(c.store(), ownerType, ownerId);
        JsonArray list = new JsonArray();
        JsonArray photos = new JsonArray();
        if (r != null) {
            for (long id : Store.ids(r, "taboosIds")) {
                JsonObject taboo = c.store().byId("taboos", id);
                if (taboo != null) {
                    JsonObject t = new JsonObject();
                    t.addProperty("taboosId", String.valueOf(id));
                    t.addProperty("chname", Store.str(taboo, "chname", ""));
                    t.addProperty("enname", Store.str(taboo, "enname", ""));
                    list.add(t);
                }
            }
            if (r.has("reviewContent")) {
                for (JsonElement p : r.getAsJsonArray("reviewContent")) {
                    photos.add(c.url(p.getAsString()));
                }
            }
        }
        JsonObject m = new JsonObject();
        m.add("taboosList", list);
        m.addProperty("taboosReview", taboosReview(c));
        m.addProperty("reviewStatus", r == null ? 0 : Store.num(r, "reviewStatus"));
        m.add("reviewContent", photos);
        m.addProperty("reason", r == null ? "" : c.english() ? Store.str(r, "reasonEn", "") : Store.str(r, "reason", ""));
        return m;
    }

    private Reply save(Call c, String ownerType, long ownerId) {
        Store s = c.store();
        List<Long> ids = new ArrayList<>();
        for (String part : c.field("taboosIds", "").split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            JsonObject taboo;
            try {
                taboo = s.byId("taboos", Long.parseLong(part.trim()));
            } catch (NumberFormatException e) {
                taboo = null;
            }
            if (taboo == null || Store.num(taboo, "parentId") == 0) {
                throw new ApiError(Reply.BAD_PARAM, c.text("没有这个忌口：" + part, "No such taboo: " + part));
            }
            if (!ids.contains(Store.num(taboo, "id"))) {
                ids.add(Store.num(taboo, "id"));
            }
        }
        JsonArray photos = new JsonArray();
        try {
            JsonElement sent = new JsonParser().parse(c.field("reviewContent", "[]"));
            for (JsonElement p : sent.getAsJsonArray()) {
                photos.add(p.getAsString());
            }
        } catch (RuntimeException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("证明材料格式错误", "Malformed proof photos"));
        }
        boolean review = taboosReview(c) == 1 && !ids.isEmpty();
        if (review && photos.size() == 0) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请上传忌口证明材料", "Please upload proof photos of the taboos"));
        }
        JsonObject r = findRecord(s, ownerType, ownerId);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("ownerType", ownerType);
            r.addProperty("ownerId", ownerId);
            s.insert("tabooRecords", r);
        }
        JsonArray idArray = new JsonArray();
        ids.forEach(idArray::add);
        r.addProperty("schoolId", c.requiredLong("schoolId"));
        r.add("taboosIds", idArray);
        r.add("reviewContent", photos);
        r.addProperty("reviewStatus", review ? UNDER_REVIEW : PASSED);
        r.addProperty("reason", "");
        r.addProperty("reasonEn", "");
        return Reply.ok(null, review ? c.text("已提交，等待审核", "Submitted for review") : c.text("保存成功", "Saved"));
    }
}
