/*
 * Shows and edits one staff account, fetched by the id passed as the "staffId" extra. When the
 * details arrive, they fill the form and seed the photo paths and role ids; only then are the
 * password and text listeners attached. The account's auditStatus decides what may change: 4
 * allows every photo, 3 or 4 allows the avatar, and only 3 or 4 can enable the submit button.
 * Roles are fetched once on first use and picked in a dialog. Photos are uploaded as soon as they
 * are chosen, and submit sends the stored paths and ids. After a successful update a refresh event
 * is posted and the screen closes.
 */
package com.welberix.food_knowledge_c.staff.ui.staff;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.dialog.CommonBaseDialog;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.network.ResultModel;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.StaffInfosBean;
import com.welberix.food_knowledge_c.bean.UploadIdPicModel;
import com.welberix.food_knowledge_c.bean.UploadPicModel;
import com.welberix.food_knowledge_c.bean.VenderRolesBean;
import com.welberix.food_knowledge_c.staff.adapter.SelectPositionAdapter;
import com.welberix.food_knowledge_c.widget.util.CommonPhotoSelectUtils;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.welberix.food_knowledge_c.widget.util.TextWatcherUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 员工信息
 */

public class StaffInfoActivity extends BaseActivity implements CommonBaseDialog.OnCloseListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.iv_portrait)
    RoundedImageView mIvPortrait;
    @BindView(R.id.et_login_pass)
    EditText mEtLoginPass;
    @BindView(R.id.et_login_sure_pass)
    EditText mEtLoginSurePass;
    @BindView(R.id.et_meal_card_number)
    EditText mEtMealCardNumber;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tv_sfz)
    EditText mTvSfz;
    @BindView(R.id.iv_sfz_z)
    ImageView mIvSfzZ;
    @BindView(R.id.rv_sfz_z)
    RoundedImageView mRvSfzZ;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_sfz_f)
    ImageView mIvSfzF;
    @BindView(R.id.rv_sfz_f)
    RoundedImageView mRvSfzF;
    @BindView(R.id.iv_jkz_z)
    ImageView mIvJkzZ;
    @BindView(R.id.rv_jkz_z)
    RoundedImageView mRvJkzZ;
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;
    @BindView(R.id.tv_login_name)
    EditText mTvLoginName;
    private RecyclerView mRv_position;
    private CommonPhotoSelectUtils photoSelectUtils;
    /**
     * Role ids shown as selected when the dialog opens. initViewData seeds it from the account,
     * and collectSelection replaces it on dialog submit.
     */
    ArrayList<Long> ids;
    private List<VenderRolesBean> mVenderRolesBeans;
    private LoginModel mLoginModel;
    private SelectPositionAdapter mSelectPositionAdapter;
    /**
     * Names of the roles picked in the dialog, each followed by two spaces. It is trimmed before
     * being shown.
     */
    private StringBuilder mSelectPositions;
    /**
     * True until the password field is first focused. That first focus clears both password fields
     * and swaps their hints once.
     */
    Boolean isFrist = true;
    private CommonBaseDialog mCommonBaseDialog;
    private long mStaffId;
    private StaffInfosBean mStaffInfosBean;
    private String password;
    private String passSureword;
    /**
     * Server paths of the health, ID back, avatar and ID front photos. They start with the
     * account's stored values, and each upload replaces one of them. getStatus requires all four
     * to be non-empty.
     */
    private String mHealthphoto;
    private String mIdfphoto;
    private String mPortraitphoto;
    private String mIdphoto;
    private String cardNo;
    /**
     * JSON array of the selected role ids, as sent in the update request.
     */
    private String roleIds;
    private String roleName;
    /**
     * Password, confirmation and login name. setListener watches these three, and getStatus
     * requires them once the password has been touched.
     */
    private List<EditText> mTextViews = new ArrayList<>();
    /**
     * Set on every submit from the password hint. It decides whether the password checks run and
     * whether a password is sent.
     */
    private boolean passwordUnchanged;
    /**
     * Photo slot chosen by the last tap: 0 ID front, 1 ID back, 2 health certificate, 3 avatar.
     * The photo listener and uploadAvatar read it when the result comes back.
     */
    private int type = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_staff_info;
    }

    /**
     * Reads the staff id and starts the details request. Without the extra, mStaffId stays 0, and
     * that 0 is sent as the id.
     */
    @Override
    protected void onInit() {
        super.onInit();
        AndroidBug5497Workaround.assistActivity(this);
        mLoginModel = LoginUtils.getInstance().getLoginModel();
        mTvHeading.setText(CommonUtil.getString(StaffInfoActivity.this, R.string.staff_eidt));
        photoSelectUtils = new CommonPhotoSelectUtils(this, photoSelectListener, false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mStaffId = extras.getLong("staffId");
        }
        // Name and ID number cannot be typed into; only the ID front upload fills them. The
        // confirmation field stays locked until the password field first gains focus.
        mEtName.setFocusable(false);
        mEtLoginSurePass.setFocusable(false);
        mTvSfz.setFocusable(false);
        findAccountDetails();
        mTextViews.add(mEtLoginPass);
        mTextViews.add(mEtLoginSurePass);
        mTextViews.add(mTvLoginName);
        addSoftInputListener();
    }

    /**
     * Attached from initViewData, so every callback here can read mStaffInfosBean without a null
     * check.
     */
    private void setListener() {
        mEtLoginPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On the first focus, the placeholder content is cleared. The hints change away
                // from reset_password, so from then on getStatus requires all three fields in
                // mTextViews, and submit validates the new password.
                if (b) {
                    if (isFrist) {
                        mEtLoginSurePass.setText("");
                        mEtLoginSurePass.setHint(CommonUtil.getString(StaffInfoActivity.this, R.string.eidt_sure_tip_pas_tips));
                        mEtLoginPass.setText("");
                        mEtLoginPass.setHint(CommonUtil.getString(StaffInfoActivity.this, R.string.eidt_tip_pas_tips));
                        mEtLoginSurePass.setFocusableInTouchMode(true);
                        mEtLoginSurePass.setFocusable(true);
                        isFrist = false;
                    }
                    if (mStaffInfosBean.auditStatus == 3 || mStaffInfosBean.auditStatus == 4) {
                        mBtSureEidt.setEnabled(getStatus());
                    } else {
                        mBtSureEidt.setEnabled(false);
                    }
                }
            }
        });

        // An empty field always disables submit. Otherwise the button follows getStatus, but only
        // for status 3 or 4.
        for (TextView textView : mTextViews) {
            if (textView instanceof EditText) {
                ((EditText) textView).addTextChangedListener(new TextWatcherUtils() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!CommonUtil.isEmpty(editable.toString())) {
                            if (mStaffInfosBean.auditStatus == 3 || mStaffInfosBean.auditStatus == 4) {
                                mBtSureEidt.setEnabled(getStatus());
                            } else {
                                mBtSureEidt.setEnabled(false);
                            }
                        } else {
                            mBtSureEidt.setEnabled(false);
                        }
                    }
                });
            }
        }
    }

    //键盘监听
    private void addSoftInputListener() {
        // Hides the submit button while the soft keyboard is assumed to be open, judged by how
        // much of the window is still visible.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                //计算出可见屏幕的高度
                int displayHight = rect.bottom - rect.top;
                // Integer division happens before the multiply. For a height of 1920 the limit is
                // 640*2 = 1280, so a visible frame of 1000 hides the button and 1800 shows it.
                int hight = decorView.getHeight();

                //可见高度是否超过三分之二
                boolean visible = displayHight > hight / 3 * 2;

                if (visible) {
                    mBtSureEidt.setVisibility(View.VISIBLE);
                } else {
                    mBtSureEidt.setVisibility(View.GONE);
                }
            }
        });
    }

    public boolean getStatus() {
        // While the password hint is still the reset_password text, the password has not been
        // touched, so the three fields in mTextViews may stay empty. Once the password field is
        // focused, the hint changes and all three must be filled. The same hint comparison sets
        // passwordUnchanged on submit, so both places must agree on it.
        if (!mEtLoginPass.getHint().toString().equals(CommonUtil.getString(StaffInfoActivity.this, R.string.reset_password))) {
            for (EditText textView : mTextViews) {
                String s = textView.getText().toString().trim();
                if (CommonUtil.isEmpty(s)) {
                    return false;
                }
            }
        }
        // After the password rule, login name, name, ID number and all four photo paths must be
        // non-empty, and the two password fields must match. With an untouched password both
        // fields are empty, and they compare equal.
        if (CommonUtil.isEmpty(mTvLoginName.getText().toString().trim())) {
            return false;
        }
        if (CommonUtil.isEmpty(mEtName.getText().toString().trim())) {
            return false;
        }
        if (CommonUtil.isEmpty(mTvSfz.getText().toString().trim())) {
            return false;
        }
        if (CommonUtil.isEmpty(mIdphoto)) {
            return false;
        }
        if (CommonUtil.isEmpty(mIdfphoto)) {
            return false;
        }
        if (CommonUtil.isEmpty(mPortraitphoto)) {
            return false;
        }
        if (CommonUtil.isEmpty(mHealthphoto)) {
            return false;
        }
        return ispassSurePass();
    }

    /**
     * Compares the trimmed texts. Two empty strings count as a match, which is what lets an
     * unchanged password pass getStatus.
     */
    public boolean ispassSurePass() {
        if (mEtLoginPass.getText().toString().trim().equals(mEtLoginSurePass.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    @OnClick({R.id.iv_back, R.id.tv_position, R.id.bt_sure_eidt, R.id.iv_sfz_z, R.id.iv_sfz_f, R.id.iv_jkz_z, R.id.iv_portrait})
    public void onViewClicked(View view) {
        // Until the account details have arrived only the back button works.
        if (mStaffInfosBean == null && view.getId() != R.id.iv_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this, mEtLoginPass);
                finish();
                break;
            // The role list is fetched only while it is empty. showVenderRoles opens the dialog
            // itself when the list arrives, and later taps reuse the same bean objects with their
            // selection flags.
            case R.id.tv_position:
                if (CommonUtil.isEmpty(mVenderRolesBeans)) {
                    showVenderRoles();
                } else {
                    initDialog();
                }
                break;
            // The three document photos can be replaced only when the status is 4. Setting type
            // before opening the picker tells the upload callbacks which slot the result belongs
            // to.
            case R.id.iv_sfz_z:
                if (mStaffInfosBean.auditStatus == 4) {
                    type = 0;
                    photoSelectUtils.showSelectPop(this, view);
                }
                break;
            case R.id.iv_sfz_f:
                if (mStaffInfosBean.auditStatus == 4) {
                    type = 1;
                    photoSelectUtils.showSelectPop(this, view);
                }
                break;
            case R.id.iv_jkz_z:
                if (mStaffInfosBean.auditStatus == 4) {
                    type = 2;
                    photoSelectUtils.showSelectPop(this, view);
                }
                break;
            case R.id.iv_portrait:
                if (mStaffInfosBean.auditStatus == 4 || mStaffInfosBean.auditStatus == 3) {
                    type = 3;
                    photoSelectUtils.showSelectPop(this, view);
                }
                break;
            case R.id.bt_sure_eidt:
                CommonUtil.closeKeyboard(this, mEtLoginPass);
                // When the hint is still reset_password, passwordUnchanged is true. The password checks are
                // then skipped, and providerAccountUpdate sends no password field at all.
                passwordUnchanged = mEtLoginPass.getHint().toString().equals(CommonUtil.getString(StaffInfoActivity.this, R.string.reset_password));
                if (!passwordUnchanged) {
                    password = mEtLoginPass.getText().toString().trim();
                    passSureword = mEtLoginSurePass.getText().toString().trim();
                    // A password is rejected when CommonUtil.isNotLetterDigit returns true or when
                    // its length is outside 6 to 16 inclusive. The confirmation gets the same
                    // checks. The mismatch message is shown only after both pass.
                    if (CommonUtil.isNotLetterDigit(password)) {
                        ToastUtils.showShortToast(this, getResources().getString(R.string.pass_tips));
                        return;
                    }
                    if (password.length() < 6 || password.length() > 16) {
                        ToastUtils.showShortToast(this, getResources().getString(R.string.pass_tips));
                        return;
                    }
                    if (CommonUtil.isNotLetterDigit(passSureword)) {
                        ToastUtils.showShortToast(this, getResources().getString(R.string.pass_tips));
                        return;
                    }
                    if (passSureword.length() < 6 || passSureword.length() > 16) {
                        ToastUtils.showShortToast(this, getResources().getString(R.string.pass_tips));
                        return;
                    }
                    if (!password.equals(passSureword)) {
                        ToastUtils.showLongToast(this, R.string.passwords_inconsistent);
                        return;
                    }

                }

                // Card number and role text are read at submit time. roleIds already holds either
                // the account's roles or the last dialog selection.
                cardNo = mEtMealCardNumber.getText().toString().trim();
                roleName = mTvPosition.getText().toString().trim();
                providerAccountUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on each open, with this activity handling cancel and submit. It then
     * fills the list from mVenderRolesBeans.
     */
    private void initDialog() {
        mCommonBaseDialog = CommonBaseDialog.showDialog(StaffInfoActivity.this, R.layout.chat_pop_menu, R.style.AlertDialogStyle);
        mCommonBaseDialog.setDialogLocation();
        mCommonBaseDialog.setViewListener(this, R.id.tv_cancel, R.id.tv_submit);
        mRv_position = mCommonBaseDialog.getView(R.id.rv_position);
        initRvPosition();
    }

    /**
     * Requests the account by id, with language "cn" when LanguageUtils returns 0 and "en"
     * otherwise. The result's string form is parsed as JSON into StaffInfosBean before the form is
     * filled.
     */
    private void findAccountDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mStaffId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().findAccountDetails(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        mStaffInfosBean = new Gson().fromJson(o.toString(), StaffInfosBean.class);
                        initViewData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Status 1 or 2 disables submit from the start. Status 2 also shows the review heading.
     */
    private void initViewData() {
        if (mStaffInfosBean.auditStatus == 1 || mStaffInfosBean.auditStatus == 2) {
            mBtSureEidt.setEnabled(false);
        }

        if (mStaffInfosBean.auditStatus == 2) {
            mTvHeading.setText(CommonUtil.getString(StaffInfoActivity.this, R.string.staff_review));
        }
        // Status 4 shows the three rounded image views next to the document photos. Every other
        // status locks the login name.
        if (mStaffInfosBean.auditStatus == 4) {
            mRvSfzZ.setVisibility(View.VISIBLE);
            mRvSfzF.setVisibility(View.VISIBLE);
            mRvJkzZ.setVisibility(View.VISIBLE);

        } else {
            mTvLoginName.setFocusable(false);

        }
        // ids is kept as a separate list so that the dialog can pre-mark the current roles.
        // collectSelection replaces it with a new list.
        ids = new ArrayList<>();
        if (!CommonUtil.isEmpty(mStaffInfosBean.roleId)){
            ids.addAll(mStaffInfosBean.roleId);
        }
        // roleIds is serialised from the account's own list, so submitting without opening the
        // dialog sends the roles the account already has.
        roleIds = new Gson().toJson(mStaffInfosBean.roleId);
        mEtName.setText(CommonUtil.getTextString(mStaffInfosBean.nick));
        mTvLoginName.setText(CommonUtil.getTextString(mStaffInfosBean.account));
        // Setting the password hint to reset_password marks the password as unchanged. getStatus
        // and submit both compare against this hint.
        mEtLoginSurePass.setHint("--");
        mEtLoginPass.setHint(CommonUtil.getString(StaffInfoActivity.this, R.string.reset_password));
        mTvPosition.setText(CommonUtil.getTextString(getRoleIdName()));
        mEtMealCardNumber.setText(CommonUtil.getTextString(mStaffInfosBean.cardNo));
        mTvSfz.setText(mStaffInfosBean.idCard);

        // Seeding the paths from the account lets getStatus pass and lets the update resend the
        // existing photos without new uploads.
        mIdphoto = mStaffInfosBean.cardFace;
        mIdfphoto = mStaffInfosBean.cardSide;
        mHealthphoto = mStaffInfosBean.cardHealthy;
        mPortraitphoto = mStaffInfosBean.avatar;
        //身份证正面
        GlideUtil.load(this, mIvSfzZ, mStaffInfosBean.cardFace, R.mipmap.img_sfz_z);
        //身份证反面
        GlideUtil.load(this, mIvSfzF, mStaffInfosBean.cardSide, R.mipmap.img_sfz_f);
        //健康证明
        GlideUtil.load(this, mIvJkzZ, mStaffInfosBean.cardHealthy, R.mipmap.img_jkzm);
        //头像
        GlideUtil.load(this, mIvPortrait, mStaffInfosBean.avatar, R.mipmap.img_tx);
        // Listeners are attached only now, after the bean and the hints are in place.
        setListener();

    }

    /**
     * Joins the account's role names with single spaces and trims the result.
     * CommonUtil.getTextString picks the text from name and ename. For roles A and B the result is
     * "A B".
     */
    public String getRoleIdName() {
        StringBuilder stringBuilder = new StringBuilder();
        for (StaffInfosBean.RoleNameListBean roleNameListBean : mStaffInfosBean.roleNameList) {
            stringBuilder.append(CommonUtil.getTextString(StaffInfoActivity.this, roleNameListBean.name, roleNameListBean.ename)).append(" ");
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Marks each role whose id is in ids, comparing the unboxed long with the bean id. Flags are
     * only set to true here, so flags left from earlier toggles on the same beans stay as they
     * were.
     */
    private void initRvPosition() {
        mRv_position.setLayoutManager(new LinearLayoutManager(this));
        mSelectPositionAdapter = new SelectPositionAdapter();
        mRv_position.setAdapter(mSelectPositionAdapter);
        mSelectPositionAdapter.setOnItemClickListener(this);
        if (!CommonUtil.isEmpty(ids)) {
            for (Long roleId : ids) {
                long longValue = roleId;
                for (VenderRolesBean venderRolesBean : mVenderRolesBeans) {
                    if (longValue == venderRolesBean.id) {
                        venderRolesBean.isSelect = true;
                    }
                }
            }
        }
        mSelectPositionAdapter.setNewData(mVenderRolesBeans);
    }

    /**
     * Cancel closes the dialog without updating ids or the position text, but toggles made in the
     * dialog remain on the beans.
     */
    @Override
    public void onClick(Dialog dialog, int id) {
        switch (id) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_submit:
                // ids, roleIds and the position text are rebuilt from the adapter's current flags.
                // The button is enabled here for status 3 or 4 when getStatus passes.
                collectSelection();
                mTvPosition.setText(mSelectPositions.toString().trim());
                if (mStaffInfosBean.auditStatus == 3 || mStaffInfosBean.auditStatus == 4) {
                    mBtSureEidt.setEnabled(getStatus());
                } else {
                    mBtSureEidt.setEnabled(false);
                }
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the selection from the adapter's flags in list order. If roles 3 and 7 are
     * selected, ids becomes [3, 7] and roleIds becomes "[3,7]". With nothing selected, roleIds is
     * "[]" and the text is empty.
     */
    public void collectSelection() {
        mSelectPositions = new StringBuilder();
        ids = new ArrayList<>();
        for (VenderRolesBean venderRolesBean : mSelectPositionAdapter.getData()) {
            if (venderRolesBean.isSelect) {
                ids.add(venderRolesBean.id);
                mSelectPositions.append(CommonUtil.getTextString(StaffInfoActivity.this, venderRolesBean.name, venderRolesBean.ename)).append("  ");
            }
        }
        roleIds = new Gson().toJson(ids);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VenderRolesBean venderRolesBean = (VenderRolesBean) adapter.getData().get(position);
        int selected = 0;
        for (VenderRolesBean bean : mSelectPositionAdapter.getData()) {
            if (bean.isSelect) {
                selected++;
            }
        }
        // The selection is counted before the toggle. Adding a role is refused once three are
        // already selected, while deselecting is always allowed. The result is at most three
        // roles. ids and roleIds keep the saved roles until submit recomputes them.
        if (!venderRolesBean.isSelect && selected > 2) {
            ToastUtils.showLongToast(StaffInfoActivity.this, CommonUtil.getString(StaffInfoActivity.this, R.string.position_more));
            return;
        }
        venderRolesBean.isSelect = !venderRolesBean.isSelect;
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the roles for the logged-in user's school and vendor. It parses them as a list of
     * VenderRolesBean and then opens the dialog with them.
     */
    private void showVenderRoles() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", mLoginModel.user.schoolId);
        map.put("venderId", mLoginModel.user.venderId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().showVenderRoles(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        String toJson = o.toString();
                        Gson gson = new Gson();
                        mVenderRolesBeans = gson.fromJson(toJson, new TypeToken<List<VenderRolesBean>>() {
                        }.getType());
                        initDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends the whole form. The password is added only when it was changed, and the card number
     * only when it is non-empty. The schoolId is sent as a string, and roleId as the JSON array in
     * roleIds.
     */
    private void providerAccountUpdate() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mStaffId);
        if (!passwordUnchanged) {
            map.put("password", password);
        }
        map.put("schoolId", mLoginModel.user.schoolId + "");
        map.put("roleId", roleIds);
        map.put("nick", mEtName.getText().toString().trim());
        map.put("account", mTvLoginName.getText().toString().trim());
        if (!CommonUtil.isEmpty(cardNo)) {
            map.put("cardNo", cardNo);
        }
        map.put("roleName", roleName);
        map.put("avatar", mPortraitphoto);
        map.put("cardFace", mIdphoto);
        map.put("cardSide", mIdfphoto);
        map.put("idCard", mTvSfz.getText().toString().trim());
        map.put("cardHealthy", mHealthphoto);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().providerAccountUpdate(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // The "refresh_staff_management" event lets subscribers reload their staff
                        // data before this screen closes.
                        EventBus.getDefault().post(new MessageEvent("refresh_staff_management"));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Receives the picked or captured photo from CommonPhotoSelectUtils. It uploads only when a
     * bitmap was produced: slot 0 goes to the ID card endpoint, and every other slot goes to the
     * general picture upload.
     */
    private CommonPhotoSelectUtils.PhotoSelectListener photoSelectListener = new CommonPhotoSelectUtils.PhotoSelectListener() {
        @Override
        public void onFinish(File outputFile, Uri outputUri, Bitmap bitmap, String path) {
            Log.e("test", path);
            if (bitmap != null) {
                if (type == 0) {
                    uploadIdCard(outputFile);
                } else {
                    uploadAvatar(outputFile);
                }
            }
        }

        // Called when permission is already granted, so the request code decides whether to start
        // the camera or the gallery.
        @Override
        public void OnHasPermission(int requestCode) {
            switch (requestCode) {
                case CommonPhotoSelectUtils.REQ_TAKE_PHOTO:
                    photoSelectUtils.takePhoto();
                    break;
                case CommonPhotoSelectUtils.REQ_SELECT_PHOTO:
                    photoSelectUtils.selectPhoto();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the file as a single multipart part named "file", with an empty parameter map. With no
     * handleResult step, the raw ResultModel is checked here: code "10000" stores the returned
     * path in the slot given by type, and anything else shows the server message.
     */
    private void uploadAvatar(File file) {
        HashMap<String, RequestBody> params = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), fileBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiService.createUserService().uploadPic(params, parts)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
                    @Override
                    public void onNext(ResultModel<UploadPicModel> model) {
                        if ("10000".equals(model.code)) {
                            UploadPicModel uploadPicModel = model.data;
                            if (type == 1) {
                                mIdfphoto = uploadPicModel.path;
                                GlideUtil.load(StaffInfoActivity.this, mIvSfzF, mIdfphoto, R.mipmap.img_sfz_f);
                                mBtSureEidt.setEnabled(getStatus());
                            } else if (type == 2) {
                                mHealthphoto = uploadPicModel.path;
                                GlideUtil.load(StaffInfoActivity.this, mIvJkzZ, mHealthphoto, R.mipmap.img_jkzm);
                                mBtSureEidt.setEnabled(getStatus());

                            } else if (type == 3) {
                                mPortraitphoto = uploadPicModel.path;
                                GlideUtil.load(StaffInfoActivity.this, mIvPortrait, mPortraitphoto, R.mipmap.img_tx);
                                mBtSureEidt.setEnabled(getStatus());

                            }
                        } else {
                            ToastUtils.showShortToast(StaffInfoActivity.this, model.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Re-runs the camera or gallery action when the first result is granted. An empty result array
     * is treated like a denial and shows the same hint.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CommonPhotoSelectUtils.REQ_TAKE_PHOTO:
                if (grantResults.length != 0) {
                    boolean flag = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (flag) {
                        photoSelectUtils.takePhoto();
                    } else {
                        ToastUtils.showShortToast(this, CommonUtil.getString(this, R.string.enable_take_photo));
                    }
                } else {
                    ToastUtils.showShortToast(StaffInfoActivity.this, CommonUtil.getString(StaffInfoActivity.this, R.string.enable_take_photo));
                }
                break;
            case CommonPhotoSelectUtils.REQ_SELECT_PHOTO:
                if (grantResults.length != 0) {
                    boolean flag = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (flag) {
                        photoSelectUtils.selectPhoto();
                    } else {
                        ToastUtils.showShortToast(this, CommonUtil.getString(StaffInfoActivity.this, R.string.enable_read_write_the_phone_to_save));
                    }
                } else {
                    ToastUtils.showShortToast(this, CommonUtil.getString(StaffInfoActivity.this, R.string.enable_read_write_the_phone_to_save));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hands every activity result to the photo helper. Any exception it throws is printed instead
     * of ending the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            photoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the ID front. The reply string is parsed as UploadIdPicModel, and its name and ID
     * number fill the two locked fields. On error, the path, name and number are cleared and
     * submit is disabled, so no earlier ID data is kept.
     */
    private void uploadIdCard(File file) {
        HashMap<String, RequestBody> params = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), fileBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiService.createUserService().uploadIdCard(params, parts)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(this.<String>handleResult(false))
                .subscribe(new DialogObserver<String>(this) {
                    @Override
                    public void onNext(String s) {
                        Gson gson = new Gson();
                        UploadIdPicModel uploadIdPicModel = gson.fromJson(s, UploadIdPicModel.class);
                        mIdphoto = uploadIdPicModel.path;
                        GlideUtil.load(StaffInfoActivity.this, mIvSfzZ, mIdphoto, R.mipmap.img_sfz_z);
                        mEtName.setText(uploadIdPicModel.idName);
                        mTvSfz.setText(uploadIdPicModel.idCard);
                        mBtSureEidt.setEnabled(getStatus());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mIdphoto = "";
                        GlideUtil.load(StaffInfoActivity.this, mIvSfzZ, mIdphoto, R.mipmap.img_sfz_z);
                        mBtSureEidt.setEnabled(false);
                        mEtName.setText("");
                        mTvSfz.setText("");
                    }
                });
    }
}
