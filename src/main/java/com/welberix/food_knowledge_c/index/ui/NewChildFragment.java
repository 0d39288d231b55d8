/*
 * Shows one person's card on the home page (avatar, nickname, school, balance, remaining count and
 * taboo label) and routes taps on its rows to detail, nutrition, settings and recharge pages. The
 * owner fills the card through setInfo and sets the role code through setIndexModel. onViewClicked
 * reads both of these, so setInfo must run before any row can be tapped. The position read from
 * the arguments identifies this card when a "child_refrash" EventBus message asks the parent
 * IndexFragment to reload it. Feature switches on the model decide which rows are visible, and
 * every tap also copies them into CommonUtil.
 */
package com.welberix.food_knowledge_c.index.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.DrawableTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.HomeModelShowModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.UserInfoModel;
import com.welberix.food_knowledge_c.bill.ui.BillDetailsActivity;
import com.welberix.food_knowledge_c.menu.DailyLoadActivity;
import com.welberix.food_knowledge_c.mine.InputNutritionActivity;
import com.welberix.food_knowledge_c.mine.MineChildInfoActivity;
import com.welberix.food_knowledge_c.mine.MineNutritionActivity;
import com.welberix.food_knowledge_c.mine.MineSettingActivity;
import com.welberix.food_knowledge_c.web.RechargeWebActivity;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewChildFragment extends BaseFragment {

    @BindView(R.id.cl_daily_menu)
    ConstraintLayout clDailyMenu;
    @BindView(R.id.cl_food_taboo)
    ConstraintLayout clFoodTaboo;
    @BindView(R.id.iv_child_avatar)
    RoundedImageView ivChildAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_school_name)
    DrawableTextView tvSchoolName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.iv_icon_bill)
    ImageView ivIconBill;
    @BindView(R.id.cl_menu_details)
    TextView clMenuDetails;
    @BindView(R.id.cl_recharge)
    Button clRecharge;
    @BindView(R.id.iv_taboo)
    ImageView ivTaboo;
    @BindView(R.id.tv_taboo_rz)
    TextView tvTabooRz;
    @BindView(R.id.iv_taboo_next)
    ImageView ivTabooNext;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_faculty_rz)
    TextView tvFacultyRz;
    @BindView(R.id.iv_faculty_next)
    ImageView ivFacultyNext;
    @BindView(R.id.iv_kk)
    ImageView ivKk;
    @BindView(R.id.cl_my_nutrition)
    ConstraintLayout clMyNutrition;
    @BindView(R.id.cl_my_expenses_record)
    ConstraintLayout clMyExpensesRecord;

    /**
     * Role code set by setIndexModel. In recharge, 1 and 4 use getStuId with userType "1". Every
     * other value uses getTeacherStaffId with userType "2".
     */
    private int indexModel;
    /**
     * Stays -100 when the fragment has no arguments. It is passed on as "number" to the child info
     * page and to pushChildInfo.
     */
    int position = -100;

    /**
     * The card's data, null until setInfo is called. Every click handler and setIndexModel
     * dereference it.
     */
    IndexModel mModel;

    @Override
    protected int getContentView() {
        return R.layout.fragment_new_child;
    }

    /**
     * Registers with EventBus and reads the card position once the view exists.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if an object registers twice. Unregistering only happens in onDestroy,
        // so a recreated view would register again without this guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle data = getArguments();
        if (data != null){
            // A bundle without a "position" key yields 0 here, not the -100 default.
            position = data.getInt("position");
        }
    }

    /**
     * Dispatches taps on the seven bound views. Each case builds its own Bundle, with keys chosen
     * for the page it opens.
     */
    @OnClick({R.id.cl_food_taboo, R.id.cl_daily_menu, R.id.cl_my_expenses_record, R.id.cl_menu_details, R.id.cl_recharge, R.id.iv_child_avatar, R.id.cl_my_nutrition})
    public void onViewClicked(View view) {
        // The model's feature switches are stored through CommonUtil before any routing, so
        // whichever page opens can read them.
        HomeModelShowModel homeModelShowModel = new HomeModelShowModel();
        homeModelShowModel.setTabooCSwitch(mModel.getTabooCSwitch());
        homeModelShowModel.setAddCreaditCSwitch(mModel.getAddCreaditCSwitch());
        homeModelShowModel.setBillCSwitch(mModel.getBillCSwitch());
        homeModelShowModel.setCommentCSwitch(mModel.getCommentCSwitch());
        homeModelShowModel.setItemCSwitch(mModel.getItemCSwitch());
        homeModelShowModel.setMenuCSwitch(mModel.getMenuCSwitch());
        homeModelShowModel.setShowNutrition(mModel.getShowNutrition());
        CommonUtil.setHomeModelShow(homeModelShowModel);
        switch (view.getId()) {
            case R.id.cl_food_taboo://食物禁忌
                Bundle foodTabooBu = new Bundle();
                foodTabooBu.putString("stuId", mModel.getStuId());
                foodTabooBu.putInt("INDEX_MODEL", indexModel);
                foodTabooBu.putSerializable("student", mModel);
                // Carries the role code as INDEX_MODEL and the whole model as "student".
                startActivity(FoodTabooActivity.class, foodTabooBu);
                break;

            case R.id.cl_daily_menu://每日菜单
                Bundle menuBu = new Bundle();
                menuBu.putString("stuId", mModel.getStuId());

                menuBu.putSerializable("student", mModel);
                startActivity(DailyLoadActivity.class, menuBu);
                break;

            case R.id.cl_menu_details://账单详情
                Bundle loginBu = new Bundle();
                loginBu.putString("stuId", mModel.getStuId());
                // The bill page also gets the real name, under the key "stuName".
                loginBu.putString("stuName", mModel.getRealname());
                loginBu.putInt("INDEX_MODEL", indexModel);
                loginBu.putSerializable("student", mModel);
                startActivity(BillDetailsActivity.class, loginBu);

                break;

            case R.id.cl_my_expenses_record://消费记录
                Bundle expensesRecord = new Bundle();
                // The wallet id is copied onto the model before it is serialized, so the receiving
                // page gets it inside "model". It is copied only when getWalletInfo is non-null.
                if (mModel.getWalletInfo() != null) {
                    mModel.setWalletId(mModel.getWalletInfo().getId());
                }
                expensesRecord.putSerializable("model", mModel);
                // Here the role code travels under "userType" rather than INDEX_MODEL.
                expensesRecord.putInt("userType", indexModel);

                startActivity(ExpensesRecordActivity.class, expensesRecord);
                break;

            case R.id.cl_my_nutrition://我的营养素
                Bundle nutrition = new Bundle();

                // The whole model is passed under the key "id".
                nutrition.putSerializable("id", mModel);

                // Role 2 maps to applyTerminal 2 and role 3 to 3. Any other value, including 1 and
                // 4, maps to 4.
                if (indexModel == 2) {
                    nutrition.putInt("applyTerminal", 2);
                } else if (indexModel == 3) {
                    nutrition.putInt("applyTerminal", 3);
                } else {
                    nutrition.putInt("applyTerminal", 4);
                }
                // Without a birthday on file the nutrition data has to be entered first
                boolean isEmpty = indexModel != 2 ? (mModel.getWalletInfo() != null ? TextUtils.isEmpty(mModel.getWalletInfo().getBirthday()) : true) : false;
                // For role 2 the line above yields false, and this line recomputes the same
                // birthday test. So every role ends up choosing the input page exactly when wallet
                // info is null or its birthday is empty.
                if (indexModel == 2) {
                    isEmpty = mModel.getWalletInfo() != null ? TextUtils.isEmpty(mModel.getWalletInfo().getBirthday()) : true;
                }
                if (isEmpty) {
                    startActivity(InputNutritionActivity.class, nutrition);
                    // return instead of break only skips the MineNutritionActivity launch, since
                    // the switch is the last statement.
                    return;
                }
                startActivity(MineNutritionActivity.class, nutrition);
                break;

            case R.id.iv_child_avatar://点击头像
                Bundle childInfo = new Bundle();
                // A parent login opens the child info page with the ids and switches. Any other
                // login stores INDEX_MODEL 2 in preferences and opens settings with a
                // UserInfoModel built from this card.
                if (LoginUtils.getInstance().isParentLogin()) {
                    childInfo.putString("stuId", mModel.getStuId());
                    childInfo.putString("avatar", mModel.getAvatar());
                    childInfo.putString("position", "child");
                    childInfo.putInt("number", position);
                    childInfo.putString("schoolId", mModel.getSchoolId());
                    childInfo.putString("parentId", mModel.getParentId());
                    childInfo.putString("avatarCSwitch", mModel.getAvatarCSwitch());
                    childInfo.putString("friends", mModel.getRelativesFriendsChildren());
                    startActivity(MineChildInfoActivity.class, childInfo);
                } else {
                    SPUtils.putInt(getActivity(), "INDEX_MODEL", 2);
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.setAvatar(mModel.getAvatar());
                    userInfoModel.setNick(mModel.getRealname());
                    userInfoModel.setPhone(mModel.getPhone());
                    userInfoModel.setSchoolId(mModel.getSchoolId());
                    userInfoModel.setId(mModel.getTeacherStaffId());
                    childInfo.putSerializable("userInfo", userInfoModel);
                    startActivity(MineSettingActivity.class, childInfo);
                }
                break;
            case R.id.cl_recharge:
                Bundle webBu = new Bundle();
                if (indexModel == 1 || indexModel == 4) {
                    // A dotted id is normalized: "12.0" parses to 12.0f, casts to 12 and is sent
                    // as "12". An id without a dot is passed as is.
                    if (mModel.getSchoolId().contains(".")) {
                        webBu.putString("schoolId", "" + (int) Float.parseFloat(mModel.getSchoolId()));

                    } else {
                        webBu.putString("schoolId", mModel.getSchoolId());
                    }
                    webBu.putString("id", mModel.getStuId());
                    webBu.putString("userType", "1");
                    webBu.putString("photo", mModel.getPhoto());
                    webBu.putString("schoolChname", mModel.getSchoolChname());
                    webBu.putString("schoolEhname", mModel.getSchoolEnname());

                    webBu.putString("wxPayFlag", mModel.getWxPayFlag());

                    webBu.putString("name", mModel.getRealname());

                    // In this branch applyTerminal is just the role code as a string, "1" or "4".
                    if (indexModel == 1) {
                        webBu.putString("applyTerminal", "1");
                    } else if (indexModel == 4) {
                        webBu.putString("applyTerminal", "4");
                    }
                } else {
                    // Every role other than 1 and 4 sends the staff id, userType "2" and
                    // applyTerminal "2", with the same school id normalization.
                    if (mModel.getSchoolId().contains(".")) {
                        webBu.putString("schoolId", "" + (int) Float.parseFloat(mModel.getSchoolId()));

                    } else {
                        webBu.putString("schoolId", mModel.getSchoolId());
                    }
                    webBu.putString("id", mModel.getTeacherStaffId());
                    webBu.putString("userType", "2");
                    webBu.putString("photo", mModel.getPhoto());
                    webBu.putString("schoolChname", mModel.getSchoolChname());
                    webBu.putString("schoolEhname", mModel.getSchoolEnname());

                    webBu.putString("wxPayFlag", mModel.getWxPayFlag());

                    webBu.putString("applyTerminal", "2");
                    webBu.putString("name", mModel.getRealname());

                }
                startActivity(RechargeWebActivity.class, webBu);
                break;
        }
    }

    /**
     * Returns the model last given to setInfo, or null if there is none yet.
     */
    public IndexModel getInfo() {
        return mModel;
    }

    /**
     * Writes into the bound views, so it must run after binding and before unbind clears them.
     */
    public void setInfo(IndexModel model, Context context) {
        this.mModel = model;
        // Any frozen status other than 1 shows the ivKk marker and disables avatar taps. Only 1
        // re-enables them.
        if (model.getFrozenStatus() != 1) {
            ivKk.setVisibility(View.VISIBLE);
            ivChildAvatar.setEnabled(false);
        } else {
            ivKk.setVisibility(View.GONE);
            ivChildAvatar.setEnabled(true);
        }
        GlideUtil.load(context, ivChildAvatar, mModel.getAvatar(), R.mipmap.img_tjxs);
        tvBalance.setText(mModel.getBalance());
        tvTimes.setText(mModel.getSurplusCount());
        tvNickName.setText(mModel.getRealname());
        // Language code 0 selects the Chinese school and taboo names, any other code selects the
        // English ones. getTabooMap is dereferenced in both branches.
        if (LanguageUtils.getLanguageCnEn(getActivity()) == 0) {
            tvSchoolName.setText(model.getSchoolChname());
            tvTabooRz.setText(model.getTabooMap().getTabooName());
        } else {
            tvSchoolName.setText(model.getSchoolEnname());
            tvTabooRz.setText(model.getTabooMap().getTabooEname());
        }

        // Bill, taboo and menu switches are strings, and a row shows only for exactly "1". The
        // nutrition switch is an int compared with 1.
        if (!model.getBillCSwitch().equals("1")) {
            ivIconBill.setVisibility(View.GONE);
            clMenuDetails.setVisibility(View.GONE);
        } else {
            ivIconBill.setVisibility(View.VISIBLE);
            clMenuDetails.setVisibility(View.VISIBLE);
        }
        if (!model.getTabooCSwitch().equals("1")) {
            clFoodTaboo.setVisibility(View.GONE);
        } else {
            clFoodTaboo.setVisibility(View.VISIBLE);
        }
        if (!model.getMenuCSwitch().equals("1")) {
            clDailyMenu.setVisibility(View.GONE);
        } else {
            clDailyMenu.setVisibility(View.VISIBLE);
        }

        if (model.getShowNutrition() != 1) {
            clMyNutrition.setVisibility(View.GONE);
        } else {
            clMyNutrition.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread. Only the "child_refrash" message is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // The cast assumes this fragment is hosted as a child of IndexFragment. It asks the parent
        // to refresh the card at this fragment's position.
        if ("child_refrash".equals(event.getMessage())) {
            ((IndexFragment) getParentFragment()).pushChildInfo(position);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated. The subscription outlives view destruction
        // and ends only here.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the index model and opens the food taboo page if one is pending for this user.
     */
    public void setIndexModel(int indexModel) {
        // The role code is stored first, so later taps use it even when no taboo page is pending.
        this.indexModel = indexModel;
        // A pending taboo launch is kept as the IS_FOOD_TABOO flag plus the id in
        // STUDENT_ID_TABOOO. Both are read from mModel, so setInfo must have run.
        if (SPUtils.getBoolean(getActivity(), "IS_FOOD_TABOO")) {
            Bundle foodTabooBu = new Bundle();
            foodTabooBu.putInt("INDEX_MODEL", indexModel);
            foodTabooBu.putSerializable("student", mModel);
            // Role 2 matches the stored id against getStaffId, every other role against getStuId.
            // Example: stored 57 and staff id "57" opens the page.
            if (indexModel == 2) {
                if (SPUtils.getInt(getActivity(), "STUDENT_ID_TABOOO") == Integer.parseInt(mModel.getStaffId())) {
                    startActivity(FoodTabooActivity.class, foodTabooBu);
                    // Clearing the flag and resetting the stored id to 0 makes the pending page
                    // open only once.
                    SPUtils.putBoolean(getActivity(), "IS_FOOD_TABOO", false);
                    SPUtils.putInt(getActivity(), "STUDENT_ID_TABOOO", 0);
                }
            } else {
                if (SPUtils.getInt(getActivity(), "STUDENT_ID_TABOOO") == Integer.parseInt(mModel.getStuId())) {
                    startActivity(FoodTabooActivity.class, foodTabooBu);
                    SPUtils.putBoolean(getActivity(), "IS_FOOD_TABOO", false);
                    SPUtils.putInt(getActivity(), "STUDENT_ID_TABOOO", 0);
                }
            }
        }
    }
}
