package com.welberix.food_knowledge_c.bean;

/**
 * WeChat Pay order as prepared by the server, with the order id to confirm the payment with.
 */
public class WXPayModel {

    private String orderId;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;

    public String getOrderId() {
        return orderId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
