/*
 * A screen where the user picks the parent or staff role and then opens the matching login screen.
 * Two segmented tab bars also let the user switch the interface language and a stored isTest flag.
 * onInit registers with EventBus, clears the push alias, reads the stored language, copies isTest
 * into the activity's preferences and sets up both tab bars. onResume selects the language tab
 * again from preferences. Picking a language tab stores the choice and rewrites the on-screen
 * texts. A "login" MessageEvent closes the screen, and onDestroy unregisters from EventBus.
 */
package com.welberix.food_knowledge_c.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welberix.common.app.BCApplication;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectPositionActivity extends BaseActivity {

    @BindView(R.id.btn_parent)
    LinearLayout btnParent;
    @BindView(R.id.btn_teacher)
    LinearLayout btnTeacher;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tab_menu)
    SegmentTabLayout tabMenu;
    @BindView(R.id.tab_environment)
    SegmentTabLayout tabEnvironment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_parent)
    TextView tvParent;
    @BindView(R.id.tv_parent_tip)
    TextView tvParentTip;
    @BindView(R.id.tv_staff)
    TextView tvStaff;
    @BindView(R.id.tv_staff_tip)
    TextView tvStaffTip;
    /**
     * Chosen role: 0 for parent, 1 for staff. It starts at 0, so Next opens the parent login even
     * if neither card is tapped.
     */
    int flag = 0;
    /**
     * Read from the key "heibajiao.com". A value of -1 is treated as no stored choice and replaced
     * by CommonUtil.getLanguage().
     */
    int language;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_position;
    }

    @Override
    protected void onInit() {
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Removes any push alias bound to this device, using sequence number 0.
        JPushInterface.deleteAlias(SelectPositionActivity.this, 0);
        language = SPUtils.getInt(this, "heibajiao.com");
        if (language == -1) {
            language = CommonUtil.getLanguage();
        }
        // Read through the application context with a default of true, then written back through
        // the activity, so a first run stores true.
        boolean isTest = SPUtils.getBoolean(BCApplication.getApplication(), "isTest", true);
        SPUtils.putBoolean(SelectPositionActivity.this, "isTest", isTest);
        // Tab index 0 stands for isTest true and index 1 for false. onTabSelectListener2 uses the
        // same mapping when it saves the choice.
        tabEnvironment.setTabData(new String[]{"vendor", "yqf"});
        tabEnvironment.setOnTabSelectListener(onTabSelectListener2);
        if (isTest) {
            tabEnvironment.setCurrentTab(0);
        } else {
            tabEnvironment.setCurrentTab(1);
        }
        // The tab order, Chinese then English, matches language values 0 and 1 used in onResume
        // and in onTabSelectListener.
        tabMenu.setTabData(getTitleList());
        tabMenu.setOnTabSelectListener(onTabSelectListener);
    }

    /**
     * Saves the environment choice: position 0 stores isTest true, any other position stores
     * false.
     */
    private OnTabSelectListener onTabSelectListener2 = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            if (position == 0) {
                SPUtils.putBoolean(BCApplication.getApplication(), "isTest", true);
            } else {
                SPUtils.putBoolean(BCApplication.getApplication(), "isTest", false);
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private String[] getTitleList() {
        return new String[]{getResources().getString(R.string.language_zh_select), getResources().getString(R.string.language_en_select)};
    }

    @OnClick({R.id.btn_parent, R.id.btn_teacher, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_parent:
                flag = 0;
                // Swaps the two backgrounds so only the chosen role shows its pressed image.
                btnParent.setBackground(getResources().getDrawable(R.mipmap.img_jzbj_press));
                btnTeacher.setBackground(getResources().getDrawable(R.mipmap.img_jzgbj_normal));
                break;
            case R.id.btn_teacher:
                flag = 1;
                btnParent.setBackground(getResources().getDrawable(R.mipmap.img_jzbj_normal));
                btnTeacher.setBackground(getResources().getDrawable(R.mipmap.img_jzgbj_press));
                break;
            case R.id.btn_next:
                if (flag == 1) {
                    startActivity(TeacherLoginActivity.class);
                } else if (flag == 0) {
                    startActivity(ParentLoginActivity.class);
                }
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Any MessageEvent whose message is "login" closes this screen. Other messages are
        // ignored.
        if ("login".equals(event.getMessage())) {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume instead of reusing the value from onInit. For example, a
        // stored 1 selects tab 1, and a stored -1 with a device language of 0 selects tab 0.
        language = SPUtils.getInt(this, "heibajiao.com");
        if (language == -1) {
            language = CommonUtil.getLanguage();
        }
        if (language == 0) {
            tabMenu.setCurrentTab(0);
        } else if (language == 1) {
            tabMenu.setCurrentTab(1);
        } else {
            // Any stored value other than -1, 0 or 1 falls back to the tab at
            // CommonUtil.getLanguage().
            tabMenu.setCurrentTab(CommonUtil.getLanguage());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 清空任务栈并重新打开本页面
     *
     * @param context 上下文
     */
    public static void reStart(Context context) {
        Intent intent = new Intent(context, SelectPositionActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity in the task, so this screen
        // becomes the only one. NEW_TASK also lets a context that is not an activity start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // The tab position is passed as the language code: 0 for Chinese, 1 for English.
            CommonUtil.setLanguage(SelectPositionActivity.this, position);
            updataView();
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * Picks the texts from the stored value, not the tab position. A stored 0 gives Chinese; any
     * other value, including -1, gives English.
     */
    private void updataView() {
        if (SPUtils.getInt(this, "heibajiao.com") == 0) {
            tvTitle.setText("选择家长、教职工身份登录");
            tvParent.setText("家长");
            tvParentTip.setText("认证孩子信息后注册登录");
            tvStaff.setText("教职工");
            tvStaffTip.setText("认证教职工信息后登录");
            btnNext.setText("下一步");
        } else {
            tvTitle.setText("Select Parent/Staff Log in");
            tvParent.setText("Parent");
            tvParentTip.setText("Log in after authenticating your child's information");
            tvStaff.setText("Staff");
            tvStaffTip.setText("Log in after authenticating staff's information");
            btnNext.setText("Next");
        }
    }
}
