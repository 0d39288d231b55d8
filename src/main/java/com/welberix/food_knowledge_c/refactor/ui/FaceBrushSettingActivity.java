/*
 * Lets the user view and change face-payment settings for one wallet. On start it reads school,
 * wallet and user type from the intent and fetches the face status, which sets the switch state,
 * whether the switch can be tapped, and the uploaded label. Toggling the switch sends the new
 * status, and picking a photo uploads it as multipart form data; after either succeeds the status
 * is fetched again, so the screen redraws from the server's reply. The faceInfo field, refreshed
 * by each fetch, decides whether the switch may change. Every request is disposed when the
 * activity is destroyed.
 */
package com.welberix.food_knowledge_c.refactor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welberix.common.base.BaseActivity;
import com.welberix.common.network.ApiService;
import com.welberix.common.network.ResultModel;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.FaceInfoModel;
import com.welberix.food_knowledge_c.web.CommonWebActivity;
import com.welberix.food_knowledge_c.widget.dialog.SelectPhotoDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 刷脸设置
 */
public class FaceBrushSettingActivity extends BaseActivity {
    @BindView(R.id.tv_heading)
    MediumBoldTextView tvHeading;
    @BindView(R.id.switch_pay_by_face)
    Switch switchPayByFace;
    @BindView(R.id.tv_uploaded)
    TextView tvUploaded;
    /**
     * Created only when the upload row is tapped; onActivityResult forwards results to it.
     */
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Last fetched upload state: 1 means face data is on file, and any other value, including the
     * initial 0, blocks the switch.
     */
    private int faceInfo;
    /**
     * Status sent by openFace: 1 when the switch was turned on, 2 when turned off.
     */
    private int mPayByFace;
    private int walletId;
    private int schoolId;
    private int userType;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_face_brush_setting;
    }

    @Override
    protected void onInit() {
        tvHeading.setText(getString(R.string.face_brush_settings));
        Bundle arguments = getIntent().getExtras();
        // Without extras nothing is fetched and the ids stay 0, so the screen keeps its inflated
        // state.
        if (arguments != null) {
            schoolId = arguments.getInt("schoolId");
            walletId = arguments.getInt("walletId");
            userType = arguments.getInt("userType");
            getFaceInfo();
        }
    }

    /**
     * 获取刷脸信息
     */
    private void getFaceInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("walletId", walletId);
        map.put("schoolId", schoolId);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        map.put("userType", userType);
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so onNext
        // cannot touch released views.
        ApiService.createIndexService().faceInfo(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object o) {
                    // The untyped reply is parsed again by Gson from its toString() form into
                    // FaceInfoModel.
                    FaceInfoModel faceInfoModel = new Gson().fromJson(o.toString(), FaceInfoModel.class);
                    // An open value of 1 turns the switch on; any other value turns it off.
                    switchPayByFace.setChecked(faceInfoModel.getOpen() == 1 ? true : false);
                    faceInfo = faceInfoModel.getFaceInfo();
                    // The switch accepts taps only when face data is uploaded, and the label's
                    // text and color follow the same flag.
                    switchPayByFace.setClickable(faceInfo == 1 ? true : false);
                    tvUploaded.setText(getString(faceInfo == 1 ? R.string.uploaded : R.string.not_uploaded));
                    tvUploaded.setTextColor(CommonUtil.getColor(FaceBrushSettingActivity.this, faceInfo == 1 ? R.color.text_color : R.color.msg_color_hint_two));
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
    }

    @OnClick({R.id.iv_back, R.id.switch_pay_by_face, R.id.layout_uploaded, R.id.tv_face_brush_set_rules})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.switch_pay_by_face:
                // The Switch has already flipped by the time this runs, so a rejected tap is
                // flipped back: with faceInfo 0, a tap from off to on shows the not-uploaded toast
                // and returns the switch to off.
                if (faceInfo != 1) {
                    ToastUtils.showShortToast(this, getString(R.string.not_uploaded) + getString(R.string.face_information));
                    switchPayByFace.setChecked(!switchPayByFace.isChecked());
                    return;
                }
                // The new checked state sets the status: now on gives 1, now off gives 2.
                if (switchPayByFace.isChecked()) {
                    mPayByFace = 1;
                } else {
                    mPayByFace = 2;
                }
                openFace();
                break;
            case R.id.layout_uploaded:
                // Each tap builds a new dialog that replaces the stored one, and onActivityResult
                // later forwards results to this latest dialog.
                selectPhotoDialog = new SelectPhotoDialog(this).builder()
                        .setPhotoListener(new SelectPhotoDialog.OnClickListener() {
                            @Override
                            public void onPhoto(File file, Uri uri, Bitmap picBitmap) {
                                uploadSimpleFile(file);
                            }
                        });
                selectPhotoDialog.show();
                break;
            case R.id.tv_face_brush_set_rules:
                Bundle bundle = new Bundle();
                // The relative page name goes to CommonWebActivity under "url", together with the
                // localized rules title.
                bundle.putString("url", "face.html?");
                bundle.putString("title", getString(R.string.face_brush_set_rules));
                startActivity(CommonWebActivity.class, bundle);
                break;
        }
    }

    /**
     * 设置刷脸支付开关
     */
    private void openFace() {
        Map<String, Object> map = new HashMap<>();
        map.put("walletId", walletId);
        map.put("schoolId", schoolId);
        map.put("userType", userType);
        map.put("status", mPayByFace);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // On success the status is fetched again instead of being trusted locally, so the switch
        // shows what the server now holds.
        ApiService.createIndexService().openFace(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object o) {
                        getFaceInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Restores the state from before the tap: a failed turn-on (status 1)
                        // unchecks the switch, and a failed turn-off (status 2) checks it again.
                        switchPayByFace.setChecked(mPayByFace != 1);
                    }
                });
    }

    /**
     * 上传照片
     */
    private void uploadSimpleFile(File file) {
        // The map stays empty, because all fields travel as the multipart parts built below.
        HashMap<String, RequestBody> map = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The photo is sent under the part name uploadFile with its own file name, followed by the
        // ids and the language as plain form fields.
        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("uploadFile", file.getName(), image);
        builder.addFormDataPart("schoolId", String.valueOf(schoolId));
        builder.addFormDataPart("walletId", String.valueOf(walletId));
        builder.addFormDataPart("userType", String.valueOf(userType));
        builder.addFormDataPart("language", LanguageUtils.getLanguageCnEn(FaceBrushSettingActivity.this) == 0 ? "cn" : "en");
        List<MultipartBody.Part> parts = builder.build().parts();
        // handleResult is not applied here, so onNext receives the raw ResultModel and checks its
        // code itself.
        ApiService.createIndexService().updateFace(map, parts)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new DialogObserver<ResultModel<Object>>(this) {
                    @Override
                    public void onNext(ResultModel<Object> baseEntity) {
                        // Only the code "10000" counts as success and triggers a new fetch; any
                        // other code, including null, shows the server's message as a toast.
                        if ("10000".equals(baseEntity.code)) {
                            getFaceInfo();
                        } else {
                            ToastUtils.showShortToast(FaceBrushSettingActivity.this, baseEntity.message);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the photo dialog was never opened, selectPhotoDialog is null, and the resulting
        // exception is caught and printed so the activity carries on.
        try {
            selectPhotoDialog.attachToActivityForResult(requestCode, resultCode, data);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }
}
