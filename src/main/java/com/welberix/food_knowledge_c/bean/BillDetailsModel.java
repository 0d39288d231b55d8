/*
 * Carries one bill: who it belongs to (student, parent, teacher, relatives, user), which school,
 * the order and refund type codes, amounts and times, and an expense breakdown. Nearly every value
 * is a String, including ids and amounts, so callers compare codes as text and parse numbers
 * themselves. The expense is a static nested FoodModel. It lists Food line items, which nest
 * through their own item lists, and it also holds a list of BillConsumptionModel.FoodModel
 * entries. The class and both nested classes implement Serializable.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillDetailsModel implements Serializable {
    /**
     * Read-only here because there is no setter. Rebate keeps whatever value is written into the
     * private field by other means and is null otherwise.
     */
    public String getRebate() {
        return rebate;
    }

    /**
     * 回扣价格
     */
    private String rebate;

    /**
     * Like rebate, preferentialPrice has a getter but no setter.
     */
    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    private String preferentialPrice;//优惠价格
    public String getTurnDownReason() {
        return turnDownReason;
    }

    public void setTurnDownReason(String turnDownReason) {
        this.turnDownReason = turnDownReason;
    }

    /**
     * 拒绝理由
     */
    private String turnDownReason;


    private String applicationTime;//申请取消时间
    public String getApplicationTime() {
        return applicationTime;
    }
    private String reason;//退款理由

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }
    public String getReason() {
        return reason;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    private String schoolCname;//学校名称

    public String getSchoolCname() {
        return schoolCname;
    }

    public void setSchoolCname(String schoolCname) {
        this.schoolCname = schoolCname;
    }
    private String amount;//分摊金额
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
    private String teacherStaffId;

    public String getTeacherStaffId() {
        return teacherStaffId;
    }

    public void setTeacherStaffId(String teacherStaffId) {
        this.teacherStaffId = teacherStaffId;
    }
    private String parentId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    private String teacherId;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * An int, so an unset role reads as 0 rather than null, unlike the String ids around it.
     */
    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    /**
     * 角色ID
     */
    private int roleType;
    /**
     * The field is isEvaluation, but the accessors are isEvaluation() and setEvaluation().
     * Accessor-based tools therefore see a property named evaluation, while field-based ones see
     * isEvaluation; keep both in mind when renaming. The value defaults to false.
     */
    public boolean isEvaluation() {
        return isEvaluation;
    }

    public void setEvaluation(boolean evaluation) {
        isEvaluation = evaluation;
    }

    /**
     * 判断 账单是否点赞
     */
    private boolean isEvaluation=false;

    /**
     * showCommodity : 1
     * showPrice : 0
     */

    private int showCommodity;
    /**
     * showCommodity and showPrice are ints, not booleans. The sample above shows 1 and 0, and both
     * read as 0 when never set.
     */
    private int showPrice;

    public int getShowCommodity() {
        return showCommodity;
    }

    public void setShowCommodity(int showCommodity) {
        this.showCommodity = showCommodity;
    }

    public int getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(int showPrice) {
        this.showPrice = showPrice;
    }

    /**
     * The expense breakdown. It is null until setExpense is called, and the getter returns the
     * same FoodModel instance rather than a copy.
     */
    public FoodModel getExpense() {
        return expense;
    }

    public void setExpense(FoodModel expense) {
        this.expense = expense;
    }

    private FoodModel expense;

    public String getRelativesFriendsChildren() {
        return relativesFriendsChildren;
    }

    public void setRelativesFriendsChildren(String relativesFriendsChildren) {
        this.relativesFriendsChildren = relativesFriendsChildren;
    }

    private String relativesFriendsChildren;//亲友或是家长ID

    /**
     * The sample block below describes parentId, orderType, refundType and tripartiteId, which are
     * declared elsewhere as Strings. schoolId itself is an int and reads as 0 when never set.
     */
    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * parentId : 182
     * orderType : 3
     * refundType : 2
     * tripartiteId : 74
     */
    private int schoolId;

    public String getTripartiteId() {
        return tripartiteId;
    }

    public void setTripartiteId(String tripartiteId) {
        this.tripartiteId = tripartiteId;
    }

    private String tripartiteId;//第三方Id


    /**
     * These codes are Strings, so checks compare text, as in "4".equals(getOrderType()). By the
     * comments here, orderType "4" with refundType "2" is a plain refund, and orderType "4" with
     * refundType "1" is a rebate.
     */
    private String orderType;  //账单类型 1会员费用 2校园钱包充值 3 消费支出 4退款
    private String refundType; //退款细分类型 1回扣 2退款
    /**
     * Stored as text with no unit conversion in this class, so getPayAmount returns the value in
     * whatever unit it was set in.
     */
    private String payAmount;  //价格  元转分

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    private String schoolName;

    public String getSchoolEname() {
        return schoolEname;
    }
    private String schoolEname;

    public void setSchoolEname(String schoolEname) {
        this.schoolEname = schoolEname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
    private String userAvatar;

    public String getStatus() {
        return status;
    }

    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    private String userId;



    private String stuId;      //学生ID
    private String createTime; //账单时间
    private String orderId;    //账单ID
    private String stuAvatar;  //图像h
    private String avatar;
    private String parentAvatar;//家长头像

    public String getParentAvatar() {
        return parentAvatar;
    }

    public void setParentAvatar(String parentAvatar) {
        this.parentAvatar = parentAvatar;
    }
    private String chname;     //中文s名称
    /**
     * rechargeChannels and withholdType are public and have no accessors. They are read and
     * written directly and do not appear in toString.
     */
    public String rechargeChannels;
    public int withholdType;

    public String getConsumePattern() {
        return consumePattern;
    }

    public void setConsumePattern(String consumePattern) {
        this.consumePattern = consumePattern;
    }

    private String consumePattern;

    private String consumptionOrderId; //消费单编号

    public String getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(String payNumber) {
        this.payNumber = payNumber;
    }
    private String payNumber;
    private String realname;
    private String enname;     //英文名称

    /**
     * Prints only twelve fields, from orderType to enname. schoolName, userId, status, the other
     * amounts (rebate, preferentialPrice, amount), the expense and the public fields never appear
     * in the text.
     */
    @Override
    public String toString() {
        return "BillDetailsModel{" +
                "orderType='" + orderType + '\'' +
                ", refundType='" + refundType + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", stuId='" + stuId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", orderId='" + orderId + '\'' +
                ", stuAvatar='" + stuAvatar + '\'' +
                ", avatar='" + avatar + '\'' +
                ", chname='" + chname + '\'' +
                ", consumptionOrderId='" + consumptionOrderId + '\'' +
                ", realname='" + realname + '\'' +
                ", enname='" + enname + '\'' +
                '}';
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStuAvatar() {
        return stuAvatar;
    }

    public void setStuAvatar(String stuAvatar) {
        this.stuAvatar = stuAvatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public String getConsumptionOrderId() {
        return consumptionOrderId;
    }

    public void setConsumptionOrderId(String consumptionOrderId) {
        this.consumptionOrderId = consumptionOrderId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }


   /**
    * Static, so it can be created on its own, unlike BillConsumptionModel.FoodModel, which needs
    * an outer instance. It carries two child lists of different types: itemList of Food and item
    * of BillConsumptionModel.FoodModel. Each list is null until set, and each getter returns the
    * stored list itself.
    */
   public static class  FoodModel implements Serializable{
       private String consumePattern;//消费模式
       private ArrayList<Food> itemList ;
       private String price;//价格

       public String getNumber() {
           return number;
       }

       public void setNumber(String number) {
           this.number = number;
       }

       /**
        * Kept as a String here, while Food.number below is a long.
        */
       private String number;

       public String getRefundType() {
           return refundType;
       }
       private String refundType;

       public void setRefundType(String refundType) {
           this.refundType = refundType;
       }

       public String getRefundAmount() {
           return refundAmount;
       }
       private String refundAmount;//退款金额

       public void setRefundAmount(String refundAmount) {
           this.refundAmount = refundAmount;
       }

       public String getAmount() {
           return amount;
       }

       public void setAmount(String amount) {
           this.amount = amount;
       }

       private String amount;

       public String getOrderId() {
           return orderId;
       }
       private String orderId;

       public void setOrderId(String orderId) {
           this.orderId = orderId;
       }

       public int getCommentType() {
           return commentType;
       }
       private int commentType;//消费评论类型 状态 1未评论 2已评论
       public void setCommentType(int commentType) {
           this.commentType = commentType;
       }

       public ArrayList<Food> getItemList() {
           return itemList;
       }

       public void setItemList(ArrayList<Food> itemList) {
           this.itemList = itemList;
       }
       public String getConsumePattern() {

           return consumePattern;
       }

       public void setConsumePattern(String consumePattern) {
           this.consumePattern = consumePattern;
       }


       /**
        * A String id here, while Food.baseItemId is a long, so moving an id between the two levels
        * needs Long.parseLong or String.valueOf.
        */
       private String baseItemId;//条目id


       public String getBaseItemId() {
           return baseItemId;
       }

       public void setBaseItemId(String baseItemId) {
           this.baseItemId = baseItemId;
       }

       public String getPrice() {
           return price;
       }

       public void setPrice(String price) {
           this.price = price;
       }

       private String foodNum;//数量
       private String enname;//英文名称

       public String getFoodNum() {
           return foodNum;
       }

       public void setFoodNum(String foodNum) {
           this.foodNum = foodNum;
       }

       public String getPhoto() {
           return photo;
       }

       public void setPhoto(String photo) {
           this.photo = photo;
       }

       private String photo;//图片

       public String getChname() {
           return chname;
       }

       public void setChname(String chname) {
           this.chname = chname;
       }

       private String chname;//中文名称

       public String getSetmeal() {
           return setmeal;
       }

       public void setSetmeal(String setmeal) {
           this.setmeal = setmeal;
       }

       private String setmeal;//套餐

       public String getEnname() {
           return enname;
       }

       public void setEnname(String enname) {
           this.enname = enname;
       }

       /**
        * Entries of this list are inner-class instances, so building them needs a
        * BillConsumptionModel, as in bill.new FoodModel().
        */
       public ArrayList<BillConsumptionModel.FoodModel> getItem() {
           return item;
       }

       public void setItem(ArrayList<BillConsumptionModel.FoodModel> item) {
           this.item = item;
       }

       private ArrayList<BillConsumptionModel.FoodModel> item;

       /**
        * A single line item. Its number, baseItemId and menuItemId are longs and read 0 when never
        * set, while price and foodNum stay Strings. Its item list nests further Food entries with
        * no depth limit and is typed as List, so any List implementation can be stored there.
        */
       public static class Food implements Serializable {

           public long getNumber() {
               return number;
           }

           public void setNumber(long number) {
               this.number = number;
           }

           long number;

           String price;//价格
           String foodNum;//数量

           public String getConsumePattern() {
               return consumePattern;
           }

           public void setConsumePattern(String consumePattern) {
               this.consumePattern = consumePattern;
           }

           String consumePattern;

           public List<Food> getItem() {
               return item;
           }

           public void setItem(List<Food> item) {
               this.item = item;
           }

           List<Food> item;
           public long getBaseItemId() {
               return baseItemId;
           }

           public void setBaseItemId(long baseItemId) {
               this.baseItemId = baseItemId;
           }

           long baseItemId;
           long menuItemId;

           public long getMenuItemId() {
               return menuItemId;
           }

           public void setMenuItemId(long menuItemId) {
               this.menuItemId = menuItemId;
           }

           public String getPrice() {
               return price;
           }

           public void setPrice(String price) {
               this.price = price;
           }

           public String getFoodNum() {
               return foodNum;
           }

           public void setFoodNum(String foodNum) {
               this.foodNum = foodNum;
           }

           public String getPhoto() {
               return photo;
           }

           public void setPhoto(String photo) {
               this.photo = photo;
           }

           String photo;//图片
           public String getChname() {
               return chname;
           }

           public void setChname(String chname) {
               this.chname = chname;
           }

           String chname;//中文名称
           public String getEnname() {
               return enname;
           }

           public void setEnname(String enname) {
               this.enname = enname;
           }

           String enname;
           public String getSetmeal() {
               return setmeal;
           }

           public void setSetmeal(String setmeal) {
               this.setmeal = setmeal;
           }

           String setmeal;//套餐
       }
    }
}
