/*
 * Shows a bottom dialog that offers the camera or the system gallery for a single image, and hands
 * back a scaled, recompressed copy through OnClickListener. Both actions start through the
 * activity's startActivityForResult, so the host must pass onActivityResult to
 * attachToActivityForResult. takePhoto and selectPhoto each set imgPath first. The result handler
 * then decodes the source with getimage, and compressImage deletes and rewrites imgPath with the
 * new JPEG, which is the file reported to the listener. SelectLanguageDialog stores a
 * PhotoDismissListener of the type declared here.
 */
package com.welberix.food_knowledge_c.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.PictrueHelper;
import com.welberix.food_knowledge_c.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelectPhotoDialog {
    public static final int REQ_TAKE_PHOTO = 10001;
    public static final int REQ_SELECT_PHOTO = 10002;
    private Dialog dialog;
    private Activity context;

    private TextView tvPhotograph;
    private TextView tvMobileAlbum;
    private View tvCancel;
    /**
     * Starts at 0 and becomes 1 when the album or camera row is tapped. It is never reset, so
     * later dismissals on the same instance keep reporting 1.
     */
    private int type;

    private String imgPath;
    private PhotoDismissListener mPhotoDismissListener;

    private OnClickListener onPhotoListener;


    public interface PhotoDismissListener {
        void onDismiss(int type);
    }

    public SelectPhotoDialog(Activity context) {
        this.context = context;
    }

    /**
     * Must run before show(), hide() or any click, since it creates the dialog and finds the row
     * views.
     */
    public SelectPhotoDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_takephoto_view, null);
        tvPhotograph = ((TextView) view.findViewById(R.id.tv_take_photo));
        tvMobileAlbum = ((TextView) view.findViewById(R.id.tv_pic_from_phone));
        tvCancel = view.findViewById(R.id.tv_cancel);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);          //设置窗口弹出动画
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        setClick();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mPhotoDismissListener != null) {
                    mPhotoDismissListener.onDismiss(type);
                }
            }
        });
        return this;
    }

    private void setClick() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        tvMobileAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If storage permission is missing, this tap only requests it with code 200 and
                // does not open the gallery. The dialog still closes and type is still set.
                if (!CommonUtil.checkPermission(context, perms)) {
                    ActivityCompat.requestPermissions(context, perms, 200);
                } else {
                    selectPhoto();
                }
                type = 1;
                hide();
            }
        });

        tvPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requesting both permissions together means takePhoto runs only once camera and
                // write access are both granted.
                String[] perms1 = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!CommonUtil.checkPermission(context, perms1)) {
                    ActivityCompat.requestPermissions(context, perms1, 200);
                } else {
                    takePhoto();
                }
                type = 1;
                hide();
            }
        });
    }

    public void setPhotoDismissListener(PhotoDismissListener mPhotoDismissListener) {
        this.mPhotoDismissListener = mPhotoDismissListener;
    }

    /**
     * Initialised when the instance is constructed, before any click listener can read it.
     */
    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public void selectPhoto() {
        // The gallery never writes here; imgPath only becomes the output file for the compressed
        // copy made after the pick.
        imgPath = generateImgePath();
        // ACTION_PICK on the images collection returns the chosen item's Uri as the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        context.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    public void takePhoto() {
        imgPath = generateImgePath();
        File file = new File(imgPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            uri = context.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        context.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    private String getExternalStoragePath() {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getExternalFilesDir(null).getPath());
        sb.append(File.separator);
        sb.append("Android/data/");
        sb.append(context.getPackageName());
        sb.append(File.separator);
        return sb.toString();
    }

    public String generateImgePath() {
        return getExternalStoragePath() + String.valueOf(System.currentTimeMillis()) + ".jpg";
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public SelectPhotoDialog setPhotoListener(OnClickListener onPhotoListener) {
        this.onPhotoListener = onPhotoListener;
        return this;
    }

    public interface OnClickListener {
        void onPhoto(File f, Uri fileUri, Bitmap map);
    }

    /**
     * Results that are not OK are ignored. For the gallery, a null data also leaves the listener
     * uncalled.
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) throws Exception {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_TAKE_PHOTO:
                File f = new File(imgPath);
                Uri fileUri = Uri.fromFile(f);
                Bitmap map = getimage(imgPath);
                if (onPhotoListener != null) {
                    onPhotoListener.onPhoto(f, fileUri, map);
                }
                break;
            case REQ_SELECT_PHOTO:
                if (data != null) {
                    // PictrueHelper.getPath turns the picked Uri into a file path. The original
                    // file is only read, and the listener gets f2, the compressed copy at imgPath,
                    // rather than the source.
                    String path = PictrueHelper.getPath(context, data.getData());
                    File f1 = new File(path);
                    File f2 = new File(imgPath);
                    // The folder is created here because the gallery route never passes through
                    // takePhoto's mkdirs, and compressImage writes into this folder.
                    if (!f2.getParentFile().exists()) {
                        f2.getParentFile().mkdirs();
                    }
                    Uri fileUri1 = Uri.fromFile(f2);
                    Bitmap map1 = getimage(f1.getPath());
                    if (onPhotoListener != null) {
                        onPhotoListener.onPhoto(f2, fileUri1, map1);
                    }
                }
                break;
        }
    }

    /**
     * Decodes in two passes: size only first, then with a whole-number inSampleSize. A 4000×3000
     * landscape gives 4000/1920 = 2 and decodes at 2000×1500. A 3000×4000 portrait gives 3, which
     * the decoder rounds down to 2. Square images are subsampled by height, as portraits are.
     */
    public Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设为true
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1080f;// 高度上限
        float ww = 1920f;// 宽度上限
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w <= h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    /**
     * Expects a non-null image. Any file at imgPath is deleted first, so a camera original is
     * replaced by the compressed bytes. If the write then fails, the path holds nothing or a
     * partial file.
     */
    public Bitmap compressImage(Bitmap image) {
        File f1 = new File(imgPath);
        if (f1.exists()) {
            f1.delete();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，把压缩后的数据存放到baos中
        image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        int options = 90;
        // The quality-50 output is kept unless it exceeds 20480 KB. Above that, qualities 90, 80
        // and so on are tried in turn, each pass emptying the buffer first.
        while (baos.toByteArray().length / 1024 > 20 * 1024) { // 循环判断如果压缩后图片是否大于20M,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        // These logs report the decoded bitmap's memory size by row bytes times height, by
        // allocation size and by byte count. The last two run only on API levels that provide
        // them.
        Log.e("e", bitmap.getRowBytes() * bitmap.getHeight() + "     = 1===============================================================");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.e("e", bitmap.getAllocationByteCount() + "     = 2===============================================================");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            Log.e("e", bitmap.getByteCount() + "     = 3===============================================================");

        }
        try {
            File f = new File(imgPath);
            // A failed write is logged and rethrown, so no bitmap is returned.
            FileOutputStream fos = new FileOutputStream(imgPath);
            try {
                baos.writeTo(fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapped in an unchecked exception, so the failure propagates out of
            // attachToActivityForResult to its caller.
            throw new RuntimeException(e);
        } finally {
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
