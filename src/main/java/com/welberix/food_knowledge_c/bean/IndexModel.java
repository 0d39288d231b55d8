/*
 * Holds one profile record as a plain serializable bean: identity and school fields, parent and
 * staff ids, payment settings, display switches kept as Y/N strings, a wallet id, and two nested
 * objects, WalletInfo and TabooMap. Each field has a getter and setter pair that stores and
 * returns the value unchanged, with no checks and no derived state, so no call order matters.
 * Unset strings and objects read as null and unset numbers as 0. toString prints only a subset of
 * the string fields.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

/**
 * Fields have no access modifier, so code in the same package can read and write them directly and
 * bypass the accessors; both routes see the same values. With no serialVersionUID declared, the
 * JVM computes one from the class shape, so adding or removing a field changes it and copies
 * serialized under the old shape no longer read back.
 */
public class IndexModel implements Serializable
{

    String activeTime;
    String avatar;
    /**
     * Kept as text, unlike WalletInfo.balance, which is a double; a value such as "12.50" here
     * must be parsed before arithmetic, and nothing in this class keeps the two in step.
     */
    String balance;
    String countryCode;
    /**
     * A plain int; an instance where it was never set reads 0, so 0 cannot be told apart from a
     * missing id.
     */
    int    id;
    String nick;
    String parentAvatar;
    String parentCommittee;
    String phone;
    String photo;
    String realname;
    String schoolChname;
    String schoolEnname;
    String schoolId;
    String staffId;
    String studentId;
    /**
     * stuId, studentId and studentNo are three separate strings with their own accessors; setting
     * one leaves the others as they were, and toString prints each of them.
     */
    String stuId;
    String studentNo;
    /**
     * Text here while WalletInfo.surplusCount is an int, so comparing them needs a parse on this
     * side, and Integer.parseInt throws NumberFormatException for text such as "" or "3.5".
     */
    String surplusCount;
    String teacherStaffId;
    /**
     * An int while staffId and teacherStaffId are strings, so matching them needs a conversion,
     * and an unset value reads 0.
     */
    int    tripartiteStaffId;

    // 微信小程序id
    String wxAppId;
    // 微信支付key
    String wxKey;
    // 商户号
    String wxMchId;
    // 是否可用 Y/N
    String wxPayFlag;
    // 是否显示标签 Y/N
    String relativesFriendsChildren;
    // 是否冻结
    int    frozenStatus;
    /**
     * A single TabooMap object rather than a list; it stays null until setTabooMap runs, so
     * readers need a null check before calling getTabooName or getTabooEname.
     */
    TabooMap tabooMap;
    // 钱包id
    long walletId;
    // 钱包信息
    WalletInfo walletInfo;
    // 是否显示营养 1 显示 2 不显示
    int showNutrition;
    // 学生是否存在卡
    int existCard;


    public int getExistCard() {
        return existCard;
    }

    public void setExistCard(int existCard) {
        this.existCard = existCard;
    }

    /**
     * The field comment gives 1 and 2 as values, but an instance where it was never set returns 0,
     * which is neither: a test of == 1 treats that 0 as hidden, while a test of != 2 treats it as
     * shown.
     */
    public int getShowNutrition() {
        return showNutrition;
    }

    public void setShowNutrition(int showNutrition) {
        this.showNutrition = showNutrition;
    }

    /**
     * walletId is a long but WalletInfo.id is an int: an id of 2147483648 fits here yet overflows
     * the int field, and neither setter copies its value into the other field.
     */
    public long getWalletId() {
        return walletId;
    }

    public void setWalletId(long walletId) {
        this.walletId = walletId;
    }

    /**
     * Returns the stored reference itself, null until setWalletInfo runs; changes made through the
     * returned object show up when this IndexModel is read again.
     */
    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    public TabooMap getTabooMap() {
        return tabooMap;
    }

    public void setTabooMap(TabooMap tabooMap) {
        this.tabooMap = tabooMap;
    }

    /*是否可以修改头像 Y/N*/
    String avatarCSwitch;
    /*父亲id*/
    String parentId;
    /*是否显示充值功能 Y/N*/
    String addCreaditCSwitch;
    /*是否显示营养金额 Y/N*/
    String menuPriceCSwitch;
    /*是否显示所有营养和热量 Y/N*/
    String itemCSwitch;
    /*是否显示预览菜单 Y/N*/
    String menuCSwitch;
    /*是否显示禁忌 Y/N*/
    String tabooCSwitch;
    /*是否显示营养分析 Y/N*/
    String billCSwitch;
    /*是否显示评论 Y/N*/
    String commentCSwitch;


    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getWxKey() {
        return wxKey;
    }

    public void setWxKey(String wxKey) {
        this.wxKey = wxKey;
    }

    public String getWxMchId() {
        return wxMchId;
    }

    public void setWxMchId(String wxMchId) {
        this.wxMchId = wxMchId;
    }

    /**
     * wxPayFlag and relativesFriendsChildren are Y/N strings that are null when unset, so
     * "Y".equals(getWxPayFlag()) yields false there, while getWxPayFlag().equals("Y") throws
     * NullPointerException.
     */
    public String getWxPayFlag() {
        return wxPayFlag;
    }

    public void setWxPayFlag(String wxPayFlag) {
        this.wxPayFlag = wxPayFlag;
    }

    public String getRelativesFriendsChildren() {
        return relativesFriendsChildren;
    }

    public void setRelativesFriendsChildren(String relativesFriendsChildren) {
        this.relativesFriendsChildren = relativesFriendsChildren;
    }

    /**
     * Only an int is stored; no codes are defined in this class, and an unset instance returns 0.
     */
    public int getFrozenStatus() {
        return frozenStatus;
    }

    public void setFrozenStatus(int frozenStatus) {
        this.frozenStatus = frozenStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTripartiteStaffId() {
        return tripartiteStaffId;
    }

    public void setTripartiteStaffId(int tripartiteStaffId) {
        this.tripartiteStaffId = tripartiteStaffId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getAvatarCSwitch() {
        return avatarCSwitch;
    }

    public void setAvatarCSwitch(String avatarCSwitch) {
        this.avatarCSwitch = avatarCSwitch;
    }

    public String getTeacherStaffId() {
        return teacherStaffId;
    }

    public void setTeacherStaffId(String teacherStaffId) {
        this.teacherStaffId = teacherStaffId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Every *CSwitch field is a Y/N string stored as given; nothing here turns it into a boolean
     * or rejects other text, so with an exact, case-sensitive "Y" comparison, values such as "y"
     * or "yes" count as off.
     */
    public String getAddCreaditCSwitch()
    {
        return addCreaditCSwitch;
    }

    public void setAddCreaditCSwitch(String addCreaditCSwitch)
    {
        this.addCreaditCSwitch = addCreaditCSwitch;
    }

    public String getMenuPriceCSwitch()
    {
        return menuPriceCSwitch;
    }

    public void setMenuPriceCSwitch(String menuPriceCSwitch)
    {
        this.menuPriceCSwitch = menuPriceCSwitch;
    }

    public String getItemCSwitch()
    {
        return itemCSwitch;
    }

    public void setItemCSwitch(String itemCSwitch)
    {
        this.itemCSwitch = itemCSwitch;
    }

    public String getMenuCSwitch()
    {
        return menuCSwitch;
    }

    public void setMenuCSwitch(String menuCSwitch)
    {
        this.menuCSwitch = menuCSwitch;
    }

    public String getTabooCSwitch()
    {
        return tabooCSwitch;
    }

    public void setTabooCSwitch(String tabooCSwitch)
    {
        this.tabooCSwitch = tabooCSwitch;
    }

    public String getBillCSwitch()
    {
        return billCSwitch;
    }

    public void setBillCSwitch(String billCSwitch)
    {
        this.billCSwitch = billCSwitch;
    }

    public String getCommentCSwitch()
    {
        return commentCSwitch;
    }

    public void setCommentCSwitch(String commentCSwitch)
    {
        this.commentCSwitch = commentCSwitch;
    }

    public String getSchoolChname()
    {
        return schoolChname;
    }

    public void setSchoolChname(String schoolChname)
    {
        this.schoolChname = schoolChname;
    }

    public String getParentAvatar()
    {
        return parentAvatar;
    }

    public void setParentAvatar(String parentAvatar)
    {
        this.parentAvatar = parentAvatar;
    }

    public String getStuId()
    {
        return stuId;
    }

    public void setStuId(String stuId)
    {
        this.stuId = stuId;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getParentCommittee() {
        return parentCommittee;
    }

    public void setParentCommittee(String parentCommittee) {
        this.parentCommittee = parentCommittee;
    }

    public String getSchoolEnname() {
        return schoolEnname;
    }

    public void setSchoolEnname(String schoolEnname) {
        this.schoolEnname = schoolEnname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(String surplusCount) {
        this.surplusCount = surplusCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * Builds the text from 27 fields, each wrapped in single quotes, so a null prints as 'null'.
     * The int and long fields, photo, the wx values, relativesFriendsChildren and the nested
     * WalletInfo and TabooMap objects are left out, so two instances that differ only in those
     * print the same.
     */
    @Override
    public String toString() {
        return "IndexModel{" +
                "schoolChname='" + schoolChname + '\'' +
                ", parentAvatar='" + parentAvatar + '\'' +
                ", stuId='" + stuId + '\'' +
                ", studentId='" + studentId + '\'' +
                ", activeTime='" + activeTime + '\'' +
                ", parentCommittee='" + parentCommittee + '\'' +
                ", schoolEnname='" + schoolEnname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", realname='" + realname + '\'' +
                ", nick='" + nick + '\'' +
                ", balance='" + balance + '\'' +
                ", surplusCount='" + surplusCount + '\'' +
                ", phone='" + phone + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", studentNo='" + studentNo + '\'' +
                ", staffId='" + staffId + '\'' +
                ", addCreaditCSwitch='" + addCreaditCSwitch + '\'' +
                ", menuPriceCSwitch='" + menuPriceCSwitch + '\'' +
                ", itemCSwitch='" + itemCSwitch + '\'' +
                ", menuCSwitch='" + menuCSwitch + '\'' +
                ", tabooCSwitch='" + tabooCSwitch + '\'' +
                ", billCSwitch='" + billCSwitch + '\'' +
                ", commentCSwitch='" + commentCSwitch + '\'' +
                ", parentId='" + parentId + '\'' +
                ", teacherStaffId='" + teacherStaffId + '\'' +
                ", avatarCSwitch='" + avatarCSwitch + '\'' +
                '}';
    }

    // 钱包信息类
    public class WalletInfo implements Serializable {
        // 余额
        double balance;
        /**
         * WalletInfo is a non-static inner class, so each instance is tied to an enclosing
         * IndexModel: outside code creates one with indexModel.new WalletInfo(), and serializing a
         * WalletInfo also writes that enclosing IndexModel.
         */
        int baseMemberId;
        // 钱包id
        int id;
        // 使用时限
        int limit;
        // 预设余额
        int surplusCount;
        // 是否孕期
        int isPregnant;
        // 月经期
        int pregnancy;
        // 撤销状态
        int revokeStatus;

        int cardStatus;
        // 性别 1男 2女
        int sex;
        // 钱包状态  1开启  2关闭
        int status;
        // 身份类型  1学生。2班主任  3伙食委员
        int userType;
        // 虚拟余额
        int virtualBalance;

        // 生日
        String birthday;
        // 创建时间
        String createTime;
        // 营养标准
        String nutritionStandard;


        public int getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
        }

        /**
         * The balance is a binary double, so sums are not exact decimal: 0.1 + 0.2 gives
         * 0.30000000000000004, which shows up unless the value is rounded before display.
         */
        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getBaseMemberId() {
            return baseMemberId;
        }

        public void setBaseMemberId(int baseMemberId) {
            this.baseMemberId = baseMemberId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getIsPregnant() {
            return isPregnant;
        }

        public void setIsPregnant(int isPregnant) {
            this.isPregnant = isPregnant;
        }

        public int getPregnancy() {
            return pregnancy;
        }

        public void setPregnancy(int pregnancy) {
            this.pregnancy = pregnancy;
        }

        public int getRevokeStatus() {
            return revokeStatus;
        }

        public void setRevokeStatus(int revokeStatus) {
            this.revokeStatus = revokeStatus;
        }

        /**
         * sex, status and userType hold coded ints listed in their field comments; each reads 0
         * when unset, which is outside every listed code.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSurplusCount() {
            return surplusCount;
        }

        public void setSurplusCount(int surplusCount) {
            this.surplusCount = surplusCount;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getVirtualBalance() {
            return virtualBalance;
        }

        public void setVirtualBalance(int virtualBalance) {
            this.virtualBalance = virtualBalance;
        }

        /**
         * birthday and createTime are raw strings with no format enforced here, so parsing them
         * depends on whatever text was set.
         */
        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNutritionStandard() {
            return nutritionStandard;
        }

        public void setNutritionStandard(String nutritionStandard) {
            this.nutritionStandard = nutritionStandard;
        }
    }

    // 禁忌信息类
    public class TabooMap implements Serializable {
        // 英文名称
        String tabooEname;
        // 中文名称
        String tabooName;

        /**
         * TabooMap is also a non-static inner class: it needs an enclosing IndexModel to be
         * created, and serializing it writes that enclosing object too. Its two names are
         * independent strings, and either may be null.
         */
        public String getTabooName() {
            return tabooName;
        }

        public void setTabooName(String tabooName) {
            this.tabooName = tabooName;
        }

        public String getTabooEname() {
            return tabooEname;
        }

        public void setTabooEname(String tabooEname) {
            this.tabooEname = tabooEname;
        }
    }
}
