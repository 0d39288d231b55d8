/*
 * Hosts the main screen: onInit reads role, mode, student, school and selected-child values from
 * the launching intent, then builds a single IndexFragment and shows it in a view pager with
 * swiping turned off. The activity stays registered on EventBus while alive. An "add_child"
 * message relaunches it as a fresh task, and "OUT" closes it and clears the login flag. On destroy
 * it posts "refrash-my" before unregistering.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import butterknife.BindView;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.util.CustomViewPager;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.adapter.MainPagerAdapter;
import com.welberix.food_knowledge_c.index.ui.IndexFragment;
import com.welberix.food_knowledge_c.widget.other.KeyboardStateObserver;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BCMainActivity extends BaseActivity {

    @BindView(R.id.custom_view_pager)
    CustomViewPager mViewPager;
    IndexFragment fragment;
    MainPagerAdapter mainPagerAdapter;

    private int indexModel;
    private int roleType;
    /**
     * -1 and 0 both mean no school was passed; getFragment only builds the school page for other
     * values.
     */
    private int schoolId = -1;
    int childPosition = -1;
    private boolean keyBoardFirst = false;

    int studentId = -1;
    int childSchoolId = -1;
    boolean isFoodTaboo = false;

    @Override
    protected void onInit() {
        setStatusBar(false);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 for a missing key, so without INDEX_MODEL the non-1 branch of
            // getFragment is taken.
            indexModel = bundle.getInt("INDEX_MODEL");
            roleType = bundle.getInt("roleType");
            if (indexModel == 1) {
                studentId = bundle.getInt("STUDENT_ID");
                childSchoolId = bundle.getInt("childSchoolId");
                isFoodTaboo = bundle.getBoolean("IS_FOOD_TABOO");
            }
        }

        Bundle bundle2 = getIntent().getBundleExtra("extra_bundle");
        if (bundle2 != null) {
            schoolId = bundle2.getInt("schoolId", -1);
            // Read after the top-level extras, so this value overrides the earlier indexModel, and
            // becomes 0 if the nested bundle lacks the key.
            indexModel = bundle2.getInt("INDEX_MODEL");

            Log.e("e","BCMain indexModel == "+indexModel);
        }

        // EventBus rejects a second register call for the same subscriber, so this check keeps
        // onInit from failing if it runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        KeyboardStateObserver
                .getKeyboardStateObserver(this)
                .setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {


                    }

                    @Override
                    public void onKeyboardHide() {

                        if (!keyBoardFirst) {
                            keyBoardFirst = true;
                        }

                    }
                });
        mViewPager.setPagingEnabled(false);

        // read before the fragments are built so the selected child reaches them
        childPosition = getIntent().getIntExtra("selectChild", -1);

        // getFragment reads indexModel, roleType, studentId, childSchoolId, schoolId and
        // childPosition, so every extra must be read before this call.
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), getFragment(), null);
        mViewPager.setAdapter(mainPagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_bcmain;
    }

    /**
     * Always returns a one-element list. The student and child-school setters are only applied
     * when indexModel is 1, and childPosition travels to the fragment as arguments only when it is
     * not -1.
     */
    public ArrayList<Fragment> getFragment() {
        ArrayList<Fragment> list = new ArrayList<Fragment>();

        if (indexModel == 1) {
            fragment = new IndexFragment();
            fragment.setIndexModel(indexModel);
            fragment.setStudentId(studentId);
            fragment.setRoleType(roleType);
            fragment.setChildSchoolId(childSchoolId);
            if (childPosition != -1) {
                Bundle childData = new Bundle();
                childData.putInt("childPosition", childPosition);
                childData.putInt("STUDENT_ID", studentId);
                fragment.setArguments(childData);
            }
            list.add(fragment);
        } else {
            fragment = new IndexFragment();
            fragment.setIndexModel(indexModel);
            fragment.setRoleType(roleType);
            if (childPosition != -1) {
                Bundle childData = new Bundle();
                childData.putInt("childPosition", childPosition);
                fragment.setArguments(childData);
            }

            list.add(fragment);
        }

        // The school case replaces whatever was built above. For example, schoolId 12 with
        // indexModel 0 still yields a fragment in mode 1 that carries school 12 and no
        // childPosition arguments.
        if (schoolId != -1 && schoolId != 0) {
            list.clear();
            fragment = new IndexFragment();
            fragment.setRoleType(roleType);
            fragment.setIndexModel(1);
            fragment.setStudentId(studentId);
            fragment.setChildSchoolId(childSchoolId);
            fragment.setSchoolId(schoolId);
            list.add(fragment);
        }

        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Posted before unregistering, so this activity still receives it, but its handler ignores
        // any message other than "add_child" and "OUT".
        EventBus.getDefault().post(new MessageEvent("refrash-my"));

        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if ("add_child".equals(messageEvent.getMessage())) {
            // With 100 and false, reStart adds no extra, so the new instance starts with
            // childPosition -1.
            reStart(this, 100, false);

        } else if ("OUT".equals(messageEvent.getMessage())) {
            finish();
            LoginUtils.setLogin(false);
        }

    }

    /**
     * Starts a new instance in a cleared task. Passing -100 adds the "selectMine" extra, while any
     * other value except 100 is sent as "selectChild" only when isChildSelct is true.
     */
    public static void reStart(Context context, int selectPosition, boolean isChildSelct) {
        Intent intent = new Intent(context, BCMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (selectPosition == -100) {
            intent.putExtra("selectMine", "selectMine");
        } else if (selectPosition != 100 && isChildSelct) {
            intent.putExtra("selectChild", selectPosition);
        }
        context.startActivity(intent);


    }

}
