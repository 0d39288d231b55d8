/*
 * Shows a vendor's personal page and routes taps on it to related screens. Each onResume, and each
 * "getUserInfo" message on EventBus, triggers getVendorInfo. That method fetches the vendor
 * profile, parses it into the shared merchantsModel field, fills the header, balance and
 * visit-count views, and shows or hides the nutrition and taboo sections. onViewClicked reads that
 * cached model, plus the logged-in LoginModel, to build the extras for each target screen, so it
 * ignores every tap except back until the first response has arrived. The activity registers with
 * EventBus in onInit and unregisters in onDestroy.
 */
package com.welberix.food_knowledge_c.main.ui;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.DrawableTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.HomeModelShowModel;
import com.welberix.food_knowledge_c.bean.IndexModel;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.MerchantsModel;
import com.welberix.food_knowledge_c.bean.RefactorCardsBean;
import com.welberix.food_knowledge_c.bean.UserInfoModel;
import com.welberix.food_knowledge_c.bill.ui.BillDetailsActivity;
import com.welberix.food_knowledge_c.index.ui.ExpensesRecordActivity;
import com.welberix.food_knowledge_c.index.ui.FoodTabooActivity;
import com.welberix.food_knowledge_c.menu.DailyLoadActivity;
import com.welberix.food_knowledge_c.mine.InputNutritionActivity;
import com.welberix.food_knowledge_c.mine.MineNutritionActivity;
import com.welberix.food_knowledge_c.mine.MineSettingActivity;
import com.welberix.food_knowledge_c.refactor.ui.RefactorCardManagerActivity;
import com.welberix.food_knowledge_c.web.RechargeWebActivity;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ButterKnife fills these view fields from the matching ids in activity_vendor. The click handler
 * is bound by id, so it can also cover ids such as iv_right that have no field here.
 */
public class VendorPersonActivity extends BaseActivity {


    @BindView(R.id.iv_back)

    ImageView ivBack;
    @BindView(R.id.iv_qr)
    LinearLayout ivQr;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_child_avatar)
    RoundedImageView ivChildAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_school_name)
    DrawableTextView tvSchoolName;
    @BindView(R.id.tv_faculty_rz)
    TextView tvFacultyRz;
    @BindView(R.id.iv_faculty_next)
    ImageView ivFacultyNext;
    @BindView(R.id.cl_menu_details)
    TextView clMenuDetails;
    @BindView(R.id.cl_daily_menu)
    ConstraintLayout clDailyMenu;
    @BindView(R.id.cl_my_expenses_record)
    ConstraintLayout clMyExpensesRecord;

    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.tv_nutrition_rz)
    TextView tvNutritionRz;
    @BindView(R.id.iv_nutrition_next)
    ImageView ivNutritionNext;
    @BindView(R.id.iv_nutrition)
    ImageView ivNutrition;
    @BindView(R.id.iv_taboo)
    ImageView ivTaboo;
    @BindView(R.id.tv_taboo_rz)
    TextView tvTabooRz;
    @BindView(R.id.iv_taboo_next)
    ImageView ivTabooNext;
    @BindView(R.id.cl_food_taboo)
    ConstraintLayout clFoodTaboo;
    @BindView(R.id.cl_my_nutrition)
    ConstraintLayout clMyNutrition;
    @BindView(R.id.iv_icon_bill)
    ImageView ivIconBill;
    @BindView(R.id.cl_recharge)
    Button clRecharge;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @Override
    protected int getContentLayout() {
        // Layout that supplies every id bound by the annotations in this class.
        return R.layout.activity_vendor;
    }

    @Override
    protected void onInit() {
        // greenrobot EventBus throws if the same subscriber registers twice, so the isRegistered
        // check keeps a repeated onInit from failing.
        if (!EventBus.getDefault().isRegistered(VendorPersonActivity.this)) {
            EventBus.getDefault().register(VendorPersonActivity.this);
        }
        setStatusBar(false);
    }


    /**
     * One handler serves every tappable id. Each case builds its own Bundle and starts its target
     * screen through BaseActivity.startActivity.
     */
    @OnClick({R.id.iv_back, R.id.iv_child_avatar, R.id.iv_right, R.id.cl_menu_details, R.id.cl_daily_menu, R.id.cl_food_taboo, R.id.cl_my_expenses_record, R.id.cl_my_nutrition, R.id.cl_recharge})
    public void onViewClicked(View view) {
        // This login model is shared by the daily menu, taboo and expense-record cases. The
        // avatar, bill and recharge cases fetch their own copy.
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        // merchantsModel stays null until getVendorInfo's first successful onNext. Every case but
        // back dereferences it, so those taps are dropped until then.
        if (merchantsModel == null && view.getId() != R.id.iv_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_child_avatar:
                // INDEX_MODEL is 3 both in preferences and in the bundle, so the settings screen
                // can read it from either source.
                SPUtils.putInt(VendorPersonActivity.this, "INDEX_MODEL", 3);
                LoginModel loginModel1 = LoginUtils.getInstance().getLoginModel();
                UserInfoModel model = new UserInfoModel();
                // The nick is taken from CommonUtil.getTextString, which receives both the Chinese
                // and English names.
                model.setNick(CommonUtil.getTextString(VendorPersonActivity.this, merchantsModel.getName(), merchantsModel.getEname()));
                model.setAvatar(merchantsModel.getAvatar());
                // The (int) cast narrows the login user id. The school id is turned into text by
                // string concatenation.
                model.setTripartiteStaffId((int) loginModel1.user.id);
                model.setSchoolId(loginModel1.user.schoolId + "");
                model.setPhone(SPUtils.getString("phone"));
                model.setCardNo(merchantsModel.getCardNo());
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("userInfo", model);
                bundle1.putInt("INDEX_MODEL", 3);
                startActivity(MineSettingActivity.class, bundle1);
                break;
            case R.id.iv_right:
                // Builds the card descriptor for card management with roleType fixed at 3, the
                // same constant used for INDEX_MODEL, userType and applyTerminal elsewhere in this
                // class.
                RefactorCardsBean.CardModel cardModel = new RefactorCardsBean.CardModel();
                cardModel.name=merchantsModel.getName();
                cardModel.schoolName=merchantsModel.getSchoolName();
                cardModel.schoolEname=merchantsModel.getSchoolEname();
                cardModel.roleType=3;
                cardModel.vendorName=merchantsModel.getVenderName();
                cardModel.vendorEName=merchantsModel.getVenderEname();
                // getSchoolId is a string that onNext overwrote with the login school id. It is
                // parsed as a float and then truncated, so "12" and "12.0" both give 12. A
                // non-numeric string throws NumberFormatException.
                cardModel.schoolId=(int)Float.parseFloat(merchantsModel.getSchoolId());
                cardModel.walletId=(int)merchantsModel.getWalletId();
                cardModel.tripartiteId=merchantsModel.getTripartiteStaffId();

                // Card management opens only when getIsHaveCard returns exactly 2. Any other value
                // shows the card_excaption toast instead.
                if(merchantsModel.getIsHaveCard()==2){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model",cardModel);
                    startActivity(RefactorCardManagerActivity.class,bundle );
                }else {
                    ToastUtils.showShortToast(this,getString(R.string.card_excaption));
                }

                break;
            case R.id.cl_menu_details:
                //账单
                LoginModel loginModel2 = LoginUtils.getInstance().getLoginModel();
                IndexModel Billmodel = new IndexModel();
                // The bill screen takes its avatar, staff id and both school names from the vendor
                // model, and its school id from the login. The phone is left empty.
                Billmodel.setAvatar(merchantsModel.getAvatar());
                Billmodel.setTripartiteStaffId(merchantsModel.getTripartiteStaffId());
                Billmodel.setSchoolId(loginModel2.user.schoolId + "");
                Billmodel.setRealname(CommonUtil.getTextString(VendorPersonActivity.this, merchantsModel.getName(), merchantsModel.getEname()));
                Billmodel.setSchoolChname(merchantsModel.getSchoolName());
                Billmodel.setSchoolEnname(merchantsModel.getSchoolEname());
                Billmodel.setPhone("");
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("student", Billmodel);
                bundle2.putInt("INDEX_MODEL", 3);
                startActivity(BillDetailsActivity.class, bundle2);
                break;
            case R.id.cl_daily_menu:
                Bundle bundle = new Bundle();
                IndexModel model1 = new IndexModel();
                model1.setSchoolId(loginModel.user.schoolId + "");
                // The item switch travels as text, so a value of 1 arrives as "1".
                model1.setItemCSwitch(merchantsModel.getItemCSwitch() + "");
                bundle.putSerializable("student", model1);

                startActivity(DailyLoadActivity.class, bundle);
                break;
            case R.id.cl_food_taboo:
                IndexModel model2 = new IndexModel();
                model2.setAvatar(merchantsModel.getAvatar());
                model2.setTripartiteStaffId(merchantsModel.getTripartiteStaffId());
                model2.setSchoolId(loginModel.user.schoolId + "");
                model2.setRealname(CommonUtil.getTextString(VendorPersonActivity.this, merchantsModel.getName(), merchantsModel.getEname()));
                model2.setPhone("");
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("student", model2);
                bundle3.putInt("INDEX_MODEL", 3);
                startActivity(FoodTabooActivity.class, bundle3);
                break;
            case R.id.cl_my_expenses_record:
                //消费记录
                IndexModel model3 = new IndexModel();
                // This branch requires walletInfo to be present, since its id is read twice.
                if (merchantsModel.getWalletInfo() == null) {
                    break;
                }
                // Copies the wallet id from walletInfo into the cached model as a side effect,
                // before the same id goes into the extras.
                merchantsModel.setWalletId(merchantsModel.getWalletInfo().getId());
                model3.setTripartiteStaffId(merchantsModel.getTripartiteStaffId());
                model3.setSchoolId(loginModel.user.schoolId + "");
                model3.setWalletId(merchantsModel.getWalletInfo().getId());
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("model", model3);
                // The expense record screen gets the model under "model" and the user type as an
                // int, unlike the recharge screen, which gets "3" as a string.
                bundle4.putInt("userType", 3);
                startActivity(ExpensesRecordActivity.class, bundle4);
                break;
            case R.id.cl_my_nutrition:
                Bundle bundle5 = new Bundle();
                // The whole serialized vendor model is passed under the key "id".
                bundle5.putSerializable("id", merchantsModel);

                bundle5.putInt("applyTerminal", 3);
                // A wallet with a non-empty birthday opens the nutrition view. A missing
                // walletInfo, or an empty or null birthday, opens the input form instead.
                if (null != merchantsModel.getWalletInfo() && !TextUtils.isEmpty(merchantsModel.getWalletInfo().getBirthday())) {
                    startActivity(MineNutritionActivity.class, bundle5);
                } else {
                    startActivity(InputNutritionActivity.class, bundle5);
                }

                break;
            case R.id.cl_recharge:

                LoginModel rechargeLogin = LoginUtils.getInstance().getLoginModel();
                Bundle rechargeBundle = new Bundle();
                // Every recharge extra is a String. Numbers such as the school id, staff id and
                // wxPayFlag are stringified by concatenation.
                rechargeBundle.putString("schoolId", rechargeLogin.user.schoolId + "");
                rechargeBundle.putString("id", merchantsModel.getTripartiteStaffId() + "");
                rechargeBundle.putString("userType", "3");
                rechargeBundle.putString("photo", merchantsModel.getPhoto());
                rechargeBundle.putString("schoolChname", merchantsModel.getSchoolName());
                rechargeBundle.putString("schoolEhname", merchantsModel.getSchoolEname());
                rechargeBundle.putString("wxPayFlag", merchantsModel.getWxPayFlag() + "");
                rechargeBundle.putString("applyTerminal", "3");
                rechargeBundle.putString("name", merchantsModel.getName());
                startActivity(RechargeWebActivity.class, rechargeBundle);
                break;


        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Any other message text is ignored, so only "getUserInfo" causes a reload.
        if ("getUserInfo".equals(event.getMessage())) {
            getVendorInfo();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is refetched every time the screen returns to the foreground, so changes
        // made on the screens started from here show up on return.
        getVendorInfo();
    }

    /**
     * Replaced wholesale by each successful response, and read by onViewClicked. A failed request
     * leaves the previous value in place, or null before the first success.
     */
    MerchantsModel merchantsModel;

    private void getVendorInfo() {
        LoginModel model = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        // Language code 0 sends "cn". Any other code sends "en".
        map.put("language", LanguageUtils.getLanguageCnEn(VendorPersonActivity.this) == 0 ? "cn" : "en");
        // The login user's id and staff id select which vendor the service returns.
        map.put("providerAccountId", model.user.id);
        map.put("tripartiteStaffId", model.user.tripartiteStaffId);
        ApiService.createUserService()
                .getVendorInfo(map)
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(VendorPersonActivity.this) {
                    @Override
                    public void onNext(Object o) {

                        CommonUtil.log(o.toString());
                        // The response object's toString output is parsed as JSON, once here and
                        // again for HomeModelShowModel, so both models come from the same payload.
                        merchantsModel = new Gson().fromJson(o.toString(), MerchantsModel.class);
                        // Overrides the parsed school id with the login's, which is the value the
                        // card-management branch later parses.
                        merchantsModel.setSchoolId(model.user.schoolId + "");
                        // The img_tjxs drawable is passed to GlideUtil.load together with the
                        // avatar URL.
                        GlideUtil.load(VendorPersonActivity.this, ivChildAvatar, merchantsModel.getAvatar(), R.mipmap.img_tjxs);
                        tvNickName.setText(LanguageUtils.getLanguageCnEn(VendorPersonActivity.this) == 0 ? merchantsModel.getName() : merchantsModel.getEname());
                        tvSchoolName.setText(LanguageUtils.getLanguageCnEn(VendorPersonActivity.this) == 0 ? merchantsModel.getSchoolName() : merchantsModel.getSchoolEname());
                        // getTabooMap must be non-null in the response, or this line throws before
                        // the balance, switches and visibility are applied.
                        tvTabooRz.setText(LanguageUtils.getLanguageCnEn(VendorPersonActivity.this) == 0 ? merchantsModel.getTabooMap().getTabooName() : merchantsModel.getTabooMap().getTabooEname());
                        tvBalance.setText(merchantsModel.getBalance());
                        tvTimes.setText(merchantsModel.getFrequency() + "");
                        // Stores the vendor type in shared preferences under VENDORTYPE on each
                        // successful load.
                        SPUtils.putInt(VendorPersonActivity.this, "VENDORTYPE", merchantsModel.getVenderType());
                        // The switch fields parsed here are overwritten with the vendor model's
                        // values, stringified, so the two models agree.
                        HomeModelShowModel showModel = new Gson().fromJson(o.toString(), HomeModelShowModel.class);
                        showModel.setTabooCSwitch(merchantsModel.getTabooCSwitch() + "");
                        showModel.setAddCreaditCSwitch(merchantsModel.getAddCreaditCSwitch() + "");
                        showModel.setBillCSwitch(merchantsModel.getBillCSwitch() + "");
                        showModel.setCommentCSwitch(merchantsModel.getCommentCSwitch() + "");
                        showModel.setItemCSwitch(merchantsModel.getItemCSwitch() + "");
                        showModel.setMenuCSwitch(merchantsModel.getMenuCSwitch() + "");
                        showModel.setShowNutrition(merchantsModel.getShowNutrition());
                        // These switches hide or show sections on every load.
                        if (merchantsModel.getShowNutrition() != 1) {
                            // Only a switch value of exactly 1 shows the section. Zero, 2 or any
                            // other value hides it.
                            clMyNutrition.setVisibility(View.GONE);
                        } else {
                            clMyNutrition.setVisibility(View.VISIBLE);
                        }
                        if (merchantsModel.getTabooCSwitch() != 1) {
                            clFoodTaboo.setVisibility(View.GONE);
                        } else {
                            clFoodTaboo.setVisibility(View.VISIBLE);
                        }
                        // The assembled switch model is handed to CommonUtil.setHomeModelShow
                        // after the views have been updated.
                        CommonUtil.setHomeModelShow(showModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates, so error handling is whatever CommonObserver does and
                        // the views keep their last content.
                        super.onError(e);
                    }
                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted before unregistering. This class only handles "getUserInfo", so "refrash-my" is
        // meant for other subscribers.
        EventBus.getDefault().post(new MessageEvent("refrash-my"));
        // Unregistering pairs with the registration in onInit, so the EventBus no longer delivers
        // events to this finished activity.
        EventBus.getDefault().unregister(VendorPersonActivity.this);

    }
}
