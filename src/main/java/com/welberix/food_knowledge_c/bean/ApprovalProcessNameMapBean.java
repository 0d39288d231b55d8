package com.welberix.food_knowledge_c.bean;

public class ApprovalProcessNameMapBean {

    /**
     * name : 网站创建审核
     * ename : Website creation audit
     */
    public String name;
    public String ename;
    /**
     * Starts false, so every entry begins unselected.
     */
    public boolean isSelect;//只为头部创建用户时候，判断用户是否已选中 这个注册平台
}
