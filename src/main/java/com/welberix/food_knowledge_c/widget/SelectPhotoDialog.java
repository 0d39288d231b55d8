/*
 * Lets the user take a photo with the camera or pick one from the gallery, then shrinks the image
 * and hands the result to a listener. builder() creates a bottom sheet whose two rows check
 * storage or camera permissions and then either request them with code 200 or launch an activity
 * for result. Results reach the listener only when the hosting Activity passes its activity
 * results to attachToActivityForResult. Both launch paths first set imgPath, which the result
 * handler uses as the output file. getimage subsamples the source, compressImage writes a JPEG to
 * imgPath, and OnClickListener receives that file, its file Uri and the decoded bitmap.
 */
package com.welberix.food_knowledge_c.widget;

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
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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
    private Dialog dialog;
    private Activity context;
    private TextView tvPhotograph;//拍照
    private TextView tvMobileAlbum;//移动相册
    private View tvCancel;
    /**
     * Request codes passed to startActivityForResult and matched in attachToActivityForResult.
     */
    public static final int REQ_TAKE_PHOTO = 10001;
    public static final int REQ_SELECT_PHOTO = 10002;
    private OnClickListener onPhotoListener;
    /**
     * Set by selectPhoto or takePhoto before launching and read later by
     * attachToActivityForResult, so the result must be delivered to the same instance that
     * launched the request.
     */
    private String imgPath;//拍照照保存路径
    /**
     * Storage permissions checked before opening the gallery; the camera handler uses its own
     * local array, with CAMERA in place of READ.
     */
    String perms[] = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private PhotoDismissListener mPhotoDismissListener;
    /**
     * Value passed to PhotoDismissListener on dismiss. Both pick rows set it to 1 before hiding,
     * while cancel or an outside touch leaves it unchanged.
     */
    private int type;

    public SelectPhotoDialog(Activity context) {
        this.context = context;
    }

    public SelectPhotoDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_takephoto_view, null);
        tvPhotograph = (TextView) view
                .findViewById(R.id.tv_take_photo);
        tvMobileAlbum = view.findViewById(R.id.tv_pic_from_phone);
        tvCancel = view.findViewById(R.id.tv_cancel);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.share_animation);  //添加动画
        dialogWindow.setContentView(view);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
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
                //选择照片
                //检查权限
                if (!(CommonUtil.checkPermission(context,
                        perms))) {
                    // Without the permissions, the gallery is not opened on this click; the grant
                    // result arrives in the Activity with code 200, and the dialog closes either
                    // way.
                    ActivityCompat.requestPermissions(context, perms,
                            200);
                } else {
                    selectPhoto();
                }
                // Set before hide(), because dismissing triggers onDismiss, which reads type.
                type = 1;
                hide();
            }
        });
        tvPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera capture needs CAMERA plus write access, because the camera writes into a
                // file under external storage.
                String[] perms = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                if (!(CommonUtil.checkPermission(context,
                        perms))) {
                    ActivityCompat.requestPermissions(context, perms,
                            200);
                } else {
                    //调用拍照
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
     * 打开本地图库
     */
    public void selectPhoto() {
        // A fresh path is generated even though the gallery returns its own file, because
        // compressImage later writes the shrunken copy to this path.
        imgPath = generateImgePath();
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        context.startActivityForResult(getAlbum, REQ_SELECT_PHOTO);
    }

    /**
     * 调用相机
     */
    public void takePhoto() {
        imgPath = generateImgePath();
        Uri imgUri;
        File mFile = new File(imgPath);
        // The Android/data/<package> folder may not exist yet, so it is created before the file
        // path is handed out.
        if (!mFile.getParentFile().exists()) {
            mFile.getParentFile().mkdirs();
        }
        //解决android7.0file跨域问题，通过MediaStore获取Uri
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imgUri = Uri.fromFile(mFile);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, mFile.getAbsolutePath());
            imgUri = context.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        }
        Intent camera = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size image to imgUri rather than return
        // only a thumbnail in the result data.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        context.startActivityForResult(camera, REQ_TAKE_PHOTO);
    }

    private String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + "Android/data/" + context.getPackageName() + File.separator;
    }

    public String generateImgePath() {
        // The name is a millisecond timestamp, so each launch normally gets a new file; two calls
        // within the same millisecond would share a name.
        return getExternalStoragePath() + System.currentTimeMillis() + ".jpg";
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

    public void attachToActivityForResult(int requestCode, int resultCode,
                                          Intent data) throws Exception {
        // Non-OK results, such as a cancelled camera or picker, are ignored, and the listener is
        // not called.
        if (resultCode == Activity.RESULT_OK) {
            // 拍照选择图片
            switch (requestCode) {
                case REQ_TAKE_PHOTO: {
                    // The camera wrote the full image to imgPath; getimage decodes it into memory
                    // before compressImage overwrites that same file with the recompressed JPEG.
                    File mFile = new File(imgPath);
                    Uri tempUri = Uri.fromFile(mFile);
                    Bitmap bitmap = getimage(imgPath);

                    if (onPhotoListener != null) {
                        onPhotoListener.onPhoto(mFile, tempUri, bitmap);
                    }
                    break;
                }
                case REQ_SELECT_PHOTO://相册选择图片
                    if (data != null) {
                        Uri uriPath = data.getData();
                        // The picked content Uri is resolved to a filesystem path so BitmapFactory
                        // can read it. The original is only read, and the compressed copy goes to
                        // imgPath.
                        String path = PictrueHelper.getPath(context, uriPath);
                        File selectFile = new File(path);
                        File mFile1 = new File(imgPath);
                        // compressImage will write to imgPath, and selectPhoto does not create its
                        // folder, so it is created here.
                        if (!mFile1.getParentFile().exists()) {
                            mFile1.getParentFile().mkdirs();
                        }
                        Uri tempUri = Uri.fromFile(mFile1);
                        Bitmap bitmap = getimage(selectFile.getPath());
                        if (onPhotoListener != null) {
                            onPhotoListener.onPhoto(mFile1, tempUri, bitmap);
                        }


                    }
                    break;

                default:
                    break;
            }


        }
    }

    /**
     * Decodes at reduced size. For example, 4000x3000 gives be = (int)(4000/1920) = 2, and
     * 3000x4000 gives (int)(4000/1080) = 3. Square images are subsampled by height, as 3000x4000 is.
     */
    public Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边界
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns null and fills only outWidth and
        // outHeight, so the size probe allocates no pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int hh = 1920;//宽大于高时的压缩基准
        int ww = 1080;//高大于宽时的压缩基准
        int be = 1;//be=1表示不缩放
        // Example: 1920x1080 is landscape but not wider than 1920, so be stays 1 and the image
        // decodes at full size.
        if (w > h && w > hh) {//如果宽度大的话根据宽度固定大小压缩
            be = (int) (newOpts.outWidth / (float) hh);
        } else if (w <= h && h > ww) {//如果高度高的话根据高度固定大小压缩
            be = (int) (newOpts.outHeight / (float) ww);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;// 即压缩到原来的（1/be）
        // The second decode uses the chosen inSampleSize and loads the reduced pixels.
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);// 若想显示 则最好先尺寸适配再压缩
    }

    /**
     * @note 压缩图片到20M
     */
    public Bitmap compressImage(Bitmap image) {
        // Deletes any earlier file at imgPath; for a camera shot this is the original, which
        // getimage has already decoded into image.
        File file = new File(imgPath);
        if (file.exists()) {
            file.delete();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first encoding is at quality 100. While the JPEG stays above 20 × 1024 KB, each pass
        // re-encodes the in-memory bitmap at 90, then 80, and so on; a 25 MB first result is
        // redone at 90 and checked again.
        image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        int quality = 90;
        while ((out.toByteArray().length / 1024) > 20 * 1024) {// 循环判断如果压缩后图片是否大于20480kb,大于继续压缩
            out.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);// 这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(out.toByteArray());
        // Decodes the final bytes, so the returned bitmap shows the same compression that is
        // written to disk.
        Bitmap newbitmap = BitmapFactory.decodeStream(isBm, null, null);
        try {
            FileOutputStream fos = new FileOutputStream(imgPath);
            try {
                // The same bytes go to imgPath. A write failure is only logged, and the decoded
                // bitmap is still returned.
                out.writeTo(fos);
            } finally {
                fos.close();
            }
            file = new File(imgPath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newbitmap;
    }


    public interface OnClickListener {
        /**
         * Called with the compressed file at imgPath, its file Uri, and the bitmap decoded from
         * the compressed bytes.
         */
        void onPhoto(File file, Uri uri, Bitmap bitmap);
    }

    public interface PhotoDismissListener {
        /**
         * Receives the type field's current value when the dialog is dismissed.
         */
        void onDismiss(int typeing);
    }


}
