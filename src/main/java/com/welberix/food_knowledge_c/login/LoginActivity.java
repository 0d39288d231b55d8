/*
 * Shows the activity_login layout; onInit does no setup.
 */
package com.welberix.food_knowledge_c.login;

import com.welberix.common.base.BaseActivity;
import com.welberix.food_knowledge_c.R;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {


    @Override
    protected void onInit() {



    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_login;
    }

}
