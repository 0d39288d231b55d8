/*
 * Stand-in for the app's backend server: the message area. Rows of the "messages" table belong to
 * a user (userId) and are system messages (type 1) or approval messages (type 2); readFlag 1 means
 * read. All calls need the login token; a userId field, when sent, must be the current user.
 * More messages come from seed-home.json.
 *   SysAppNews/v2/queryMessageList       userId, page (from 1), size -> {num, page:{records,...}}
 *   SysAppNews/v2/queryTaskMessageList   the same for approval messages
 *                                        (num = unread messages of that type, records newest first)
 *   SysAppNews/deleteNews                id -> removes the message
 *   SysAppNews/updateNewsReadFlag        id -> marks it read
 *   SysAppNews/updateNewsReadFlag/all    userId, type (1 system, 2 approval) -> marks all read
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MessageRoutes implements Routes {

    private static final int SYSTEM = 1;
    private static final int APPROVAL = 2;

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-home.json");
        backend.route("SysAppNews/v2/queryMessageList", c -> list(c, SYSTEM));
        backend.route("SysAppNews/v2/queryTaskMessageList", c -> list(c, APPROVAL));
        backend.route("SysAppNews/deleteNews", this::deleteNews);
        backend.route("SysAppNews/updateNewsReadFlag", this::updateNewsReadFlag);
        backend.route("SysAppNews/updateNewsReadFlag/all", this::updateNewsReadFlagAll);
    }

    private Reply list(Call c, int type) {
        JsonObject user = user(c);
        int page = Math.max(1, c.intField("page", 1));
        int size = Math.max(1, c.intField("size", 10));
        List<JsonObject> all = messages(c.store(), user, type);
        all.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "createTime", "")).reversed()
                .thenComparing(Comparator.comparingLong((JsonObject m) -> Store.num(m, "id")).reversed()));
        int unread = 0;
        for (JsonObject m : all) {
            if (Store.num(m, "readFlag") != 1) {
                unread++;
            }
        }
        JsonArray records = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            records.add(record(c, all.get(i), user, type));
        }
        JsonObject pageObject = new JsonObject();
        pageObject.add("records", records);
        pageObject.addProperty("total", all.size());
        pageObject.addProperty("size", size);
        pageObject.addProperty("current", page);
        pageObject.addProperty("pages", (all.size() + size - 1) / size);
        JsonObject data = new JsonObject();
        data.addProperty("num", unread);
        data.add("page", pageObject);
        return Reply.ok(data);
    }

    /** The message as the app's Msg beans read it; approval messages also carry school names and the student. */
    private static JsonObject record(Call c, JsonObject message, JsonObject user, int type) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> e : message.entrySet()) {
            if (!"userId".equals(e.getKey()) && !"type".equals(e.getKey())) {
                r.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        r.addProperty("readFlag", Store.num(message, "readFlag"));
        if (type == APPROVAL) {
            Store s = c.store();
            JsonObject school = s.byId("schools", Store.num(message, "schoolId"));
            if (school != null) {
                r.addProperty("schoolCName", Store.str(school, "name", ""));
                r.addProperty("schoolEName", Store.str(school, "ename", ""));
            }
            JsonObject student = s.byId("students", Store.num(message, "stuId"));
            if (student != null) {
                JsonObject parent = Views.parentOfChild(s, user, student);
                r.add("hbjStudent", parent != null ? Views.childIndex(c, parent, student, user)
                        : Views.studentIndex(c, student, user));
                if (!r.has("userName")) {
                    r.addProperty("userName", Store.str(student, "realname", ""));
                }
            }
        }
        return r;
    }

    private Reply deleteNews(Call c) {
        JsonObject user = user(c);
        JsonObject message = own(c, user, c.requiredLong("id"));
        c.store().remove("messages", Store.num(message, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("id", Store.num(message, "id"));
        return Reply.ok(data, c.text("删除成功", "Deleted"));
    }

    private Reply updateNewsReadFlag(Call c) {
        JsonObject user = user(c);
        JsonObject message = own(c, user, c.requiredLong("id"));
        message.addProperty("readFlag", 1);
        JsonObject data = new JsonObject();
        data.addProperty("id", Store.num(message, "id"));
        data.addProperty("readFlag", 1);
        return Reply.ok(data);
    }

    private Reply updateNewsReadFlagAll(Call c) {
        JsonObject user = user(c);
        int type = (int) c.requiredLong("type");
        if (type != SYSTEM && type != APPROVAL) {
            throw new ApiError(Reply.BAD_PARAM, c.text("消息类型错误", "Unknown message type: " + type));
        }
        int count = 0;
        for (JsonObject m : messages(c.store(), user, type)) {
            if (Store.num(m, "readFlag") != 1) {
                m.addProperty("readFlag", 1);
                count++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("count", count);
        return Reply.ok(data);
    }

    private static List<JsonObject> messages(Store s, JsonObject user, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.where("messages", "userId", Store.num(user, "id"))) {
            if (Store.num(m, "type") == type) {
                out.add(m);
            }
        }
        return out;
    }

    /** The current user; a userId field naming someone else is refused. */
    private static JsonObject user(Call c) {
        JsonObject user = c.currentUser();
        String userId = c.field("userId");
        if (userId != null && c.longField("userId", 0) != Store.num(user, "id")) {
            throw new ApiError(Reply.NOT_FOUND, c.text("无权查看该用户的消息", "These messages belong to another user"));
        }
        return user;
    }

    private static JsonObject own(Call c, JsonObject user, long id) {
        JsonObject message = c.store().byId("messages", id);
        if (message == null || Store.num(message, "userId") != Store.num(user, "id")) {
            throw new ApiError(Reply.NOT_FOUND, c.text("消息不存在", "No such message"));
        }
        return message;
    }
}
