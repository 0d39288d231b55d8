/*
 * Stand-in for the app's backend server: the school lookup by its verification code, used before
 * certification and child binding (no login needed: the old login screens ask before signing in).
 *   utils/getSchool   schoolSign, language -> {id, chname, enname} (SchoolNameModel) of the school
 *                     whose "schoolSign" matches (case-insensitive, surrounding spaces ignored);
 *                     an unknown code is refused with Reply.NOT_FOUND
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Locale;

final class SchoolRoutes implements Routes {

    @Override
    public void register(CanteenBackend backend) {
        backend.route("utils/getSchool", this::getSchool);
    }

    private Reply getSchool(Call c) {
        JsonObject school = bySign(c);
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(Store.num(school, "id")));
        data.addProperty("chname", Store.str(school, "name", ""));
        data.addProperty("enname", Store.str(school, "ename", ""));
        return Reply.ok(data);
    }

    /** The school whose schoolSign is the call's schoolSign field; an unknown code is refused. */
    static JsonObject bySign(Call c) {
        String sign = c.required("schoolSign").trim().toUpperCase(Locale.ROOT);
        for (JsonObject school : c.store().table("schools")) {
            String schoolSign = Store.str(school, "schoolSign");
            if (schoolSign != null && schoolSign.trim().toUpperCase(Locale.ROOT).equals(sign)) {
                return school;
            }
        }
        throw new ApiError(Reply.NOT_FOUND, c.text("学校鉴证码不存在", "No school has this code"));
    }
}
