/*
 * Shows the menu copy rules. It reads a menu id and model from the launching intent. Its confirm
 * button opens AddMenu2Activity with those values plus type 1, while either back control just
 * closes the screen.
 */
package com.welberix.food_knowledge_c.staff.ui.menu;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;

public class MenuRuleActivity extends BaseActivity {


    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;

    /**
     * Both stay 0 when the intent has no extras or lacks the key, and they are passed on
     * unchanged.
     */
    private int menuId;
    private int model;


    @Override
    protected void onInit() {
        super.onInit();
        mTvHeading.setText(CommonUtil.getString(this, R.string.copy_menu_rule));
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            menuId=bundle.getInt("menuId");
            model=bundle.getInt("model");
        }

    }



    @Override
    protected int getContentLayout() {
        return R.layout.activity_menu_rule;
    }

    @OnClick({R.id.iv_back, R.id.bt_back, R.id.bt_sure_eidt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_sure_eidt:
                Bundle bundle = new Bundle();
                bundle.putInt("menuId", menuId);
                bundle.putInt("model", model);
                bundle.putInt("type", 1);
                startActivity(AddMenu2Activity.class,bundle);
                // Finishing after starting the editor keeps this screen off the back stack, so
                // pressing back in the editor skips it.
                finish();
                break;
        }

    }
}
