/*
 * Stand-in for the app's backend server: staff management of a supplier (vendor back office).
 * Data in seed-staff.json: staffAccounts (per venderId, with roleIds, photos and auditStatus
 * 1 awaiting approval, 2 under review, 3 approved, 4 rejected), venderRoles (the roles a supplier
 * gives its staff) and idCardSamples (what the ID-card reader recognises, see uploadIdCard).
 *   sysProviderAccount/queryList        page, size, nick?, schoolId, venderId -> page of staff
 *   sysProviderAccount/showVenderRoles  schoolId, venderId -> [role]
 *   sysProviderAccount/save             nick, account, password, roleId "[1,2]", roleName,
 *                                       avatar, cardFace, cardSide, cardHealthy, idCard, cardNo?
 *                                       -> new account awaiting approval (and its audit task)
 *   sysProviderAccount/findAccountDetails  id -> StaffInfosBean
 *   sysProviderAccount/update           id, nick, account, roleId, roleName, photos, idCard,
 *                                       password?, cardNo? (a rejected account goes back to
 *                                       awaiting approval)
 *   sysProviderAccount/del              ids "[12, 34]"
 *   utils/uploadIdCard                  multipart file -> {name, path, idName, idCard}: the card
 *                                       photo is kept like any upload; reading the name and number
 *                                       off a card is an outside OCR service, which this stand-in
 *                                       replaces by handing out the idCardSamples rows in turn
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class StaffRoutes implements Routes {

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-staff.json");
        backend.route("sysProviderAccount/queryList", this::queryList);
        backend.route("sysProviderAccount/showVenderRoles", this::showVenderRoles);
        backend.route("sysProviderAccount/save", this::save);
        backend.route("sysProviderAccount/findAccountDetails", this::details);
        backend.route("sysProviderAccount/update", this::update);
        backend.route("sysProviderAccount/del", this::delete);
        backend.route("utils/uploadIdCard", this::uploadIdCard);
    }

    private Reply queryList(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        String nick = c.field("nick");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : c.store().where("staffAccounts", "venderId", Store.num(vendor, "venderId"))) {
            if (VendorAccess.matches(nick, Store.str(a, "nick"), Store.str(a, "ename"))) {
                rows.add(record(c, vendor, a));
            }
        }
        return Reply.ok(VendorAccess.page(c, rows));
    }

    private JsonObject record(Call c, JsonObject vendor, JsonObject a) {
        JsonObject r = new JsonObject();
        r.addProperty("id", Store.num(a, "id"));
        r.addProperty("nick", Store.str(a, "nick", ""));
        r.addProperty("ename", Store.str(a, "ename", Store.str(a, "nick", "")));
        r.addProperty("avatar", c.url(Store.str(a, "avatar", "")));
        r.addProperty("auditStatus", Store.num(a, "auditStatus"));
        r.addProperty("status", Store.num(a, "status"));
        r.addProperty("cardNo", Store.str(a, "cardNo", ""));
        r.addProperty("venderName", VendorAccess.name(c, vendor, "venderName", "venderEname"));
        r.addProperty("createTime", Store.str(a, "createTime", ""));
        r.add("roleNameList", VendorAccess.roleNames(c.store(), Store.ids(a, "roleIds")));
        return r;
    }

    private Reply showVenderRoles(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonArray out = new JsonArray();
        for (JsonObject role : c.store().where("venderRoles", "venderId", Store.num(vendor, "venderId"))) {
            JsonObject r = new JsonObject();
            r.addProperty("id", Store.num(role, "id"));
            r.addProperty("name", Store.str(role, "name", ""));
            r.addProperty("ename", Store.str(role, "ename", ""));
            r.addProperty("schoolId", Store.num(vendor, "schoolId"));
            out.add(r);
        }
        return Reply.ok(out);
    }

    private Reply save(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject a = new JsonObject();
        a.addProperty("venderId", Store.num(vendor, "venderId"));
        a.addProperty("schoolId", Store.num(vendor, "schoolId"));
        fill(c, vendor, a, true);
        a.addProperty("auditStatus", AuditRoutes.WAITING);
        a.addProperty("status", 1);
        a.addProperty("createTime", VendorAccess.now());
        c.store().insert("staffAccounts", a);
        AuditRoutes.open(c, vendor, AuditRoutes.TYPE_STAFF, Store.num(a, "id"));
        return Reply.ok(null, c.text("已提交，等待审核", "Submitted for approval"));
    }

    /** Checks and copies the form fields shared by save and update. */
    private void fill(Call c, JsonObject vendor, JsonObject a, boolean isNew) {
        String nick = c.required("nick");
        String account = c.required("account");
        if (nick.length() > 30) {
            throw new ApiError(Reply.BAD_PARAM, c.text("姓名不能超过30个字", "The name may have at most 30 characters"));
        }
        for (JsonObject other : c.store().table("staffAccounts")) {
            if (account.equals(Store.str(other, "account")) && Store.num(other, "id") != Store.num(a, "id")) {
                throw new ApiError(Reply.BAD_PARAM, c.text("登录账号已存在", "This login account is already taken"));
            }
        }
        String password = c.field("password");
        if (isNew && password == null) {
            c.required("password");
        }
        if (password != null && (password.length() < 6 || password.length() > 16)) {
            throw new ApiError(Reply.BAD_PARAM, c.text("密码为6-16位字母和数字", "The password needs 6 to 16 letters and digits"));
        }
        List<Long> roleIds = VendorAccess.idList(c, "roleId");
        if (roleIds.isEmpty()) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择职位", "Please choose a position"));
        }
        for (Long id : roleIds) {
            JsonObject role = c.store().byId("venderRoles", id);
            if (role == null || Store.num(role, "venderId") != Store.num(vendor, "venderId")) {
                throw new ApiError(Reply.BAD_PARAM, c.text("职位不存在", "No such position"));
            }
        }
        a.addProperty("nick", nick);
        a.addProperty("account", account);
        if (password != null) {
            a.addProperty("password", password);
        }
        a.add("roleIds", VendorAccess.toArray(roleIds));
        for (String photo : new String[]{"avatar", "cardFace", "cardSide", "cardHealthy"}) {
            a.addProperty(photo, c.required(photo));
        }
        a.addProperty("idCard", c.required("idCard"));
        String cardNo = c.field("cardNo");
        if (cardNo != null) {
            a.addProperty("cardNo", cardNo);
        }
    }

    private Reply details(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject a = VendorAccess.own(c, vendor, "staffAccounts", c.requiredLong("id"));
        JsonObject d = record(c, vendor, a);
        d.addProperty("account", Store.str(a, "account", ""));
        d.addProperty("accountType", 2);
        d.add("roleId", VendorAccess.toArray(Store.ids(a, "roleIds")));
        for (String photo : new String[]{"cardFace", "cardSide", "cardHealthy"}) {
            d.addProperty(photo, c.url(Store.str(a, photo, "")));
        }
        d.addProperty("idCard", Store.str(a, "idCard", ""));
        return Reply.ok(d);
    }

    private Reply update(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject a = VendorAccess.own(c, vendor, "staffAccounts", c.requiredLong("id"));
        long status = Store.num(a, "auditStatus");
        if (status != AuditRoutes.APPROVED && status != AuditRoutes.REJECTED) {
            throw new ApiError(Reply.BAD_PARAM, c.text("审核中的员工不能修改", "A staff member under approval cannot be changed"));
        }
        fill(c, vendor, a, false);
        if (status == AuditRoutes.REJECTED) {
            a.addProperty("auditStatus", AuditRoutes.WAITING);
            AuditRoutes.open(c, vendor, AuditRoutes.TYPE_STAFF, Store.num(a, "id"));
        }
        return Reply.ok(null, c.text("修改成功", "Saved"));
    }

    private Reply delete(Call c) {
        JsonObject vendor = VendorAccess.vendor(c);
        List<Long> ids = VendorAccess.idList(c, "ids");
        if (ids.isEmpty()) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择员工", "Please choose a staff member"));
        }
        for (Long id : ids) {
            VendorAccess.own(c, vendor, "staffAccounts", id);
        }
        for (Long id : ids) {
            c.store().remove("staffAccounts", id);
            AuditRoutes.closeOpenTasks(c.store(), AuditRoutes.TYPE_STAFF, id);
        }
        return Reply.ok(null, c.text("删除成功", "Deleted"));
    }

    private Reply uploadIdCard(Call c) {
        VendorAccess.vendor(c);
        FilePart part = c.file("file");
        if (part == null || part.size() == 0) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择要上传的文件", "No file was uploaded"));
        }
        List<JsonObject> samples = c.store().table("idCardSamples");
        if (samples.isEmpty()) {
            throw new ApiError(Reply.BAD_PARAM, c.text("无法识别身份证", "The ID card could not be read"));
        }
        JsonObject counter = c.store().settings("idCardReader");
        long next = Store.num(counter, "next");
        counter.addProperty("next", next + 1);
        JsonObject sample = samples.get((int) (next % samples.size()));
        String path = c.backend().saveFile(part);
        JsonObject data = new JsonObject();
        data.addProperty("name", part.filename());
        data.addProperty("path", c.url(path));
        data.addProperty("idName", Store.str(sample, "idName", ""));
        data.addProperty("idCard", Store.str(sample, "idCard", ""));
        return Reply.ok(data);
    }
}
