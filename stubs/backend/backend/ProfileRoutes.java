/*
 * Stand-in for the app's backend server: the mine tab's screens (seed-profile.json).
 *   sysVUser/changeNick     id, nick -> the account's name (getMyInfo); an empty nick is refused
 *   sysVUser/changeAvatar   id, avatar -> the account's avatar
 *   protector/saveAvatar    id, userType (5 parent row, 2 teacher, 1 student, 3 the vendor account
 *                           as LoginModel.user.id names it), avatar -> that identity's avatar
 *   protector/saveNick      id, userType 5, nick -> the parent row's nick
 *   business/updatePassword account, password (old), confirmPassword (new) -> the vendor account's
 *                           password (table accountPasswords); a wrong old password is refused
 *   protector/UnbindStu     schoolId, userId (parent row), stuId -> the child leaves the parent
 *   sysFeedback/save        content (10-240 characters), malfunction, productSuggestion,
 *                           safeQuestion, terminalException, other ("2" chosen), picUrl ["url"]
 *                           -> a row of feedback
 *   sysCooperation/aboutUs  -> {phone, email} of the setting aboutUs
 *   h5/cooperation.html     the business cooperation page (BusinessCooperationActivity)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class ProfileRoutes implements Routes {

    private static final String[] FEEDBACK_KINDS = {"malfunction", "productSuggestion", "safeQuestion",
            "terminalException", "other"};

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-profile.json");
        backend.route("sysVUser/changeNick", this::changeNick);
        backend.route("sysVUser/changeAvatar", this::changeAvatar);
        backend.route("protector/saveAvatar", this::saveAvatar);
        backend.route("protector/saveNick", this::saveNick);
        backend.route("business/updatePassword", this::updatePassword);
        backend.route("protector/UnbindStu", this::unbindStu);
        backend.route("sysFeedback/save", this::feedback);
        backend.route("sysCooperation/aboutUs", this::aboutUs);
        backend.page("h5/cooperation.html", "text/html;charset=UTF-8", read("/h5/cooperation.html"));
    }

    /** The current user, which the id field (when sent) must name. */
    private static JsonObject self(Call c) {
        JsonObject user = c.currentUser();
        if (c.longField("id", Store.num(user, "id")) != Store.num(user, "id")) {
            throw PersonalAccess.notFound(c);
        }
        return user;
    }

    private static String nick(Call c) {
        String nick = c.field("nick");
        if (nick == null) {
            throw new ApiError(Reply.BAD_PARAM, c.text("昵称不能为空", "The nickname cannot be empty"));
        }
        if (nick.length() > 20) {
            throw new ApiError(Reply.BAD_PARAM, c.text("昵称不能超过20个字", "The nickname can have at most 20 characters"));
        }
        return nick;
    }

    private Reply changeNick(Call c) {
        JsonObject user = self(c);
        user.addProperty("name", nick(c));
        return Reply.ok(null, c.text("修改成功", "Changed"));
    }

    private Reply changeAvatar(Call c) {
        self(c).addProperty("avatar", c.required("avatar"));
        return Reply.ok(null, c.text("修改成功", "Changed"));
    }

    /** The identity row a saveAvatar/saveNick call names by id and userType. */
    private static JsonObject identity(Call c) {
        JsonObject user = c.currentUser();
        long id = c.requiredLong("id");
        String userType = c.required("userType");
        switch (userType) {
            case "5": {
                JsonObject parent = c.store().byId("parents", id);
                if (parent == null || Store.num(parent, "userId") != Store.num(user, "id")) {
                    throw PersonalAccess.notFound(c);
                }
                return parent;
            }
            case "2":
                return PersonalAccess.teacher(c, id);
            case "1":
                return PersonalAccess.student(c, id);
            case "3":
                return PersonalAccess.vendor(c, id);
            default:
                throw new ApiError(Reply.BAD_PARAM, c.text("参数格式错误：userType", "Malformed parameter: userType"));
        }
    }

    private Reply saveAvatar(Call c) {
        String avatar = c.required("avatar");
        identity(c).addProperty("avatar", avatar);
        return Reply.ok(null, c.text("保存成功", "Saved"));
    }

    private Reply saveNick(Call c) {
        String nick = nick(c);
        JsonObject row = identity(c);
        row.addProperty(row.has("realname") ? "realname" : row.has("nick") ? "nick" : "name", nick);
        return Reply.ok(null, c.text("保存成功", "Saved"));
    }

    private Reply updatePassword(Call c) {
        JsonObject user = c.currentUser();
        JsonObject vendor = c.store().first("vendors", "account", c.required("account"));
        JsonObject row = c.store().first("accountPasswords", "account", c.required("account"));
        if (vendor == null || row == null || Store.num(vendor, "userId") != Store.num(user, "id")) {
            throw new ApiError(Reply.NOT_FOUND, c.text("账号不存在", "No such account"));
        }
        if (!c.required("password").equals(Store.str(row, "password"))) {
            throw new ApiError(Reply.BAD_PARAM, c.text("原密码错误", "The old password is wrong"));
        }
        String next = c.required("confirmPassword");
        if (!next.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,16}$")) {
            throw new ApiError(Reply.BAD_PARAM, c.text("密码须为6-16位字母和数字组合", "The password needs 6 to 16 letters and digits"));
        }
        row.addProperty("password", next);
        return Reply.ok(null, c.text("密码修改成功，请重新登录", "Password changed, please log in again"));
    }

    private Reply unbindStu(Call c) {
        JsonObject user = c.currentUser();
        JsonObject parent = c.store().byId("parents", c.requiredLong("userId"));
        JsonObject student = c.store().byId("students", c.requiredLong("stuId"));
        if (parent == null || student == null || Store.num(parent, "userId") != Store.num(user, "id")
                || !Store.ids(student, "parentIds").contains(Store.num(parent, "id"))) {
            throw PersonalAccess.notFound(c);
        }
        JsonArray left = new JsonArray();
        for (long id : Store.ids(student, "parentIds")) {
            if (id != Store.num(parent, "id")) {
                left.add(id);
            }
        }
        student.add("parentIds", left);
        return Reply.ok(null, c.text("解绑成功", "Unbound"));
    }

    private Reply feedback(Call c) {
        JsonObject user = c.currentUser();
        String content = c.field("content", "");
        if (content.length() < 10 || content.length() > 240) {
            throw new ApiError(Reply.BAD_PARAM, c.text("反馈内容须为10-240个字", "The feedback needs 10 to 240 characters"));
        }
        JsonObject row = new JsonObject();
        boolean chosen = false;
        for (String kind : FEEDBACK_KINDS) {
            boolean on = "2".equals(c.field(kind));
            chosen |= on;
            row.addProperty(kind, on ? 2 : 1);
        }
        if (!chosen) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择反馈类型", "Please choose the kind of feedback"));
        }
        JsonArray pictures;
        try {
            pictures = new JsonParser().parse(c.field("picUrl", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(Reply.BAD_PARAM, c.text("参数格式错误：picUrl", "Malformed parameter: picUrl"));
        }
        if (pictures.size() > 4) {
            throw new ApiError(Reply.BAD_PARAM, c.text("最多上传4张图片", "At most 4 pictures"));
        }
        row.addProperty("userId", Store.num(user, "id"));
        row.addProperty("content", content);
        row.add("picUrl", pictures);
        row.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        c.store().insert("feedback", row);
        return Reply.ok(null, c.text("感谢您的反馈", "Thank you for your feedback"));
    }

    private Reply aboutUs(Call c) {
        JsonObject about = c.store().settings("aboutUs");
        JsonObject data = new JsonObject();
        data.addProperty("phone", Store.str(about, "phone", ""));
        data.addProperty("email", Store.str(about, "email", ""));
        return Reply.ok(data);
    }

    private static byte[] read(String resource) {
        try (InputStream in = ProfileRoutes.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("page not on the class path: " + resource);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }
}
