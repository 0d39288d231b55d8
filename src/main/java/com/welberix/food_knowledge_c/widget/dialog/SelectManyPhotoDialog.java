/*
 * Shows a bottom dialog that either launches the camera or opens ImagePicker's grid for up to four
 * images, then turns the results into scaled, recompressed bitmaps for an OnClickListener. Both
 * launches go through the activity's startActivityForResult with REQ_TAKE_PHOTO or
 * REQ_SELECT_PHOTO, so the host must forward onActivityResult to attachToActivityForResult.
 * imgPath is shared state: takePhoto and selectPhoto set it before launching, the camera writes to
 * it, and compressImage overwrites it with each recompressed JPEG. Decoding runs getimage and then
 * compressImage. The dismiss listener reports type, which the album and camera rows set to 1.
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
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.widget.listener.PicassoImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SelectManyPhotoDialog {
    /**
     * Request codes matched in attachToActivityForResult; SelectPhotoDialog declares the same two
     * values.
     */
    public static final int REQ_TAKE_PHOTO = 10001;
    public static final int REQ_SELECT_PHOTO = 10002;
    private Dialog dialog;
    private Activity context;

    private TextView tvPhotograph;
    private TextView tvMobileAlbum;
    private View tvCancel;
    /**
     * Starts at 0 and is set to 1 by the album and camera rows, and nothing resets it. A cancel or
     * outside-touch dismissal therefore reports 0 only until one of those rows has been tapped on
     * this instance.
     */
    private int type;

    private String imgPath;
    private PhotoDismissListener mPhotoDismissListener;

    private OnClickListener onPhotoListener;
    ArrayList<ImageItem> images;

    public interface PhotoDismissListener {
        void onDismiss(int type);
    }

    public SelectManyPhotoDialog(Activity context, ArrayList<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Must be called before show(), hide() or any click, since it creates the dialog and the row
     * views. Returns this for chaining.
     */
    public SelectManyPhotoDialog builder() {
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
                // If read or write storage permission is missing, this tap only requests both with
                // code 200 and does not open the picker. The dialog still closes and type still
                // becomes 1.
                if (!CommonUtil.checkPermission(context, perms)) {
                    ActivityCompat.requestPermissions(context, perms, 200);
                } else {
                    selectPhoto();
                }
                // Set before hide() so the dismiss listener reads 1.
                type = 1;
                hide();
            }
        });

        tvPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and write-storage permissions are checked together. If either is missing,
                // both are requested with code 200 and takePhoto is skipped for this tap.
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
     * An instance field initialised at construction, so it is ready before any listener set up in
     * setClick can read it.
     */
    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public void selectPhoto() {
        // getInstance hands back a shared picker, so these settings stay on it after this call.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                       //不显示拍照按钮
        imagePicker.setCrop(false);                             //不裁剪
        imagePicker.setSaveRectangle(true);                     //是否按矩形区域保存
        imagePicker.setSelectLimit(4);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);    //裁剪框的形状
        imagePicker.setFocusWidth(800);                         //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                        //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                           //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                           //保存文件的高度。单位像素

        // imgPath becomes the destination compressImage writes to for every picked image, so after
        // a multi-select the file holds the last image processed.
        imgPath = generateImgePath();

        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("IMAGES", images);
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

    /**
     * Builds a nested folder inside the app-specific external files directory. For example, if
     * getExternalFilesDir(null) is /X/files, the result is /X/files/Android/data/<package>/ with a
     * trailing separator.
     */
    private String getExternalStoragePath() {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getExternalFilesDir(null).getPath());
        sb.append(File.separator);
        sb.append("Android/data/");
        sb.append(context.getPackageName());
        sb.append(File.separator);
        return sb.toString();
    }

    /**
     * Names the file by the current time in milliseconds, so millis 1234 gives <dir>1234.jpg. Two
     * calls within the same millisecond return the same path.
     */
    public String generateImgePath() {
        return getExternalStoragePath() + String.valueOf(System.currentTimeMillis()) + ".jpg";
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public SelectManyPhotoDialog setPhotoListener(OnClickListener onPhotoListener) {
        this.onPhotoListener = onPhotoListener;
        return this;
    }

    public interface OnClickListener {
        void onPhoto(File f, Uri fileUri, Bitmap map);

        void onPhoto(ArrayList<ImageItem> images);
    }

    /**
     * Returns early for any result that is not OK, including a cancelled camera, and the listener
     * is not called. Request codes other than the two handled fall through silently, so the host
     * can pass every result here.
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) throws Exception {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_TAKE_PHOTO:
                // The camera has written its photo to imgPath. getimage decodes it, and
                // compressImage overwrites the same file with the recompressed bytes before the
                // listener receives it.
                File f = new File(imgPath);
                Uri fileUri = Uri.fromFile(f);
                Bitmap map = getimage(imgPath);
                if (onPhotoListener != null) {
                    onPhotoListener.onPhoto(f, fileUri, map);
                }
                break;
            case REQ_SELECT_PHOTO:
                // data must be non-null here; the picked items come back under the
                // extra_result_items key.
                ArrayList<ImageItem> images1 = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                ArrayList<ImageItem> images = new ArrayList<>();
                for (int i = 0; i < images1.size(); i++) {
                    ImageItem image = images1.get(i);
                    // Items with width 0 get no file, Uri or bitmap but are still added, so the
                    // output list keeps the input order and length.
                    if (images1.get(i).width != 0) {
                        File f1 = new File(images1.get(i).path);
                        if (!f1.getParentFile().exists()) {
                            f1.getParentFile().mkdirs();
                        }
                        image.uri = Uri.fromFile(f1);
                        // Each decode also goes through compressImage, which rewrites imgPath with
                        // this image's bytes.
                        image.bitmap = getimage(f1.getPath());
                        image.file = f1;
                    }
                    images.add(image);
                }
                if (onPhotoListener != null) {
                    onPhotoListener.onPhoto(images);
                }
                break;
        }
    }

    /**
     * Decodes in two passes: the first reads only the size, the second decodes with a whole-number
     * inSampleSize. A 4000×3000 landscape gives 4000/1920 = 2 and decodes at 2000×1500. A
     * 3000×4000 portrait gives 4000/1080 = 3, which the decoder rounds down to 2. Square images
     * are subsampled by height, as portraits are.
     */
    public Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设为true
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in.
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
        // An unreadable file leaves outWidth and outHeight at -1, matches neither branch above and
        // keeps be at 1. The second decode then returns null, and compressImage passes that null
        // straight back.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    /**
     * Returns null for null input. Otherwise it encodes the bitmap as JPEG at quality 50, and the
     * returned bitmap is decoded from those bytes, so it carries the quality loss. The same bytes
     * are also written to imgPath.
     */
    public Bitmap compressImage(Bitmap image) {
        if (image == null) return image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，把压缩后的数据存放到baos中
        image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        int options = 90;
        // Sizes are in KB by integer division. A buffer of 20,971,519 bytes counts as 20479 KB and
        // ends the loop, while 20,972,544 bytes counts as 20481 KB and triggers a retry at quality
        // 90, then 80 and so on.
        while (baos.toByteArray().length / 1024 > 20 * 1024) { // 循环判断如果压缩后图片是否大于20M,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        // These logs report the decoded bitmap's memory size three ways: row bytes times height,
        // allocation size and byte count. The last two run only on API levels that provide them.
        Log.e("e", bitmap.getRowBytes() * bitmap.getHeight() + "     = 1===============================================================");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.e("e", bitmap.getAllocationByteCount() + "     = 2===============================================================");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            Log.e("e", bitmap.getByteCount() + "     = 3===============================================================");

        }
        // A failed write is only printed. The decoded bitmap is still returned, and imgPath may
        // then hold a partial or older file.
        try {
            FileOutputStream fos = new FileOutputStream(imgPath);
            try {
                baos.writeTo(fos);
            } finally {
                fos.close();
            }
            File f = new File(imgPath);
        } catch (Exception e) {
            e.printStackTrace();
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
