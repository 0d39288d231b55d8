/*
 * Serializable coupon record with public fields for the owner, use status, issuer, names, discount
 * and amount figures, dates, and the vendors and meal categories it applies to.
 */
package com.welberix.food_knowledge_c.bean;

import java.io.Serializable;

public class RefactorCouponBean implements Serializable {

    /**
     * Figures come in mixed types: userId, couponIssueId and couponNo are long; amount, discount,
     * schoolAmount and platformAmount are int; full, reduction, money and settlementCost are
     * Strings.
     */
    public long userId;
    public int userType;
    public int useStatus;
    public int issuer;
    public String realName;
    public String name;
    public String full;
    public int type;
    public int discount;
    public int amount;
    public String reduction;
    public String useDate;
    public int enableDay;
    public String settlementCost;
    public String money;
    public int schoolAmount;
    public int platformAmount;
    /**
     * Starts false and, not being transient, is serialized with the coupon data.
     */
    public boolean isShowDetails;
    public long couponIssueId;
    public long couponNo;
    public String consumeVendorNames;//供应商中文名
    public String consumeVendorEnNames;//供应商英文名
    public String consumeCategoryNames;//餐别
    public String consumeCategoryEnNames;//餐别英文
    public String issueTime;

}
