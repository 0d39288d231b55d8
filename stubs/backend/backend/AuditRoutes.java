/*
 * Stand-in for the app's backend server: approvals of a supplier's menus and staff accounts.
 * Data in seed-audit.json: auditTasks (type 1 menu, 2 staff; targetId is the vendorMenus or
 * staffAccounts row; status 1 waiting, 3 approved, 4 rejected; approvalProcess lists the
 * venderRoles ids that approve in turn and currentRole the one whose turn it is). A task is
 * opened when a menu is submitted or a staff account is saved (open), and approving or
 * rejecting it sets the menu's status (3 passed / 4 rejected with the reason) or the account's
 * auditStatus (3 / 4).
 *   auditTaskModel/queryList     type "1"|"2", page, size, schoolId, venderId -> page of waiting
 *                                tasks (isBtnStatus 1 when the caller holds currentRole, else 2)
 *   auditTaskModel/agreeProcess  id, type, apporvalType "1" approve | "2" reject, currentRole,
 *                                currentId, schoolId, opinions (needed to reject)
 * The parents' committee approves new menus through the same two paths (DailyLoadActivity sends
 * roleId -1): those calls go to MenuRoutes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AuditRoutes implements Routes {

    static final int TYPE_MENU = 1;
    static final int TYPE_STAFF = 2;

    static final int WAITING = 1;
    static final int APPROVED = 3;
    static final int REJECTED = 4;

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-audit.json");
        backend.route("auditTaskModel/queryList", this::queryList);
        backend.route("auditTaskModel/agreeProcess", this::agreeProcess);
    }

    /** The approval chain of a supplier: its "approvalProcess" setting, else the head chef (role 1). */
    static List<Long> process(Store s, JsonObject vendor) {
        List<Long> roles = Store.ids(s.settings("approvalProcess"), String.valueOf(Store.num(vendor, "venderId")));
        if (roles.isEmpty()) {
            roles.add(1L);
        }
        return roles;
    }

    /** Opens a waiting task for a submitted menu or a saved staff account of the caller's supplier. */
    static void open(Call c, JsonObject vendor, int type, long targetId) {
        closeOpenTasks(c.store(), type, targetId);
        List<Long> process = process(c.store(), vendor);
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        t.addProperty("targetId", targetId);
        t.addProperty("venderId", Store.num(vendor, "venderId"));
        t.addProperty("schoolId", Store.num(vendor, "schoolId"));
        t.addProperty("fromAccountId", Store.num(vendor, "id"));
        t.add("approvalProcess", VendorAccess.toArray(process));
        t.addProperty("currentRole", process.get(0));
        t.addProperty("status", WAITING);
        t.addProperty("createTime", VendorAccess.now());
        c.store().insert("auditTasks", t);
    }

    /** Drops the waiting tasks of a target (it was deleted or is submitted again). */
    static void closeOpenTasks(Store s, int type, long targetId) {
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject t : s.where("auditTasks", "targetId", targetId)) {
            if (Store.num(t, "type") == type && Store.num(t, "status") == WAITING) {
                gone.add(t);
            }
        }
        s.table("auditTasks").removeAll(gone);
    }

    private final MenuRoutes committee = new MenuRoutes();

    private static boolean byCommittee(Call c) {
        return "-1".equals(c.field("roleId", ""));
    }

    private Reply queryList(Call c) {
        if (byCommittee(c)) {
            return committee.queryList(c);
        }
        JsonObject vendor = VendorAccess.vendor(c);
        int type = (int) c.requiredLong("type");
        List<Long> myRoles = VendorAccess.roleIdsOf(vendor);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : c.store().where("auditTasks", "venderId", Store.num(vendor, "venderId"))) {
            if (Store.num(t, "type") == type && Store.num(t, "status") == WAITING) {
                JsonObject r = record(c, t, myRoles);
                if (r != null) {
                    rows.add(r);
                }
            }
        }
        return Reply.ok(VendorAccess.page(c, rows));
    }

    /** One task as ExaminationBean.RecordsBean; null when its menu or account is gone. */
    private JsonObject record(Call c, JsonObject t, List<Long> myRoles) {
        Store s = c.store();
        JsonObject r = new JsonObject();
        r.addProperty("id", Store.num(t, "id"));
        r.addProperty("schoolId", Store.num(t, "schoolId"));
        r.addProperty("venderId", Store.num(t, "venderId"));
        r.addProperty("status", Store.num(t, "status"));
        r.addProperty("currentRole", Store.num(t, "currentRole"));
        r.addProperty("currentId", Store.num(t, "id"));
        r.addProperty("createTime", Store.str(t, "createTime", ""));
        r.addProperty("isBtnStatus", myRoles.contains(Store.num(t, "currentRole")) ? 1 : 2);
        List<Long> process = Store.ids(t, "approvalProcess");
        r.addProperty("approvalProcess", process.toString().replace(" ", ""));
        JsonArray names = VendorAccess.roleNames(s, process);
        r.add("approvalProcessNameMap", names);
        JsonObject from = s.byId("vendors", Store.num(t, "fromAccountId"));
        r.addProperty("fromName", Store.str(from, "name", ""));
        r.addProperty("fromEname", Store.str(from, "ename", Store.str(from, "name", "")));
        JsonArray fromRoles = VendorAccess.roleNames(s, from == null ? new ArrayList<Long>() : VendorAccess.roleIdsOf(from));
        if (fromRoles.size() > 0) {
            r.addProperty("fromRoleName", Store.str(fromRoles.get(0).getAsJsonObject(), "name", ""));
            r.addProperty("fromRoleEname", Store.str(fromRoles.get(0).getAsJsonObject(), "ename", ""));
        }
        if (Store.num(t, "type") == TYPE_MENU) {
            JsonObject m = s.byId("vendorMenus", Store.num(t, "targetId"));
            if (m == null) {
                return null;
            }
            r.addProperty("menuId", Store.num(m, "id"));
            r.addProperty("menuType", Store.num(m, "model"));
            r.addProperty("menuTemporary", Store.num(m, "type") == 2 ? 1 : 0);
            r.addProperty("name", Store.str(m, "chname", ""));
            r.addProperty("ename", Store.str(m, "enname", ""));
            r.addProperty("startAndEndDate", VendorAccess.dashed(Store.str(m, "startDate", "")) + " ~ "
                    + VendorAccess.dashed(Store.str(m, "endDate", "")));
        } else {
            JsonObject a = s.byId("staffAccounts", Store.num(t, "targetId"));
            if (a == null) {
                return null;
            }
            r.addProperty("name", Store.str(a, "nick", ""));
            r.addProperty("ename", Store.str(a, "ename", Store.str(a, "nick", "")));
            for (String photo : new String[]{"avatar", "cardFace", "cardSide", "cardHealthy"}) {
                r.addProperty(photo, c.url(Store.str(a, photo, "")));
            }
        }
        return r;
    }

    private Reply agreeProcess(Call c) {
        if (byCommittee(c)) {
            return committee.agreeProcess(c);
        }
        JsonObject vendor = VendorAccess.vendor(c);
        JsonObject t = VendorAccess.own(c, vendor, "auditTasks", c.requiredLong("id"));
        int type = (int) c.requiredLong("type");
        String decision = c.required("apporvalType");
        if (Store.num(t, "type") != type || Store.num(t, "status") != WAITING) {
            throw new ApiError(Reply.BAD_PARAM, c.text("该审批已处理", "This approval has already been decided"));
        }
        long currentRole = c.longField("currentRole", Store.num(t, "currentRole"));
        if (currentRole != Store.num(t, "currentRole")
                || !VendorAccess.roleIdsOf(vendor).contains(Store.num(t, "currentRole"))) {
            throw new ApiError(Reply.BAD_PARAM, c.text("当前不是您的审批环节", "It is not your turn to approve this"));
        }
        String opinions = c.field("opinions");
        Store s = c.store();
        if ("2".equals(decision)) {
            if (opinions == null) {
                throw new ApiError(Reply.BAD_PARAM, c.text("请填写驳回原因", "Please give a reason for the rejection"));
            }
            t.addProperty("status", REJECTED);
            t.addProperty("opinions", opinions);
            setTargetStatus(s, t, REJECTED, opinions);
            return Reply.ok(null, c.text("已驳回", "Rejected"));
        }
        if (!"1".equals(decision)) {
            throw new ApiError(Reply.BAD_PARAM, c.text("参数格式错误：apporvalType", "Malformed parameter: apporvalType"));
        }
        List<Long> process = Store.ids(t, "approvalProcess");
        int at = process.indexOf(Store.num(t, "currentRole"));
        if (at >= 0 && at + 1 < process.size()) {
            t.addProperty("currentRole", process.get(at + 1));
            return Reply.ok(null, c.text("已同意", "Approved"));
        }
        t.addProperty("status", APPROVED);
        setTargetStatus(s, t, APPROVED, null);
        return Reply.ok(null, c.text("已同意", "Approved"));
    }

    private static void setTargetStatus(Store s, JsonObject t, int status, String reason) {
        if (Store.num(t, "type") == TYPE_MENU) {
            JsonObject m = s.byId("vendorMenus", Store.num(t, "targetId"));
            if (m != null) {
                m.addProperty("status", status);
                if (reason != null) {
                    m.addProperty("auditReason", reason);
                }
            }
        } else {
            JsonObject a = s.byId("staffAccounts", Store.num(t, "targetId"));
            if (a != null) {
                a.addProperty("auditStatus", status);
            }
        }
    }
}
