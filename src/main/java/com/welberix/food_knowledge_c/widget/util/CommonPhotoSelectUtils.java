package com.welberix.food_knowledge_c.widget.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welberix.food_knowledge_c.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo picking for the vendor forms: a bottom menu (camera / album / cancel), the permission
 * check, the camera and gallery intents, and turning the result into a JPEG file for upload.
 * <p>
 * Flow: showSelectPop; a choice checks the permissions it needs. When they are held the listener's
 * OnHasPermission gets REQ_TAKE_PHOTO (10001) or REQ_SELECT_PHOTO (10002) and the caller runs
 * takePhoto() or selectPhoto(); otherwise the permissions are requested with the same code and the
 * activity's onRequestPermissionsResult does the same. The activity forwards onActivityResult to
 * attachToActivityForResult, and the listener's onFinish receives the file (at most 1920 px on its
 * longer side, upright, JPEG), its Uri, the bitmap and the file's path.
 */
public class CommonPhotoSelectUtils {

    public static final int REQ_TAKE_PHOTO = 10001;
    public static final int REQ_SELECT_PHOTO = 10002;

    /** Longest side of the delivered picture, in pixels. */
    private static final int MAX_SIDE = 1920;
    private static final int JPEG_QUALITY = 80;

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Activity mActivity;
    private PhotoSelectListener mPhotoSelectListener;
    private PhotoSelectonDismissListener mDismissListener;
    /** When true the delivered picture is cut to a centred square. */
    private boolean mCrop;
    /** Where the camera writes and where the delivered JPEG goes. */
    private String imgPath;
    /** What was handed to the camera, in case it wrote there instead of imgPath. */
    private Uri mCameraUri;
    /** 0 while the menu is cancelled, 1 once camera or album was chosen. */
    private int type;

    public interface PhotoSelectListener {
        /**
         * The picked or taken picture, ready for upload. bitmap is null when the picture could not
         * be read.
         */
        void onFinish(File outputFile, Uri outputUri, Bitmap bitmap, String path);

        /**
         * The permissions for requestCode (REQ_TAKE_PHOTO or REQ_SELECT_PHOTO) are held.
         */
        void OnHasPermission(int requestCode);
    }

    public interface PhotoSelectonDismissListener {
        /**
         * The menu closed: type 0 when nothing was chosen, 1 when camera or album was.
         */
        void onDismiss(int type);
    }

    public CommonPhotoSelectUtils(Activity activity, PhotoSelectListener photoSelectListener, boolean crop) {
        this.mActivity = activity;
        this.mPhotoSelectListener = photoSelectListener;
        this.mCrop = crop;
    }

    public void setPhotoSelectonDismissListener(PhotoSelectonDismissListener listener) {
        this.mDismissListener = listener;
    }

    /**
     * Shows the camera / album / cancel menu at the bottom of anchor's window.
     */
    public void showSelectPop(Activity activity, View anchor) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_takephoto_view, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.share_animation);
        type = 0;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss(type);
                }
            }
        });
        view.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                popupWindow.dismiss();
                checkPermissions(CAMERA_PERMISSIONS, REQ_TAKE_PHOTO);
            }
        });
        view.findViewById(R.id.tv_pic_from_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                popupWindow.dismiss();
                checkPermissions(STORAGE_PERMISSIONS, REQ_SELECT_PHOTO);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void checkPermissions(String[] permissions, int requestCode) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            if (mPhotoSelectListener != null) {
                mPhotoSelectListener.OnHasPermission(requestCode);
            }
        } else {
            ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
        }
    }

    /**
     * Opens the camera; the result arrives with REQ_TAKE_PHOTO.
     */
    public void takePhoto() {
        imgPath = generateImagePath();
        File file = new File(imgPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mCameraUri = Uri.fromFile(file);
        } else {
            // file:// Uris may not leave the app from API 24 on
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            try {
                mCameraUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (RuntimeException e) {
                // newer media stores refuse a path of our own; let them place the picture
                mCameraUri = null;
            }
            if (mCameraUri == null) {
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                try {
                    mCameraUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } catch (RuntimeException e) {
                    mCameraUri = null;
                }
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        mActivity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    /**
     * Opens the gallery; the result arrives with REQ_SELECT_PHOTO.
     */
    public void selectPhoto() {
        imgPath = generateImagePath();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    /**
     * Call from the activity's onActivityResult. Results of other requests, and cancelled ones, are
     * ignored.
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_TAKE_PHOTO && requestCode != REQ_SELECT_PHOTO) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || imgPath == null) {
            return;
        }
        File output = new File(imgPath);
        if (requestCode == REQ_TAKE_PHOTO) {
            // Some cameras store the shot under the Uri's own location instead of the path given
            if ((!output.exists() || output.length() == 0) && mCameraUri != null
                    && !"file".equals(mCameraUri.getScheme())) {
                copy(mCameraUri, output);
            }
            if ((!output.exists() || output.length() == 0) && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                // a camera given no place to write returns only a small preview
                save((Bitmap) data.getExtras().get("data"), output);
            }
        } else {
            if (data == null || data.getData() == null) {
                return;
            }
            copy(data.getData(), output);
        }
        Bitmap bitmap = output.exists() && output.length() > 0 ? writeUploadCopy(output) : null;
        if (mPhotoSelectListener != null) {
            mPhotoSelectListener.onFinish(output, Uri.fromFile(output), bitmap, output.getAbsolutePath());
        }
    }

    private void save(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /** Copies the picture behind uri into file; false when it cannot be read. */
    private boolean copy(Uri uri, File file) {
        InputStream in = null;
        OutputStream out = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            in = mActivity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Decodes file at most MAX_SIDE on its longer side, turns it upright, cuts it square when
     * cropping, and writes it back to file as JPEG. Returns the bitmap, or null when it cannot be
     * decoded.
     */
    private Bitmap writeUploadCopy(File file) {
        String path = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int degrees = readRotation(path);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int x = 0;
        int y = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (mCrop) {
            int side = Math.min(width, height);
            x = (width - side) / 2;
            y = (height - side) / 2;
            width = side;
            height = side;
        }
        if (!matrix.isIdentity() || mCrop) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        save(bitmap, file);
        return bitmap;
    }

    private int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** A new file name under the app's picture folder, e.g. .../Pictures/1700000000000.jpg. */
    private String generateImagePath() {
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(mActivity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
