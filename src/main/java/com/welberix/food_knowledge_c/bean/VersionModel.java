/*
 * Version record in which every scalar field, including forceUpdate, isLatest and version, is a
 * String, and the English and Chinese change notes are string lists. toString is its only
 * behavior.
 */
package com.welberix.food_knowledge_c.bean;

import java.util.List;

public class VersionModel {

    /**
     * forceUpdate : 0
     * isLatest : 1
     * updateTime : 2018-03-10 16:58:59
     * createTime : 2018-03-10 16:58:59
     * appType : 0
     * version : 2
     * enDescription : ["Discovery new function","repair existing bug","fix the bug of not being able to pay"]
     * description : ["发现新功能","修复已有bug","修复微信支付宝不能付款的bug"]
     */
    public String forceUpdate;
    public String url;
    public String isLatest;
    public String updateTime;
    public String createTime;
    public String appType;
    public String version;
    public List<String> enDescription;
    public List<String> description;


    /**
     * Builds a one-line dump in which each string field is wrapped in single quotes and the two
     * lists use their own toString. A null string therefore prints as forceUpdate='null', and a
     * null list prints as enDescription=null.
     */
    @Override
    public String toString() {
        return "VersionModel{" +
                "forceUpdate='" + forceUpdate + '\'' +
                ", url='" + url + '\'' +
                ", isLatest='" + isLatest + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", appType='" + appType + '\'' +
                ", version='" + version + '\'' +
                ", enDescription=" + enDescription +
                ", description=" + description +
                '}';
    }
}
