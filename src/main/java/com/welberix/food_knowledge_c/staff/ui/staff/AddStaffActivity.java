/*
 * Collects the details of a new staff member and submits them as one account-creation request.
 * Four photo slots (ID front, ID back, health certificate, portrait) share one picker, and the
 * `type` field records which slot the next picked image goes to. Each upload stores a server path
 * for its slot. The ID-front upload also fills in the name and ID number, which the user cannot
 * type. Positions come from a role list that is fetched on the first tap and picked in a dialog.
 * The submit button is enabled only while getStatus passes, and it is hidden while the soft
 * keyboard is open.
 */
package com.welberix.food_knowledge_c.staff.ui.staff;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 新增员工
 */
public class AddStaffActivity extends BaseActivity implements CommonBaseDialog.OnCloseListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    @BindView(R.id.iv_portrait)
    RoundedImageView mIvPortrait;
    @BindView(R.id.tv_sfz)
    EditText mTvSfz;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_sfz_z)
    TextView mTvSfzZ;
    @BindView(R.id.iv_sfz_z)
    ImageView mIvSfzZ;
    @BindView(R.id.tv_sfz_f)
    TextView mTvSfzF;
    @BindView(R.id.iv_sfz_f)
    ImageView mIvSfzF;
    @BindView(R.id.ll_sfz_f)
    LinearLayout mLlSfzF;
    @BindView(R.id.iv_jkz_z)
    ImageView mIvJkzZ;
    @BindView(R.id.et_login_pass)
    EditText mEtLoginPass;
    @BindView(R.id.et_login_sure_pass)
    EditText mEtLoginSurePass;
    @BindView(R.id.bt_sure_eidt)
    MediumBoldTextView mBtSureEidt;
    @BindView(R.id.tv_login_name)
    EditText mTvLoginName;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.et_meal_card_number)
    EditText mEtMealCardNumber;
    @BindView(R.id.click_sfz_z)
    LinearLayout mClickSfzZ;
    @BindView(R.id.click_jkz_z)
    LinearLayout mClickJkzZ;
    /**
     * Created in onInit with photoSelectListener, which receives each picked image and permission
     * outcome.
     */
    private CommonPhotoSelectUtils photoSelectUtils;
    private CommonBaseDialog mCommonBaseDialog;
    private RecyclerView mRv_position;
    private TextView tv_submit;
    private SelectPositionAdapter mSelectPositionAdapter;
    /**
     * Rebuilt from scratch by collectSelection from the beans currently flagged as selected, then
     * sent as a JSON array in the roleId field.
     */
    private List<Long> roleIds;
    private String roleName;
    private VenderRolesBean mSelectVenderRolesBean;
    /**
     * Display names of the selected roles, each followed by two spaces; the result is trimmed
     * before it is shown in mTvPosition.
     */
    private StringBuilder mSelectPositions;
    /**
     * Fields that getStatus requires to be non-empty; only the EditText entries get text watchers,
     * so mTvPosition updates the button state elsewhere.
     */
    private List<TextView> mTextViews = new ArrayList<>();
    //输入框相关
    private String nick;
    private String account;
    private String password;
    private String passSureword;
    private String cardNo;
    private String idCard;
    private LoginModel mLoginModel;
    /**
     * Photo slot for the next picked image: 0 ID front, 1 ID back, 2 health certificate, 3
     * portrait; read when the image arrives and again when the upload responds.
     */
    private int type = 0;
    /**
     * Server paths returned by the uploads; each stays null or empty until its upload succeeds,
     * which keeps getStatus false.
     */
    private String mIdphoto;
    private String mIdfphoto;
    private String mHealthphoto;
    private String mPortraitphoto;
    /**
     * Role list fetched by showVenderRoles and reused by later dialogs; while it is empty, tapping
     * the position field fetches again.
     */
    private List<VenderRolesBean> mVenderRolesBeans;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_staff_add;
    }

    @Override
    protected void onInit() {
        super.onInit();
        AndroidBug5497Workaround.assistActivity(this);
        addSoftInputListener();
        // Supplies schoolId and venderId for both requests; when it is null, the submit tap
        // validates but sends nothing.
        mLoginModel = LoginUtils.getInstance().getLoginModel();
        photoSelectUtils = new CommonPhotoSelectUtils(this, photoSelectListener, false);
        mTvHeading.setText(CommonUtil.getString(this, R.string.staff_add));
        mTextViews.add(mEtName);
        mTextViews.add(mTvLoginName);
        mTextViews.add(mEtLoginPass);
        mTextViews.add(mEtLoginSurePass);
        mTextViews.add(mTvPosition);
        mTextViews.add(mTvSfz);
        // Name and ID number cannot be typed; only a successful uploadIdCard fills them.
        mEtName.setFocusable(false);
        mTvSfz.setFocusable(false);
        // Non-empty text re-runs getStatus, while empty text disables the button at once, because
        // getStatus would fail on that field anyway.
        for (TextView editText : mTextViews) {
            if (editText instanceof EditText) {
                editText.addTextChangedListener(new TextWatcherUtils() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!CommonUtil.isEmpty(s.toString())) {
                            mBtSureEidt.setEnabled(getStatus());
                        } else {
                            mBtSureEidt.setEnabled(false);

                        }
                    }
                });
            }
        }

    }

    /**
     * 通过监听令键盘bottom的高度的改变实现
     */
    private void addSoftInputListener() {
        // Treats the keyboard as hidden when the visible frame is taller than two thirds of the
        // decor view; e.g. root 1800 gives threshold (1800/3)*2 = 1200, so visible 1750 shows the
        // button and 1000 hides it.
        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int rootHeight = decorView.getHeight();
                int rectHeight = rect.bottom - rect.top;
                if (rectHeight > (rootHeight / 3) * 2) {//未弹出键盘
                    mBtSureEidt.setVisibility(View.VISIBLE);
                } else {//弹出键盘
                    mBtSureEidt.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * True only when every field in mTextViews is non-empty after trimming and all four photo
     * paths are set; the meal card number is not checked, so it stays optional.
     */
    public boolean getStatus() {
        for (TextView textView : mTextViews) {
            if (CommonUtil.isEmpty(textView.getText().toString().trim())) {
                return false;
            }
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
        return true;
    }

    /**
     * Compares the trimmed password and confirmation texts for equality.
     */
    public boolean ispassSurePass() {
        if (mEtLoginPass.getText().toString().trim().equals(mEtLoginSurePass.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    /**
     * Each photo case sets type before opening the picker popup, and the value lasts until another
     * photo tap changes it.
     */
    @OnClick({R.id.iv_back, R.id.click_sfz_z, R.id.iv_sfz_z, R.id.ll_portrait, R.id.ll_sfz_f, R.id.iv_sfz_f, R.id.bt_sure_eidt, R.id.tv_position, R.id.click_jkz_z, R.id.iv_jkz_z})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.closeKeyboard(this, mEtLoginSurePass);
                finish();
                break;
            case R.id.iv_jkz_z:
            case R.id.click_jkz_z:
                type = 2;
                photoSelectUtils.showSelectPop(this, view);
                break;
            case R.id.iv_sfz_z:
            case R.id.click_sfz_z:
                type = 0;
                photoSelectUtils.showSelectPop(this, view);
                break;
            case R.id.ll_portrait:
            case R.id.iv_portrait:
                type = 3;
                photoSelectUtils.showSelectPop(this, view);
                break;
            case R.id.ll_sfz_f:
            case R.id.iv_sfz_f:
                type = 1;
                photoSelectUtils.showSelectPop(this, view);
                break;
            case R.id.bt_sure_eidt:
                // Trimmed values are stored in fields because providerAccountSave reads those
                // fields rather than the views.
                nick = mEtName.getText().toString().trim();
                account = mTvLoginName.getText().toString().trim();
                password = mEtLoginPass.getText().toString().trim();
                passSureword = mEtLoginSurePass.getText().toString().trim();
                cardNo = mEtMealCardNumber.getText().toString().trim();
                roleName = mTvPosition.getText().toString().trim();
                idCard = mTvSfz.getText().toString().trim();
                // Checks run in order and the first failure shows a toast and stops; e.g. a
                // 12-character account fails, and the password "abc12" (length 5) fails the 6 to
                // 16 range.
                if (nick.length() > 30) {
                    ToastUtils.showShortToast(this, getResources().getString(R.string.staff_name_length_check_tips));
                    return;
                }
                if (account.length() > 11) {
                    ToastUtils.showShortToast(this, getResources().getString(R.string.phone_check));
                    return;
                }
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
                // Equality is tested only after both passwords have passed the character and
                // length rules.
                if (!password.equals(passSureword)) {
                    ToastUtils.showLongToast(this, R.string.passwords_inconsistent);
                    return;
                }
                if (mLoginModel != null) {
                    CommonUtil.closeKeyboard(this, mEtLoginSurePass);
                    providerAccountSave();
                }
                break;
            case R.id.tv_position:
                // On the first tap the list is fetched, and showVenderRoles opens the dialog
                // itself when the list is non-empty; later taps open it directly with the cached
                // list.
                if (CommonUtil.isEmpty(mVenderRolesBeans)) {
                    showVenderRoles();
                } else {
                    initDialog();
                }
                break;
        }
    }

    /**
     * 弹窗
     */
    private void initDialog() {
        // Builds a new dialog and adapter on each opening, but hands over the same cached beans,
        // so isSelect flags set earlier (even in a cancelled dialog) show as selected again.
        mCommonBaseDialog = CommonBaseDialog.showDialog(this, R.layout.chat_pop_menu, R.style.AlertDialogStyle);
        mCommonBaseDialog.setDialogLocation();
        // Clicks on tv_cancel and tv_submit are routed to this activity's onClick(Dialog, int).
        mCommonBaseDialog.setViewListener(this, R.id.tv_cancel, R.id.tv_submit);
        tv_submit = mCommonBaseDialog.getView(R.id.tv_submit);
        mRv_position = mCommonBaseDialog.getView(R.id.rv_position);
        mRv_position.setLayoutManager(new LinearLayoutManager(this));
        mSelectPositionAdapter = new SelectPositionAdapter();
        mRv_position.setAdapter(mSelectPositionAdapter);
        mSelectPositionAdapter.setOnItemClickListener(this);
        mSelectPositionAdapter.setNewData(mVenderRolesBeans);
    }

    @Override
    public void onClick(Dialog dialog, int viewId) {
        // Submit with no role selected shows a toast and leaves the dialog open; cancel only
        // dismisses and keeps the bean flags as they are.
        switch (viewId) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_submit:
                collectSelection();
                if (CommonUtil.isEmpty(roleIds)) {
                    ToastUtils.showLongToast(this, R.string.input_position_tips);
                } else {
                    mTvPosition.setText(mSelectPositions.toString().trim());
                    // mTvPosition has no text watcher, so the button state is re-evaluated here
                    // after the positions text is set.
                    mBtSureEidt.setEnabled(getStatus());
                    dialog.dismiss();
                }
                break;
        }

    }

    /**
     * Reads mSelectPositionAdapter, so it needs initDialog to have run; the label for each role
     * comes from CommonUtil.getTextString with the bean's name and ename.
     */
    public void collectSelection() {
        mSelectPositions = new StringBuilder();
        roleIds = new ArrayList<>();
        for (VenderRolesBean venderRolesBean : mSelectPositionAdapter.getData()) {
            if (venderRolesBean.isSelect) {
                roleIds.add(venderRolesBean.id);
                mSelectPositions.append(CommonUtil.getTextString(this, venderRolesBean.name, venderRolesBean.ename)).append("  ");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // collectSelection runs before the toggle, so roleIds holds the selections made before this
        // click. Selecting a new role is refused once three are already selected (size > 2), which
        // caps the choice at three. Deselecting is always allowed.
        mSelectVenderRolesBean = (VenderRolesBean) adapter.getData().get(position);
        collectSelection();
        if (!mSelectVenderRolesBean.isSelect) {
            if (!CommonUtil.isEmpty(roleIds) && roleIds.size() > 2) {
                ToastUtils.showLongToast(this, CommonUtil.getString(this, R.string.position_more));
                return;
            }
        }
        mSelectVenderRolesBean.isSelect = !mSelectVenderRolesBean.isSelect;
        adapter.notifyDataSetChanged();
    }

    /**
     * 新增员工
     */
    private void providerAccountSave() {
        // Numeric ids become strings by concatenation; roleIds is serialized as a JSON array such
        // as [3,7]; language is "cn" when getLanguageCnEn returns 0 and "en" otherwise.
        Map<String, String> map = new HashMap<>();
        map.put("nick", nick);//姓名
        map.put("account", account);//账号
        map.put("password", password);//密码
        map.put("schoolId", mLoginModel.user.schoolId + "");//学校id
        map.put("venderId", mLoginModel.user.venderId + "");//供应商id
        map.put("roleId", new Gson().toJson(roleIds));//角色
        map.put("roleName", roleName);//角色名称展示
        map.put("avatar", mPortraitphoto);//头像
        map.put("cardFace", mIdphoto);//身份证正面
        map.put("cardSide", mIdfphoto);//身份证反面
        map.put("idCard", idCard);//身份证号码
        map.put("cardHealthy", mHealthphoto);//健康证
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // cardNo is added only when the user entered one, so an empty meal card number leaves the
        // key out of the request.
        if (!CommonUtil.isEmpty(cardNo)) {
            map.put("cardNo", cardNo);//卡号
        }
        // The subscription is bound to the DESTROY event, so no callback reaches this activity
        // after it is destroyed.
        ApiService.createUserService()
                .providerAccountSave(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // Posts the "refresh_staff_management" event so subscribers can reload the
                        // staff list, then closes this screen.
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
     * 角色列表
     */
    private void showVenderRoles() {
        // Values are boxed objects here, unlike the string map used by providerAccountSave.
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", mLoginModel.user.schoolId);//学校id
        params.put("venderId", mLoginModel.user.venderId);//供应商id
        params.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .showVenderRoles(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // The result is turned back into text and parsed as a JSON list of
                        // VenderRolesBean. An empty list opens no dialog, and it leaves
                        // mVenderRolesBeans empty, so the next tap fetches again.
                        String str = o.toString();
                        Gson gson = new Gson();
                        mVenderRolesBeans = gson.fromJson(str, new TypeToken<List<VenderRolesBean>>() {
                        }.getType());
                        if (!CommonUtil.isEmpty(mVenderRolesBeans)) {
                            initDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 上传图片
     */
    private void uploadAvatar(File mFile) {
        // Sends one multipart form part named "file" carrying the file's own name, with an empty
        // map as the first argument.
        HashMap<String, RequestBody> maps = new HashMap<String, RequestBody>();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        builder.addFormDataPart("file", mFile.getName(), body);
        List<MultipartBody.Part> parts = builder.build().parts();//序列化我们的file
        ApiService.createUserService()
                .uploadPic(maps, parts)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
                    @Override
                    public void onNext(ResultModel<UploadPicModel> model) {
                        // Only code "10000" counts as success. Any other code shows the server
                        // message and keeps the slot's previous path. The slot is chosen from type
                        // as it stands when the response arrives.
                        if ("10000".equals(model.code)) {
                            UploadPicModel uploadPicModel = model.data;
                            if (type == 1) {
                                mIvSfzF.setVisibility(View.VISIBLE);
                                // Clearing the container background after a successful upload
                                // shows the loaded image instead of the placeholder frame.
                                mLlSfzF.setBackground(getResources().getDrawable(R.color.transparent));
                                mIdfphoto = uploadPicModel.path;
                                GlideUtil.load(AddStaffActivity.this, mIvSfzF, mIdfphoto, R.mipmap.img_sfz_f);
                                mBtSureEidt.setEnabled(getStatus());
                            } else if (type == 2) {
                                mIvJkzZ.setVisibility(View.VISIBLE);
                                mClickJkzZ.setBackground(getResources().getDrawable(R.color.transparent));
                                mHealthphoto = uploadPicModel.path;
                                GlideUtil.load(AddStaffActivity.this, mIvJkzZ, mHealthphoto, R.mipmap.img_jkzm);
                                mBtSureEidt.setEnabled(getStatus());
                            } else if (type == 3) {
                                // The portrait slot has no container background to clear, so it
                                // only shows and loads the image.
                                mIvPortrait.setVisibility(View.VISIBLE);
                                mPortraitphoto = uploadPicModel.path;
                                GlideUtil.load(AddStaffActivity.this, mIvPortrait, mPortraitphoto, R.mipmap.img_tx);
                                mBtSureEidt.setEnabled(getStatus());
                            }
                        } else {
                            ToastUtils.showShortToast(AddStaffActivity.this, model.message);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 拍照完成回调
     */
    private CommonPhotoSelectUtils.PhotoSelectListener photoSelectListener = new CommonPhotoSelectUtils.PhotoSelectListener() {
        @Override
        public void onFinish(File outputFile, Uri outputUri, Bitmap bitmap, String path) {
            Log.e("test", path);
            // Uploads only when a bitmap was produced. Slot 0 goes to ID recognition and all other
            // slots go to the plain picture upload.
            if (null != bitmap) {
                //得到了图片
                if (type == 0) {
                    uploadIdCard(outputFile);
                } else {
                    uploadAvatar(outputFile);
                }
            }
        }

        @Override
        public void OnHasPermission(int requestContent) {
            switch (requestContent) {
                case CommonPhotoSelectUtils.REQ_TAKE_PHOTO:
                    photoSelectUtils.takePhoto();
                    break;
                case CommonPhotoSelectUtils.REQ_SELECT_PHOTO:
                    photoSelectUtils.selectPhoto();
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CommonPhotoSelectUtils.REQ_TAKE_PHOTO:
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoSelectUtils.takePhoto();
                } else {
                    ToastUtils.showShortToast(AddStaffActivity.this, CommonUtil.getString(AddStaffActivity.this, R.string.enable_take_photo));
                }
                break;
            case CommonPhotoSelectUtils.REQ_SELECT_PHOTO:
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoSelectUtils.selectPhoto();
                } else {
                    ToastUtils.showShortToast(AddStaffActivity.this, CommonUtil.getString(AddStaffActivity.this, R.string.enable_read_write_the_phone_to_save));
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Exceptions from handling the picker result are caught and printed, so a failed result
        // leaves the activity running and the slot unchanged.
        try {
            photoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 身份证解析
     */
    private void uploadIdCard(File mFile) {
        // Uses the same single "file" multipart part as uploadAvatar but a different endpoint. The
        // returned string is parsed into UploadIdPicModel, giving the stored path plus the
        // recognized name and ID number.
        HashMap<String, RequestBody> maps = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        builder.addFormDataPart("file", mFile.getName(), body);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiService.createUserService()
                .uploadIdCard(maps, parts)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(this.<String>handleResult(false))
                .subscribe(new DialogObserver<String>(this) {
                    @Override
                    public void onNext(String str) {
                        Gson gson = new Gson();
                        UploadIdPicModel model = gson.fromJson(str, UploadIdPicModel.class);
                        mIvSfzZ.setVisibility(View.VISIBLE);
                        mClickSfzZ.setBackground(getResources().getDrawable(R.color.transparent));
                        mIdphoto = model.path;
                        GlideUtil.load(AddStaffActivity.this, mIvSfzZ, mIdphoto, R.mipmap.img_sfz_z);
                        // Setting these texts also fires their watchers, which re-evaluate the
                        // button state.
                        mEtName.setText(model.idName);
                        mTvSfz.setText(model.idCard);
                        mBtSureEidt.setEnabled(getStatus());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resets the whole ID-front slot (path, preview, placeholder, recognized
                        // name and ID number) and disables the button, so no stale recognition
                        // data stays on screen.
                        super.onError(e);
                        mIdphoto = "";
                        mIvSfzZ.setVisibility(View.GONE);
                        mClickSfzZ.setVisibility(View.VISIBLE);
                        mTvSfzZ.setVisibility(View.VISIBLE);
                        mBtSureEidt.setEnabled(false);
                        mEtName.setText("");
                        mTvSfz.setText("");
                    }
                });
    }
}
