/*
 * Holds one account profile as a serializable set of fields with getters and setters: names in two
 * forms, school and vendor details, card and balance data, many int flag fields, two lists and two
 * nested objects. No method computes anything; each getter returns its field as stored and each
 * setter overwrites it, so the object shows exactly what the last writer set. RoleName, MenuList,
 * WalletInfo and TabooMap are non-static inner classes, so each of their instances is bound to an
 * enclosing MerchantsModel, and Java serialization of one also writes out that enclosing object.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of the whole graph works only because every field type here (primitives,
 * String, ArrayList and the four inner classes) is itself Serializable. No serialVersionUID is
 * declared, so the JVM computes one from the class shape, and adding or removing a field changes
 * it, which makes earlier serialized copies unreadable.
 */
public class MerchantsModel implements Serializable {
    /**
     * The int switch and flag fields are primitives, so an unset one reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    int addCreaditCSwitch;
    String avatar;
    int avatarCSwitch;
    /**
     * balance is kept as a String here, while WalletInfo keeps its own balance as a double;
     * nothing in this class keeps the two in step.
     */
    String balance;
    int billCSwitch;
    String cardNo;
    int commentCSwitch;
    String ename;
    int frequency;
    int frozenStatus;
    int isHaveCard;
    int isHaveVendor;
    int itemCSwitch;
    int menuCSwitch;
    int menuPriceCSwitch;
    String name;
    /**
     * providerAccountId and tripartiteStaffId are int while walletId is a long, so only walletId
     * can hold values beyond 2147483647.
     */
    int providerAccountId;
    String schoolEname;
    String schoolName;
    int tabooCSwitch;
    int tripartiteStaffId;
    String venderEname;
    String venderName;
    /**
     * Both lists are null until a setter runs, so callers must check for null before iterating.
     */
    ArrayList<RoleName> roleNameList;
    ArrayList<MenuList>menuList;
    /**
     * schoolId is a String here, whereas RefactorCardConsModel and RefactorCardsBean.CardModel
     * store a schoolId as an int, so moving values between them needs a parse or a conversion.
     */
    String schoolId;
    String photo;
    int venderType;
    int wxPayFlag;
    /**
     * tabooMap and walletInfo are null until set, and as inner-class objects each holds a hidden
     * reference to the MerchantsModel it was created from.
     */
    TabooMap tabooMap;
    WalletInfo walletInfo;
    long walletId;
    int showNutCal;
    int showNutrition;

    public int getShowNutCal() {
        return showNutCal;
    }

    public void setShowNutCal(int showNutCal) {
        this.showNutCal = showNutCal;
    }

    public int getShowNutrition() {
        return showNutrition;
    }

    public void setShowNutrition(int showNutrition) {
        this.showNutrition = showNutrition;
    }

    public long getWalletId() {
        return walletId;
    }

    public void setWalletId(long walletId) {
        this.walletId = walletId;
    }

    /**
     * Returns the stored object, not a copy, so a caller editing it edits this model's wallet
     * data.
     */
    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    /**
     * Keeps the caller's object itself, and later changes the caller makes to it show through this
     * getter.
     */
    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public TabooMap getTabooMap() {
        return tabooMap;
    }

    public void setTabooMap(TabooMap tabooMap) {
        this.tabooMap = tabooMap;
    }

    public int getWxPayFlag() {
        return wxPayFlag;
    }

    public void setWxPayFlag(int wxPayFlag) {
        this.wxPayFlag = wxPayFlag;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getVenderType() {
        return venderType;
    }

    public void setVenderType(int venderType) {
        this.venderType = venderType;
    }

    public int getFrozenStatus() {
        return frozenStatus;
    }

    public void setFrozenStatus(int frozenStatus) {
        this.frozenStatus = frozenStatus;
    }

    public int getIsHaveVendor() {
        return isHaveVendor;
    }

    public void setIsHaveVendor(int isHaveVendor) {
        this.isHaveVendor = isHaveVendor;
    }

    public int getAddCreaditCSwitch() {
        return addCreaditCSwitch;
    }

    public void setAddCreaditCSwitch(int addCreaditCSwitch) {
        this.addCreaditCSwitch = addCreaditCSwitch;
    }

    public int getAvatarCSwitch() {
        return avatarCSwitch;
    }

    public void setAvatarCSwitch(int avatarCSwitch) {
        this.avatarCSwitch = avatarCSwitch;
    }

    public int getBillCSwitch() {
        return billCSwitch;
    }

    public void setBillCSwitch(int billCSwitch) {
        this.billCSwitch = billCSwitch;
    }

    public int getCommentCSwitch() {
        return commentCSwitch;
    }

    public void setCommentCSwitch(int commentCSwitch) {
        this.commentCSwitch = commentCSwitch;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getIsHaveCard() {
        return isHaveCard;
    }

    public void setIsHaveCard(int isHaveCard) {
        this.isHaveCard = isHaveCard;
    }

    public int getItemCSwitch() {
        return itemCSwitch;
    }

    public void setItemCSwitch(int itemCSwitch) {
        this.itemCSwitch = itemCSwitch;
    }

    public int getMenuCSwitch() {
        return menuCSwitch;
    }

    public void setMenuCSwitch(int menuCSwitch) {
        this.menuCSwitch = menuCSwitch;
    }

    public int getMenuPriceCSwitch() {
        return menuPriceCSwitch;
    }

    public void setMenuPriceCSwitch(int menuPriceCSwitch) {
        this.menuPriceCSwitch = menuPriceCSwitch;
    }

    public int getProviderAccountId() {
        return providerAccountId;
    }

    public void setProviderAccountId(int providerAccountId) {
        this.providerAccountId = providerAccountId;
    }

    public int getTabooCSwitch() {
        return tabooCSwitch;
    }

    public void setTabooCSwitch(int tabooCSwitch) {
        this.tabooCSwitch = tabooCSwitch;
    }

    public int getTripartiteStaffId() {
        return tripartiteStaffId;
    }

    public void setTripartiteStaffId(int tripartiteStaffId) {
        this.tripartiteStaffId = tripartiteStaffId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the text exactly as stored, with no number parsing or formatting, so callers must
     * parse it to do arithmetic.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolEname() {
        return schoolEname;
    }

    public void setSchoolEname(String schoolEname) {
        this.schoolEname = schoolEname;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getVenderEname() {
        return venderEname;
    }

    public void setVenderEname(String venderEname) {
        this.venderEname = venderEname;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    /**
     * Returns the same ArrayList held in the field, or null if it was never set; adding to or
     * removing from it changes this model.
     */
    public ArrayList<RoleName> getRoleNameList() {
        return roleNameList;
    }

    public void setRoleNameList(ArrayList<RoleName> roleNameList) {
        this.roleNameList = roleNameList;
    }

    public ArrayList<MenuList> getMenuList() {
        return menuList;
    }

    /**
     * Stores the given list reference without copying, so the caller and this model share one
     * list.
     */
    public void setMenuList(ArrayList<MenuList> menuList) {
        this.menuList = menuList;
    }

    /**
     * Inner class, so building one needs an enclosing instance (outer.new RoleName()); id defaults
     * to 0 and both names to null.
     */
    public class RoleName implements Serializable{
        String ename;
        String name;
        int id;

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * One entry of menuList with times kept as unparsed strings; it holds parentId and sort, but
     * nothing here builds a tree or orders entries by them.
     */
    public class MenuList implements Serializable{

        String createTime;
        String name;
        String resourceType;
        String updateTime;
        /**
         * disable is an int rather than a boolean, so any value other than the ones callers test
         * for passes through unchecked; it is 0 when unset.
         */
        int disable;
        int id;
        int limit;
        int page;
        int parentId;
        int sort;
        int sysType;
        int type;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getDisable() {
            return disable;
        }

        public void setDisable(int disable) {
            this.disable = disable;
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

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSysType() {
            return sysType;
        }

        public void setSysType(int sysType) {
            this.sysType = sysType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Inner class whose instances are reached through walletInfo; it is Serializable, so it is
     * written together with the enclosing model.
     */
    public class WalletInfo implements Serializable{
        /**
         * Twelve int fields share this one declaration and all default to 0. virtualBalance is an
         * int while balance below is a double, so the two differ in type and cannot be mixed
         * without a conversion.
         */
        int id,limit,userType,baseMemberId,status,surplusCount,virtualBalance,sex,revokeStatus,pregnancy,
                isPregnant,cardStatus;
        /**
         * A double holds amounts in binary floating point, so for example 0.1 + 0.2 gives
         * 0.30000000000000004, and sums shown to users need rounding.
         */
        double balance;
        /**
         * These three values are stored as plain strings, with no date or format parsing.
         */
        String createTime,birthday,nutritionStandard;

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

        public int getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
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

    /**
     * Despite its name it is a single object holding just two strings, tabooName and tabooEname,
     * not a collection.
     */
    public class TabooMap implements Serializable{
        String tabooName;
        String tabooEname;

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
