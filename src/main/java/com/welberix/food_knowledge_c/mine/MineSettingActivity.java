/*
 * Shows and edits the signed-in user's profile settings: avatar, phone number, nickname and app
 * version, plus buttons to change the password and log out. onInit reads a serialized
 * UserInfoModel from the intent into the static field model, and setData fills the views from it.
 * Tapping the header row opens a SelectPhotoDialog. Its callback uploads the picked file as
 * multipart; on code "10000", saveAvatar sends the returned path with role-dependent id, userType
 * and schoolId fields, then refreshes the image, the stored avatar and other screens over
 * EventBus. Each keyboard hide after the first calls saveNick, which only sends for role 1.
 */
package com.welberix.food_knowledge_c.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.network.ResultModel;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.UploadPicModel;
import com.welberix.food_knowledge_c.bean.UserInfoModel;
import com.welberix.food_knowledge_c.login.EditPassWordActivity;
import com.welberix.food_knowledge_c.login.LoginPhoneActivity;
import com.welberix.food_knowledge_c.widget.dialog.SelectPhotoDialog;
import com.welberix.food_knowledge_c.widget.other.KeyboardStateObserver;
import com.welberix.food_knowledge_c.widget.util.GlideUtil;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人设置页面
 */

public class MineSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_version_num)
    TextView tvVersionNum;
    @BindView(R.id.tv_possword)
    TextView tvPossword;
    @BindView(R.id.tv_edit_password)
    TextView tvEditPassword;
    @BindView(R.id.iv_possword_next)
    ImageView ivPosswordNext;
    @BindView(R.id.v_view)
    View vView;
    @BindView(R.id.btn_quite_login)
    Button btnQuiteLogin;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.cl_edit_password)
    ConstraintLayout clEditPassword;
    @BindView(R.id.cl_position)
    ConstraintLayout clPosition;
    @BindView(R.id.v_view5)
    View vView5;
    @BindView(R.id.v_view6)
    View vView6;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.tv_account_num)
    TextView tvAccountNum;
    @BindView(R.id.v_view1)
    View vView1;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.cl_head)
    ConstraintLayout clHead;
    @BindView(R.id.v_view2)
    View vView2;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_postion_cer)
    TextView tvPostionCer;
    @BindView(R.id.iv_position_next)
    ImageView ivPositionNext;
    @BindView(R.id.v_view4)
    View vView4;
    @BindView(R.id.iv_mine_img)
    RoundedImageView ivMineImg;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.iv_img_next)
    ImageView ivImgNext;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_nickname_name)
    EditText tvNicknameName;
    @BindView(R.id.iv_nickname_name_next)
    ImageView ivNicknameNameNext;
    @BindView(R.id.tv_nickname_name_tv)
    TextView tvNicknameNameTv;

    /**
     * The first onKeyboardHide callback only flips this flag; every later hide saves the nickname.
     */
    private boolean keyBoardFirst = false;
    /**
     * Created only when the header row is tapped. onActivityResult forwards to it inside a try
     * block, so a result arriving before any tap ends in a caught NullPointerException.
     */
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Static, so it is shared by every instance of this activity and outlives them. It is set only
     * when the intent extras carry "userInfo". saveAvatar for roles 2, 3 and 4 and the non-parent
     * branches of saveNick dereference it.
     */
    static UserInfoModel model;
    /**
     * Role read once from "INDEX_MODEL" in onInit; saveNick's guard uses this copy, while
     * saveAvatar and setData read the preference again.
     */
    int indexModel;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void onInit() {

        // The position row and its divider are hidden whatever the role.
        tvPosition.setVisibility(View.GONE);
        tvPostionCer.setVisibility(View.GONE);
        ivPositionNext.setVisibility(View.GONE);
        vView5.setVisibility(View.GONE);
        tvHeading.setText(R.string.people_set);
        initKeyBoard();

        indexModel = SPUtils.getInt(this, "INDEX_MODEL");
        tvNickName.setText(getString(R.string.name));
        // The nickname is displayed through the read-only TextView, and the EditText and its arrow
        // are hidden.
        tvNicknameNameTv.setVisibility(View.VISIBLE);
        tvNicknameName.setVisibility(View.GONE);
        ivNicknameNameNext.setVisibility(View.GONE);
        // Without extras, or with a null "userInfo", setData is skipped and the static model keeps
        // any value an earlier instance stored.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            model = (UserInfoModel) extras.getSerializable("userInfo");
            if (model != null) {
                setData();
            }
        }
        // Both branches disable the EditText, so the login type does not change whether the field
        // can be typed into.
        if (LoginUtils.getInstance().isParentLogin()) {
            tvNicknameName.setEnabled(false);
        } else {
            tvNicknameName.setEnabled(false);
        }
    }


    @OnClick({R.id.btn_quite_login, R.id.cl_edit_password, R.id.cl_head, R.id.iv_back})
    public void onViewClicked(View view) {
        //点击按钮的时候，首先关闭软键盘
        CommonUtil.closeKeyboard(this);
        // Every click first closes the soft keyboard (line above), then dispatches on the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_edit_password:
                startActivity(EditPassWordActivity.class);
                break;
            case R.id.btn_quite_login:
                // User info is cleared before the login screen starts. NEW_TASK | CLEAR_TASK
                // removes every existing activity, so Back cannot return to a signed-in screen.
                LoginUtils.getInstance().clearUserInfo();
                Intent intent = new Intent(this, LoginPhoneActivity.class);
                //开启一个新的Task栈并清空原有的Activity
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.cl_head:
                // A new dialog is built on each tap and replaces the field. Only the picked File
                // is used; the Uri and Bitmap are ignored.
                selectPhotoDialog = new SelectPhotoDialog(this).builder()
                        .setPhotoListener(new SelectPhotoDialog.OnClickListener() {
                            @Override
                            public void onPhoto(File file, Uri uri, Bitmap bitmap) {
                                uploadSimpleFile(file);
                            }
                        });
                selectPhotoDialog.show();
                break;
        }
    }

    private void setData() {
        // Loads the avatar URL, with img_tjxs as the placeholder.
        GlideUtil.load(MineSettingActivity.this, ivMineImg, model.getAvatar(), R.mipmap.img_tjxs);
        tvAccountNum.setText(model.getPhone());
        // For roles 1 and 4, a nickname longer than 20 characters is cut in the EditText only. For
        // example, a 25-character nick becomes its first 20 characters plus "...", 23 in total,
        // while the TextView keeps all 25.
        int i = SPUtils.getInt(this, "INDEX_MODEL");
        if (i == 1) {
            tvNicknameNameTv.setText(model.getNick());
            tvNicknameName.setText(model.getNick());
            if (model.getNick().length() > 20) {
                tvNicknameName.setText(model.getNick().substring(0, 20) + "...");
            }
        } else if (i == 4) {
            //员工端
            tvNicknameNameTv.setText(model.getNick());
            tvNicknameName.setText(model.getNick());
            if (model.getNick().length() > 20) {
                tvNicknameName.setText(model.getNick().substring(0, 20) + "...");
            }
        } else {
            tvNicknameName.setText(model.getNick());
            tvNicknameNameTv.setText(model.getNick());
        }
        // Places the cursor after the last character whenever the field has text.
        if (!TextUtils.isEmpty(tvNicknameName.getText().toString())) {
            tvNicknameName.setSelection(tvNicknameName.getText().toString().length());
        }

        // The version label comes from this app's PackageInfo.versionName. If the package is not
        // found, the trace is printed and the label keeps its layout text.
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            tvVersionNum.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Switches the field between touch-focusable with focus requested and unfocusable with focus
     * cleared. Both branches right-align the text.
     */
    private void setEditTextEditable(EditText edt, boolean isEdiTable) {
        if (isEdiTable) {
            edt.setFocusableInTouchMode(true);
            edt.requestFocus();
            edt.setGravity(Gravity.RIGHT);
        } else {
            edt.setFocusableInTouchMode(false);
            edt.clearFocus();
            edt.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Runs for touches that no view consumed. If the nickname field has focus, the keyboard is
     * hidden. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tvNicknameName.isFocused()) {
            InputMethodManager manager = ((InputMethodManager)
                    this.getSystemService(Activity.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(tvNicknameName.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Builds a form-data body with a single part named "file" carrying the file's own name, and
     * sends its parts with an empty map. bindUntilEvent(DESTROY) ends the subscription when the
     * activity is destroyed.
     */
    private void uploadSimpleFile(File file) {
        HashMap<String, RequestBody> map = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody uploadFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), uploadFile);
        List<MultipartBody.Part> parts = builder.build().parts();
        ApiService.createIndexService().uploadSimpleFile(map, parts)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new DialogObserver<ResultModel<UploadPicModel>>(MineSettingActivity.this) {
                    @Override
                    public void onNext(ResultModel<UploadPicModel> model) {
                        if ("10000".equals(model.code)) {
                            // The avatar is saved on the server, and the image view is updated
                            // only once that save succeeds.
                            saveAvatar(model.data.getPath());
                        } else {
                            // Any other code shows the server's message as a toast, and the avatar
                            // stays unchanged.
                            ToastUtils.showShortToast(MineSettingActivity.this, model.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Fills the request by role. Role 1 sends the parent model's userId, the stored
     * PARENT_SCHOOL_ID and userType "5". Roles 2 and 4 send model's id with userType "2" and "1".
     * Role 3 sends the tripartite staff id with "3". Any other role sends only avatar and
     * language.
     */
    private void saveAvatar(final String path) {
        Map map = new HashMap<String, Object>();
        // This local shadows the field and is captured by onNext below, so the role-3 cache update
        // follows the preference as read here.
        int indexModel = SPUtils.getInt(this, "INDEX_MODEL");
        //如果是家长端
        if (indexModel == 1) {
            map.put("id", LoginUtils.getInstance().getParentModel().getUserId());
            map.put("schoolId", SPUtils.getInt(this, "PARENT_SCHOOL_ID"));
            map.put("userType", "5");
        } else if (indexModel == 2) {
            map.put("id", model.getId());
            map.put("userType", "2");//userType 2表示老师端
            // schoolId goes through float then int then string. For example, "12.0" becomes 12.0f,
            // then 12, then "12", so a decimal string from the model is sent as a whole number.
            map.put("schoolId", (int) Float.parseFloat(model.getSchoolId()) + "");
        } else if (indexModel == 4) {
            map.put("id", model.getId());
            map.put("userType", "1");//userType 1表示后台端
            map.put("schoolId", (int) Float.parseFloat(model.getSchoolId()) + "");
        } else if (indexModel == 3) {
            //家政
            map.put("id", model.getTripartiteStaffId() + "");//id 家政id
            map.put("userType", "3");//userType 3表示家政端
            map.put("schoolId", (int) Float.parseFloat(model.getSchoolId()) + "");
        }
        map.put("avatar", path);

        // A language value of 0 sends "cn"; any other value sends "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        ApiService.createIndexService()
                .saveAvatar(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object model) {
                        // On success the dialog is dismissed, the new image is loaded from the
                        // saved path, and the path is stored under "userAvatar".
                        dismiss();
                        GlideUtil.load(MineSettingActivity.this, ivMineImg, path, R.mipmap.img_tjxs);
                        SPUtils.putString("userAvatar", path);

                        // For role 3, the cached login model's user avatar is also rewritten and
                        // saved back, so later reads of the login info show the new picture.
                        if (indexModel == 3) {
                            //直接更新 本地保存的数据
                            LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
                            loginModel.user.avatar = path;
                            LoginUtils.setLoginInfo(loginModel);
                        }
                        // Tells subscribers to reload user info after the avatar changed.
                        EventBus.getDefault().post(new MessageEvent("getUserInfo"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void saveNick(final String nick) {
        // Calls from any role other than 1 return before building a request.
        if (indexModel != 1) {//下面的接口只有家长端会用到
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The role is read again from the same preference. The role-2 and fallback branches run
        // only if the stored value changed after onInit. Unlike saveAvatar, these branches send
        // schoolId unconverted.
        int i = SPUtils.getInt(this, "INDEX_MODEL");
        if (i == 1) {
            map.put("id", LoginUtils.getInstance().getParentModel().getUserId());
            map.put("schoolId", SPUtils.getInt(this, "PARENT_SCHOOL_ID"));
            map.put("userType", "5");
        } else if (i == 2) {
            map.put("schoolId", model.getSchoolId());
            map.put("id", model.getId());
            map.put("userType", "2");//userType 2表示老师端
        } else {
            map.put("schoolId", model.getSchoolId());
            map.put("id", model.getId());
            map.put("userType", "1");
        }
        // The trimmed nickname from the EditText is sent as given, including an empty string.
        map.put("nick", nick);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");

        ApiService.createIndexService()
                .saveNick(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(true))
                .subscribe(new DialogObserver<Object>(this, false) {
                    @Override
                    public void onNext(Object model) {
                        // After a successful save the nickname is stored locally under "userNick",
                        // and "getUserInfoMine" is posted so the mine page refreshes.
                        SPUtils.putString("userNick", nick);
                        //家长端  直接刷新个人页面
                        EventBus.getDefault().post(new MessageEvent("getUserInfoMine"));
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Hands the result to the photo dialog, which handles its own camera or gallery
            // requests. Any exception, including a dialog that was never created, is printed and
            // ignored.
            selectPhotoDialog.attachToActivityForResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initKeyBoard() {
        // The observer is registered once from onInit. Only the hide callback does work; the show
        // callback is empty.
        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                    }

                    @Override
                    public void onKeyboardHide() {
                        //第一次不走
                        if (!keyBoardFirst) {
                            keyBoardFirst = true;
                        } else {
                            if (tvNicknameName != null) {
                                // The null check covers a callback that arrives when the bound
                                // view is gone. The trimmed text is passed to saveNick.
                                saveNick(tvNicknameName.getText().toString().trim());
                            }
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //获取权限失败后的相关操作
        if (requestCode == 200) {
            // Fewer than two results show no toast. The toast shows only when both the first and
            // second are not PERMISSION_GRANTED (0), and a single grant suppresses it.
            if (grantResults.length >= 2 && grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortToast(MineSettingActivity.this, getString(R.string.no_location_promissions));
            }
        }
        // The superclass still receives every permission result, including for request codes other
        // than 200.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
