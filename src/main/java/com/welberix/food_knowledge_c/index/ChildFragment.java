/*
 * Shows one child's card: avatar, name, school, balance, remaining count, and four feature tiles
 * (recharge, transactions, food taboo, daily menu). Each tile is swapped for a filler layout when
 * its switch is off. The host fills the card through one of two setInfo overloads. The IndexModel
 * overload also stores the model that the click handlers and the language refresh read, so those
 * need it to have run first. Clicks open the QR, edit, bill, food-taboo or daily-menu screens with
 * bundles built from that model, and parent-login status decides what the QR and edit paths send.
 * EventBus messages either reload the card through the parent IndexFragment or redraw its labels
 * after a language change.
 */
package com.welberix.food_knowledge_c.index;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseFragment;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.SPUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.HomeIndexModel;
import com.welberix.food_knowledge_c.bean.HomeModelShowModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.UserInfoModel;
import com.welberix.food_knowledge_c.bill.BillDetailsActivity;
import com.welberix.food_knowledge_c.foodtaboo.FoodTabooActivity;
import com.welberix.food_knowledge_c.menu.DailyLoadActivity;
import com.welberix.food_knowledge_c.mine.MineChildInfoActivity;
import com.welberix.food_knowledge_c.mine.MineSettingActivity;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildFragment extends BaseFragment {


    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_child_avatar)
    RoundedImageView ivChildAvatar;
    @BindView(R.id.tv_nick_name)
    MediumBoldTextView tvNickName;
    @BindView(R.id.tv_school_name)
    MediumBoldTextView tvSchoolName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.cl_recharge)
    LinearLayout clRecharge;
    @BindView(R.id.cl_menu_details)
    LinearLayout clMenuDetails;
    @BindView(R.id.cl_food_taboo)
    LinearLayout clFoodTaboo;
    @BindView(R.id.cl_daily_menu)
    LinearLayout clDailyMenu;
    @BindView(R.id.tv_food_taboo)
    TextView tvFoodTaboo;
    @BindView(R.id.tv_daily_menu)
    TextView tvDailyMenu;
    @BindView(R.id.tv_menu_details)
    TextView tvMenuDetails;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.ll_tans_1)
    LinearLayout llTans1;
    @BindView(R.id.ll_tans_2)
    LinearLayout llTans2;
    @BindView(R.id.ll_tans_3)
    LinearLayout llTans3;
    @BindView(R.id.ll_tans_4)
    LinearLayout llTans4;
    @BindView(R.id.tv_recharge_en)
    TextView tvRechargeEn;
    @BindView(R.id.tv_menu_details_en)
    TextView tvMenuDetailsEn;
    @BindView(R.id.tv_daily_menu_en)
    TextView tvDailyMenuEn;
    @BindView(R.id.tv_food_taboo_en)
    TextView tvFoodTabooEn;
    /**
     * Set only by setInfo(IndexModel, Context). onViewClicked, getInfo and updataView all read it.
     */
    IndexModel mModel;
    /**
     * Set by the ChildIndexModel overload of setInfo.
     */
    HomeIndexModel.ChildIndexModel model;
    /**
     * Index of this card, taken from the "position" argument. It stays -100 when there are no
     * arguments, and becomes 0 if arguments exist without that key, since getInt defaults to 0. It
     * is passed to IndexFragment.pushChildInfo and, as "number", to the child-info screen.
     */
    int position = -100;

    @Override
    protected int getContentView() {
        return R.layout.fragment_child;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus rejects registering the same subscriber twice. onViewCreated can run again when
        // the view is rebuilt, while unregistering only happens in onDestroy, so the guard is
        // needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册EventBus
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
        }
        // The edit icon stays visible only when a parent is logged in.
        if(!LoginUtils.getInstance().isParentLogin()){
            ivEdit.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_qr, R.id.iv_edit, R.id.cl_recharge, R.id.cl_menu_details, R.id.cl_food_taboo, R.id.cl_daily_menu})
    public void onViewClicked(View view) {
        // Each case that opens a screen starts from a fresh Bundle. All of them read mModel, so
        // they require setInfo(IndexModel, Context) to have run.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_qr:
                bundle = new Bundle();
                // A parent sends the whole IndexModel under "id". Anyone else sends a
                // UserInfoModel built from the model's avatar, name, phone, staff id and school
                // id. QRActivity therefore gets a different type under the same key depending on
                // the login kind.
                if(LoginUtils.getInstance().isParentLogin()) {
                    bundle.putSerializable("id", mModel);
                }else {
                    UserInfoModel info=new UserInfoModel();
                    info.setAvatar(mModel.getAvatar());
                    info.setNick(mModel.getRealname());
                    info.setPhone(mModel.getPhone());
                    info.setId(mModel.getStaffId());
                    info.setSchoolId(mModel.getSchoolId());
                    bundle.putSerializable("id", info);
                }
                startActivity(QRActivity.class, bundle);
                break;
            case R.id.iv_edit:
                bundle = new Bundle();
                // A parent opens the child-info screen with the student, school and parent ids,
                // the avatar and its switch, the tag "child", and this card's position as
                // "number". Others open settings with the model under "userInfo".
                if(LoginUtils.getInstance().isParentLogin()) {
                    bundle.putString("stuId", mModel.getStuId());
                    bundle.putString("avatar", mModel.getAvatar());
                    bundle.putString("position", "child");
                    bundle.putInt("number", position);
                    bundle.putString("schoolId", mModel.getSchoolId());
                    bundle.putString("parentId", mModel.getParentId());
                    bundle.putString("avatarCSwitch", mModel.getAvatarCSwitch());
                    startActivity(MineChildInfoActivity.class, bundle);
                }else {
                    UserInfoModel info=new UserInfoModel();
                    info.setAvatar(mModel.getAvatar());
                    info.setNick(mModel.getRealname());
                    info.setPhone(mModel.getPhone());
                    bundle.putSerializable("userInfo",mModel);
                    startActivity(MineSettingActivity.class, bundle);
                }
                break;
            case R.id.cl_recharge:
                break;
            // The bill, taboo and menu screens all get the student id plus the full model as
            // "student". The bill screen also gets the child's name.
            case R.id.cl_menu_details:
                bundle = new Bundle();
                bundle.putString("stuId", mModel.getStuId());
                bundle.putString("stuName", mModel.getRealname());
                bundle.putSerializable("student", mModel);
                startActivity(BillDetailsActivity.class, bundle);
                break;
            case R.id.cl_food_taboo:
                bundle = new Bundle();
                bundle.putString("stuId", mModel.getStuId());
                bundle.putSerializable("student", mModel);
                startActivity(FoodTabooActivity.class, bundle);
                break;
            case R.id.cl_daily_menu:
                bundle = new Bundle();
                bundle.putString("stuId", mModel.getStuId());
                bundle.putSerializable("student", mModel);
                startActivity(DailyLoadActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null until setInfo(IndexModel, Context) has run.
     */
    public IndexModel getInfo() {
        return mModel;
    }

    /**
     * Fills the card from an IndexModel and keeps it in mModel. It touches bound views and calls
     * getString, so it must run after the view is created while the fragment is attached.
     */
    public void setInfo(IndexModel model, Context context) {
        this.mModel = model;
        GlideUtil.load(context, ivChildAvatar, this.mModel.getAvatar(), R.mipmap.img_tjxs);
        // Example: a balance of 12.5 shows as "<balance label>: ¥ 12.5", and a surplus count of 3
        // shows as "<label>: 3 <times label>".
        tvBalance.setText(getString(R.string.balance) + ": ¥ " + mModel.getBalance());
        tvTimes.setText(getString(R.string.residue_degree) + ": " + mModel.getSurplusCount() + " " + getString(R.string.times));
        tvNickName.setText(mModel.getRealname());
        // As elsewhere, a stored -1 falls back to CommonUtil.getLanguage(). A value of 0 shows the
        // Chinese school name; any other value shows the English one.
        int language = SPUtils.getInt(getActivity(), "heibajiao.com");
        if (language == -1) {
            language = CommonUtil.getLanguage();
        }
        if (language == 0) {
            tvSchoolName.setText(mModel.getSchoolChname());
        } else {
            tvSchoolName.setText(mModel.getSchoolEnname());
        }
        //充值，账单，食物禁忌，日常菜单
        if(!model.getAddCreaditCSwitch().equals("1")){
            // Only the exact string "1" shows a tile; any other value hides it and shows its
            // llTans filler instead. Each tile/filler pair therefore always has one view visible
            // and one gone.
            clRecharge.setVisibility(View.GONE);
            llTans1.setVisibility(View.VISIBLE);
        }else {
            clRecharge.setVisibility(View.VISIBLE);
            llTans1.setVisibility(View.GONE);
        }

        if(!model.getBillCSwitch().equals("1")){
            clMenuDetails.setVisibility(View.GONE);
            llTans2.setVisibility(View.VISIBLE);
        }else {
            clMenuDetails.setVisibility(View.VISIBLE);
            llTans2.setVisibility(View.GONE);
        }

        if(!model.getTabooCSwitch().equals("1")){
            clFoodTaboo.setVisibility(View.GONE);
            llTans3.setVisibility(View.VISIBLE);
        }else {
            clFoodTaboo.setVisibility(View.VISIBLE);
            llTans3.setVisibility(View.GONE);

        }

        if(!model.getMenuCSwitch().equals("1")){
            clDailyMenu.setVisibility(View.GONE);
            llTans4.setVisibility(View.VISIBLE);
        }else {
            clDailyMenu.setVisibility(View.VISIBLE);
            llTans4.setVisibility(View.GONE);
        }

    }

    /**
     * Variant for home index data. Avatar, name, balance and count come from the ChildIndexModel,
     * while the four tile switches come from CommonUtil.getHomeModelShowModel(). The school name
     * is not set here, and mModel is left unchanged, so clicks and the language refresh still use
     * the last IndexModel.
     */
    public void setInfo(HomeIndexModel.ChildIndexModel model,Context context) {
        this.model = model;
        GlideUtil.load(context, ivChildAvatar, model.getAvatar(), R.mipmap.img_tjxs);
        tvBalance.setText(getString(R.string.balance) + ": ¥ " + model.getBalance());
        tvTimes.setText(getString(R.string.residue_degree) + ": " + model.getSurplusCount() + " " + getString(R.string.times));
        tvNickName.setText(model.getRealname());
//        充值，账单，食物禁忌，日常菜单
        HomeModelShowModel showModel = CommonUtil.getHomeModelShowModel();

        if(!showModel.getAddCreaditCSwitch().equals("1")){
            clRecharge.setVisibility(View.GONE);
            llTans1.setVisibility(View.VISIBLE);
        }else {
            clRecharge.setVisibility(View.VISIBLE);
            llTans1.setVisibility(View.GONE);
        }

        if(!showModel.getBillCSwitch().equals("1")){
            clMenuDetails.setVisibility(View.GONE);
            llTans2.setVisibility(View.VISIBLE);
        }else {
            clMenuDetails.setVisibility(View.VISIBLE);
            llTans2.setVisibility(View.GONE);
        }

        if(!showModel.getTabooCSwitch().equals("1")){
            clFoodTaboo.setVisibility(View.GONE);
            llTans3.setVisibility(View.VISIBLE);
        }else {
            clFoodTaboo.setVisibility(View.VISIBLE);
            llTans3.setVisibility(View.GONE);

        }

        if(!showModel.getMenuCSwitch().equals("1")){
            clDailyMenu.setVisibility(View.GONE);
            llTans4.setVisibility(View.VISIBLE);
        }else {
            clDailyMenu.setVisibility(View.VISIBLE);
            llTans4.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // "child_refrash" asks the parent fragment to reload the card at this position, then
        // stops. The cast requires this fragment to be nested in an IndexFragment.
        if ("child_refrash".equals(event.getMessage())) {
            Log.e("e", position + "  == position");
            IndexFragment fragment = (IndexFragment) getParentFragment();
            fragment.pushChildInfo(position);
            return;
        }
        // Both language messages redraw the labels the same way.
        if ("changeLanguage".equals(event.getMessage()) || "changeLanguage-index".equals(event.getMessage())) {
            updataView();
        }
    }

    /**
     * Rewrites the labels from string literals rather than resources. With setting 0 the Chinese
     * text is primary and the English secondary; otherwise the two are swapped. Balance, count and
     * school name are rebuilt from mModel. There is no -1 fallback here, so a stored -1 takes the
     * English branch.
     */
    private void updataView() {
        if (SPUtils.getInt(getActivity(), "heibajiao.com") == 0) {
            tvFoodTaboo.setText("食物禁忌");
            tvFoodTabooEn.setText("Food Taboo");
            tvDailyMenu.setText("日常菜单");
            tvDailyMenuEn.setText("Daily Menu");
            tvMenuDetails.setText("账单明细");
            tvMenuDetailsEn.setText("Transactions");
            tvRecharge.setText("充值");
            tvRechargeEn.setText("Recharge");
            tvBalance.setText("余额: ¥ " + mModel.getBalance());
            tvTimes.setText("剩余次数: " + mModel.getSurplusCount() + " 次");
            tvSchoolName.setText(mModel.getSchoolChname());
        } else {
            tvFoodTaboo.setText("Food Taboo");
            tvFoodTabooEn.setText("食物禁忌");
            tvDailyMenu.setText("Daily Menu");
            tvDailyMenuEn.setText("日常菜单");
            tvMenuDetails.setText("Transactions");
            tvMenuDetailsEn.setText("账单明细");
            tvRecharge.setText("Recharge");
            tvRechargeEn.setText("充值");
            tvBalance.setText("Balance: ¥ " + mModel.getBalance());
            tvTimes.setText("Remaining Times: " + mModel.getSurplusCount() + " Times");
            tvSchoolName.setText(mModel.getSchoolEnname());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is tied to the fragment's lifetime rather than the view's, which matches
        // the once-only registration guard in onViewCreated.
        EventBus.getDefault().unregister(this);
    }


}
