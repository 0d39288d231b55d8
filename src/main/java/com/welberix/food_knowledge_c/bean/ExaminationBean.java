package com.welberix.food_knowledge_c.bean;

import java.util.List;

/**
 * One page of approval records (menus or staff) waiting for or passed through the approval flow.
 */
public class ExaminationBean {

    public List<RecordsBean> records;

    public static class RecordsBean {

        public int id;
        public int schoolId;
        public int venderId;
        public int menuId;
        public int menuType;
        // 1:临时菜单
        public int menuTemporary;
        public String name;
        public String ename;
        public String startAndEndDate;
        public String createTime;
        public String fromName;
        public String fromEname;
        public String fromRoleName;
        public String fromRoleEname;
        // 审批流程, e.g. "[3,5,8]"
        public String approvalProcess;
        public List<ApprovalProcessNameMapBean> approvalProcessNameMap;
        public int currentRole;
        public int currentId;
        public int status;
        // 1:可审批 2:不可审批 3:隐藏
        public int isBtnStatus;
        // 员工资料
        public String avatar;
        public String cardFace;
        public String cardSide;
        public String cardHealthy;
    }
}
