/*
 * Stand-in for the app's backend server: who may see and change a person's data in the personal
 * areas (TabooRoutes, NutritionRoutes, ProfileRoutes). A student belongs to its own account and to
 * the accounts of its parents; a teacher and a vendor (by its id or tripartiteStaffId) to their own
 * account; a wallet to the account that owns the student, teacher or vendor holding it.
 */
package backend;

import com.google.gson.JsonObject;

final class PersonalAccess {

    private PersonalAccess() {
    }

    static JsonObject student(Call c, long id) {
        JsonObject user = c.currentUser();
        JsonObject student = c.store().byId("students", id);
        if (student == null || !(Store.num(student, "userId") == Store.num(user, "id")
                || Views.parentOfChild(c.store(), user, student) != null)) {
            throw notFound(c);
        }
        return student;
    }

    static JsonObject teacher(Call c, long id) {
        return own(c, c.store().byId("teachers", id));
    }

    static JsonObject vendor(Call c, long id) {
        return own(c, c.store().byId("vendors", id));
    }

    static JsonObject vendorByTripartite(Call c, long tripartiteStaffId) {
        return own(c, c.store().first("vendors", "tripartiteStaffId", String.valueOf(tripartiteStaffId)));
    }

    /** The student, teacher or vendor row of the current user that holds this wallet. */
    static JsonObject walletHolder(Call c, long walletId) {
        JsonObject user = c.currentUser();
        Store s = c.store();
        for (String table : new String[]{"students", "teachers", "vendors"}) {
            for (JsonObject row : s.where(table, "walletId", walletId)) {
                if (Store.num(row, "userId") == Store.num(user, "id")
                        || ("students".equals(table) && Views.parentOfChild(s, user, row) != null)) {
                    return row;
                }
            }
        }
        throw notFound(c);
    }

    private static JsonObject own(Call c, JsonObject row) {
        if (row == null || Store.num(row, "userId") != Store.num(c.currentUser(), "id")) {
            throw notFound(c);
        }
        return row;
    }

    static ApiError notFound(Call c) {
        return new ApiError(Reply.NOT_FOUND, c.text("未找到该用户信息", "No such person for this account"));
    }
}
