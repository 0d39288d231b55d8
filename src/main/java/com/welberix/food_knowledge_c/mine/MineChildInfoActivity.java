/*
 * Drives a profile screen for one student: it reads the student, parent and school ids, avatar URL
 * and display switches from the launching intent's extras, and shows the avatar blurred. Tapping
 * the avatar area opens a photo picker; the chosen file is uploaded as multipart form data, and
 * the server's path replaces the shown image. Save then posts that path as the student's avatar.
 * Delete asks for confirmation and then unbinds the student. The field path is shared across these
 * steps: upload writes it, and both the preview and save read it, so an upload must answer before
 * save sends anything.
 */
package com.welberix.food_knowledge_c.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.network.ResultModel;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.ConfigDialog;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.UploadPicModel;
import com.welberix.food_knowledge_c.widget.dialog.SelectPhotoDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MineChildInfoActivity extends BaseActivity {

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
    @BindView(R.id.iv_img)
    RoundedImageView ivImg;
    @BindView(R.id.rl_child_avatar)
    RelativeLayout rlChildAvatar;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_save)
    Button btnSave;
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * path starts as the avatar URL from the extras and is replaced by the server path after an
     * upload; the remaining strings come straight from the intent extras and stay null when no
     * extras were passed.
     */
    String path, avatar, stuId, parentId, schoolId, position, avatarCSwitch, friends;
    /**
     * Stays false until an upload response reaches onNext, so tapping save does nothing before a
     * photo has been uploaded.
     */
    boolean isSave = false;
    /**
     * Bundle.getInt returns 0 for a missing key, so -100 survives only when the intent carries no
     * extras bundle at all.
     */
    int number = -100;
    @BindView(R.id.imageview)
    CircleImageView imageview;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.tv_upload)
    TextView tvUpload;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_mine_child_info;
    }

    /**
     * Runs the setup in one pass: read extras, hide controls according to the switches, then load
     * the blurred avatar.
     */
    @Override
    protected void onInit() {
        tvHeading.setText(R.string.personal_data);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stuId = bundle.getString("stuId");
            avatar = bundle.getString("avatar");
            // avatar keeps the original URL, while path is the value that later uploads overwrite.
            path = bundle.getString("avatar");
            position = bundle.getString("position");
            schoolId = bundle.getString("schoolId");
            number = bundle.getInt("number");
            parentId = bundle.getString("parentId");
            friends = bundle.getString("friends");
            avatarCSwitch = bundle.getString("avatarCSwitch");
        }

        // An avatarCSwitch of "2" hides the camera icon, circle image, save button and upload
        // label, leaving the photo read-only; the friends check below hides the same four views,
        // and either condition alone is enough.
        if (!TextUtils.isEmpty(avatarCSwitch)) {
            if (avatarCSwitch.equals("2")) {
                ivCamera.setVisibility(View.GONE);
                imageview.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                tvUpload.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(friends)) {
            if (friends.equals("1")) {
                ivCamera.setVisibility(View.GONE);
                imageview.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                tvUpload.setVisibility(View.GONE);
            }
        }

        // The unbind button stays visible only when the stored INDEX_MODEL preference equals 1.
        if (SPUtils.getInt(this, "INDEX_MODEL") != 1) {
            btnDelete.setVisibility(View.GONE);
        }

        // Blur radius 8; the upload callback repeats this exact load so the preview always follows
        // path.
        Glide.with(this).load(path).apply(RequestOptions.bitmapTransform(new BlurTransformation(8))).into(ivImg);
    }

    /**
     * A single handler serves all four clickable views and picks the action by view id.
     */
    @OnClick({R.id.iv_back, R.id.btn_delete, R.id.btn_save, R.id.rl_child_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_delete:
                // Unbinding runs only from the confirm callback; the cancel callback does nothing
                // of its own.
                new ConfigDialog(this)
                        .builder()
                        .setContent(getString(R.string.whether_to_unbind))
                        .setConfirm(getString(R.string.confirm), new ConfigDialog.ConfirmOnListener() {
                            @Override
                            public void onClick(View view) {
                                UnbindStu();
                            }
                        }).setCancel(getString(R.string.cancel), new ConfigDialog.ConfirmOnListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                        .show();
                break;
            case R.id.btn_save:
                // Sends the current path only once an upload has set isSave.
                if (isSave) {
                    saveAvatar(path);
                }
                break;
            case R.id.rl_child_avatar:
                // Opens the picker under the same conditions that leave the upload controls
                // visible: avatarCSwitch not "2", and friends empty or not "1"; the constant-first
                // equals tolerates a null switch.
                if (!"2".equals(avatarCSwitch)) {
                    if (TextUtils.isEmpty(friends) || !friends.equals("1")) {
                        // The dialog is kept in a field because onActivityResult forwards camera
                        // or gallery results to it; its photo callback passes the picked file to
                        // uploadSimpleFile.
                        selectPhotoDialog = new SelectPhotoDialog(this).builder()
                                .setPhotoListener(new SelectPhotoDialog.OnClickListener() {
                                    @Override
                                    public void onPhoto(File PhotoFile, Uri uri, Bitmap bitmap) {
                                        uploadSimpleFile(PhotoFile);
                                    }
                                });
                        selectPhotoDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Posts school id, parent user id, student id and language; on success it broadcasts
     * "unbind_stu" over EventBus and closes the screen.
     */
    private void UnbindStu() {
        Map<String, Object> map = new HashMap<>();
        // The id is parsed as a float and truncated, so "12.0" is sent as "12" and "12.7" also
        // becomes "12".
        map.put("schoolId", (int) Float.parseFloat(schoolId) + "");
        map.put("userId", parentId);
        map.put("stuId", stuId);
        // Any value other than 0 from getLanguageCnEn selects "en".
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createUserService()
                .UnbindStu(map)
                .compose(this.applySchedulers())
                .compose(this.handleResult(true))
                .subscribe(new DialogObserver<Object>(this) {
                    @Override
                    public void onNext(Object childModelResultModel) {
                        EventBus.getDefault().post(new MessageEvent("unbind_stu"));
                        finish();
                    }
                });
    }

    /**
     * Wraps the file as one form part named "file" under its own file name and sends it with an
     * empty params map; the subscription is bound to DESTROY so it is disposed when the activity
     * is destroyed.
     */
    private void uploadSimpleFile(File PlotLogs) {

        HashMap<String, RequestBody> params = new HashMap<>();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                PlotLogs);
        builder.addFormDataPart("file", PlotLogs.getName(), requestBody);
        // The service takes a list of parts, so only the parts of the built body are passed on.
        List<MultipartBody.Part> requestBody2 = builder.build().parts();

        ApiService.createIndexService()
                .uploadSimpleFile(params, requestBody2)
                .compose(this.<ResultModel<UploadPicModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<ResultModel<UploadPicModel>>applySchedulers())
                .subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ResultModel<UploadPicModel> resultModel) {
                        // Code "10000" counts as success: path takes the returned path and the
                        // blurred preview reloads. Any other code shows the server message and
                        // leaves path unchanged.
                        if ("10000".equals(resultModel.code)) {
                            path = resultModel.data.getPath();
                            Glide.with(MineChildInfoActivity.this).load(path).apply(RequestOptions.bitmapTransform(new BlurTransformation(8))).into(ivImg);

                        } else {
                            ToastUtils.showShortToast(MineChildInfoActivity.this, resultModel.message);
                        }
                        // Set on every response that reaches onNext, including a non-success code;
                        // a later save then posts whatever path currently holds.
                        isSave = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends the avatar path for the student id with userType "1"; handleResult narrows the stream
     * from ResultModel<Object> to Object before it reaches onNext.
     */
    private void saveAvatar(String avatar) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", (int) Float.parseFloat(schoolId) + "");
        map.put("id", stuId);
        map.put("userType", "1");
        map.put("avatar", avatar);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().saveAvatar(map)
                .compose(this.<ResultModel<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(this.<ResultModel<Object>>applySchedulers())
                .compose(this.<Object>handleResult(true))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object respData) {
                        // Only when the screen was opened with a position extra does a successful
                        // save broadcast "getUserInfo-mine" and close; otherwise the screen stays
                        // open.
                        if (!TextUtils.isEmpty(position)) {
                            EventBus.getDefault().post(new MessageEvent("getUserInfo-mine"));
                            finish();
                        }
                    }
                });
    }

    /**
     * Forwards every activity result to the photo dialog. Any exception, including one when no
     * dialog has been created yet, is caught and printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            selectPhotoDialog.attachToActivityForResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request code 200 the toast appears only when there are at least two results and the
        // first two are both denied; super is called for every request code.
        if (requestCode == 200) {
            if (grantResults.length >= 2 && grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortToast(this, getString(R.string.no_promissions));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
