/*
 * Shows and edits the user's profile. The name field and avatar are filled from a BCUserInfo
 * passed in the launching intent, and the phone text comes from SPUtils. Changes reach the server
 * in two flows. Hiding the soft keyboard, after the first hide, sends the trimmed name through
 * saveNick. Tapping the avatar row opens SelectPhotoDialog, whose picked file is uploaded by
 * uploadSimpleFile; the returned path is then saved by saveAvatar. On success, both save flows
 * cache the new value in SPUtils and post a "getUserInfo" MessageEvent.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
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
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.UploadPicModel;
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
 * @Description:重构个人信息
 */

public class RefactorMineInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.txt_iv_right)
    TextView txtIvRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.ll_avatar)
    LinearLayout llAvatar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Created anew on each avatar tap and kept so that onActivityResult can hand picker results
     * back to it; it is null until the first tap.
     */
    private SelectPhotoDialog selectPhotoDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_refactor_mine_info;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.mine_info));
        tvPhone.setText(SPUtils.getString("phone"));
        initKeyBoard();
        // The extras and the "userInfo" entry are both optional; without them model stays null,
        // setData is skipped, and the name and avatar views keep their layout contents.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            model = (BCUserInfo) bundle.getSerializable("userInfo");
            if (model != null) {
                setData();
            }
        }
    }

    /**
     * Requires model to be non-null, which onInit checks before calling it.
     */
    private void setData() {
        etName.setText(model.getName());
        GlideUtil.load(this, ivAvatar, model.getAvatar(), R.mipmap.img_tjxs);
    }

    @OnClick({R.id.iv_back, R.id.ll_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_avatar:
                // Each tap builds a new dialog that replaces any earlier one; its photo callback
                // passes only the File on to the upload and ignores the Uri and Bitmap.
                selectPhotoDialog = new SelectPhotoDialog(this).builder().setPhotoListener(new SelectPhotoDialog.OnClickListener() {
                    @Override
                    public void onPhoto(File files, Uri output, Bitmap bitmap) {
                        uploadSimpleFile(files);
                    }
                });
                selectPhotoDialog.show();
                break;
        }
    }

    /**
     * 监听键盘收起
     */
    private boolean keyBoardFirst = false;

    /**
     * Registers a hide listener that turns closing the keyboard into a name save, using
     * keyBoardFirst to skip the first hide notification.
     */
    private void initKeyBoard() {
        KeyboardStateObserver observer = KeyboardStateObserver.getKeyboardStateObserver(this);
        observer.setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {

            }

            @Override
            public void onKeyboardHide() {
                // The first hide only flips keyBoardFirst; every later hide sends whatever trimmed
                // text the field holds, so the sequence hide, hide, hide issues two saveNick
                // calls.
                if (!keyBoardFirst) {
                    keyBoardFirst = true;
                } else {
                    saveNick(etName.getText().toString().trim());
                }

            }
        });
    }

    private void saveNick(final String name) {
        // The request carries the user id from LoginUtils, the new nick, and a language tag that
        // is "cn" when getLanguageCnEn returns 0 and "en" for any other value.
        Map<String, Object> connectMap = new HashMap<>();
        connectMap.put("id", LoginUtils.getInstance().getUserId());
        connectMap.put("nick", name);
        connectMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // onNext never runs after that; on success the nick is cached under "userNick" and a
        // "getUserInfo" event is posted.
        ApiService.createUserService().changeNick(connectMap).compose(this.<ResultModel<Map<String, Object>>>bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers()).compose(this.<Map<String, Object>>handleResult(true)).subscribe(new DialogObserver<Object>(this, false) {
            @Override
            public void onNext(Object objectResultModel) {
                SPUtils.putString("userNick", name);
                EventBus.getDefault().post(new MessageEvent("getUserInfo"));
            }
        });
    }


    private void uploadSimpleFile(File files) {
        // paramsMap stays empty; the only multipart part is named "file", carries the picked file,
        // and uses the file's own name as its filename.
        HashMap<String, RequestBody> paramsMap = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), files);
        builder.addFormDataPart("file", files.getName(), imageBody);

        List<MultipartBody.Part> parts = builder.build().parts();

        // Unlike the two save requests, this chain has no handleResult step, so the response code
        // is checked by hand in onNext.
        ApiService.createIndexService().uploadSimpleFile(paramsMap, parts).compose(this.<ResultModel<UploadPicModel>>bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers()).subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
            @Override
            public void onNext(ResultModel<UploadPicModel> model) {
                // Only a code of "10000" goes on to saveAvatar with the returned path; any other
                // code shows the server's message as a toast and leaves the avatar as it was.
                if ("10000".equals(model.code)) {
                    final String path = model.data.getPath();
                    // The new image is shown only once saveAvatar succeeds.
                    saveAvatar(path);
                } else {
                    ToastUtils.showShortToast(RefactorMineInfoActivity.this, model.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 保存头像
     *
     * @param path
     */
    private void saveAvatar(final String path) {
        // Builds the same id and language fields as saveNick, with the uploaded path sent under
        // "avatar".
        Map<String, Object> connectMap = new HashMap<>();
        connectMap.put("id", LoginUtils.getInstance().getUserId());
        connectMap.put("avatar", path);
        connectMap.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService().changeAvatar(connectMap).compose(this.<ResultModel<Map<String, Object>>>bindUntilEvent(ActivityEvent.DESTROY)).compose(applySchedulers()).compose(this.<Map<String, Object>>handleResult(true)).subscribe(new DialogObserver<Object>(this, true) {
            @Override
            public void onNext(Object objectResultModel) {
                // Shown and cached locally only after the server accepts the new avatar path.
                GlideUtil.load(RefactorMineInfoActivity.this, ivAvatar, path, R.mipmap.img_tjxs);
                SPUtils.putString("userAvatar", path);
                EventBus.getDefault().post(new MessageEvent("getUserInfo"));
            }
        });
    }


    /**
     * Profile read from the intent under "userInfo" and used only by setData; it is null when the
     * extra is absent.
     */
    BCUserInfo model;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the soft keyboard before the default back handling runs, then returns whatever
        // the base class returns.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonUtil.closeKeyboard(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The catch also covers the case where selectPhotoDialog is still null because the avatar
        // row was never tapped.
        try {
            selectPhotoDialog.attachToActivityForResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request code 200 with at least one result, a toast appears only when neither the
        // first result nor, if present, the second was granted.
        if (requestCode == 200 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            } else {
                ToastUtils.showShortToast(this, getString(R.string.no_promissions));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
