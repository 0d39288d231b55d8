package com.welberix.food_knowledge_c.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welberix.common.base.BaseActivity;
import com.welberix.common.util.ToastUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.main.view.ClipViewLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Avatar crop screen. The picture comes as the intent's data uri or a "path" extra; without one the
 * gallery is opened to select a picture. The user moves and zooms it under the round window, and
 * the confirm button saves the square behind the window as a JPEG in the app's cache and returns
 * it with RESULT_OK: the file's uri as the result data and its path under "path".
 */
public class ClipImageAndSelectPicActivity extends BaseActivity {

    private static final int REQUEST_SELECT_PICTURE = 101;
    private static final int JPEG_QUALITY = 90;

    @BindView(R.id.tv_heading)
    TextView tvHeading;
    @BindView(R.id.txt_right)
    TextView mTxtRight;
    @BindView(R.id.clipViewLayout2)
    ClipViewLayout mClipViewLayout2;

    private boolean hasPicture;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void onInit() {
        setStatusBar(false);
        tvHeading.setText(getString(R.string.clip_image_title));
        mTxtRight.setText(getString(R.string.confirm));
        Uri uri = getIntent().getData();
        String path = getIntent().getStringExtra("path");
        if (uri == null && !TextUtils.isEmpty(path)) {
            uri = Uri.fromFile(new File(path));
        }
        if (uri != null) {
            showPicture(uri);
        } else {
            selectPicture();
        }
    }

    @OnClick({R.id.iv_back, R.id.txt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_right:
                if (hasPicture) {
                    saveClip();
                } else {
                    selectPicture();
                }
                break;
            default:
                break;
        }
    }

    private void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_SELECT_PICTURE);
        } catch (android.content.ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            startActivityForResult(content, REQUEST_SELECT_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT_PICTURE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            showPicture(data.getData());
        } else if (!hasPicture) {
            // Nothing selected and nothing to crop: the screen has no use.
            finish();
        }
    }

    private void showPicture(Uri uri) {
        hasPicture = mClipViewLayout2.setImageSrc(uri);
        if (!hasPicture) {
            ToastUtils.showShortToast(this, getString(R.string.clip_image_unreadable));
        }
    }

    /**
     * Saves the window's square and returns it to the caller.
     */
    private void saveClip() {
        Bitmap clipped = mClipViewLayout2.clip();
        if (clipped == null) {
            ToastUtils.showShortToast(this, getString(R.string.save_of_failed));
            return;
        }
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            clipped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            ToastUtils.showShortToast(this, getString(R.string.save_of_failed));
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the file is written or the failure was already reported
                }
            }
            clipped.recycle();
        }
        Intent result = new Intent();
        result.setData(Uri.fromFile(file));
        result.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }
}
