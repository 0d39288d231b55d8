/* Stand-in for lzy imagepicker 0.6.x (com.lzy.widget:imagepicker, not served by any registry): the picking screen. It hands the
 * choice to the system picker (ACTION_GET_CONTENT, or ACTION_PICK where nothing answers that), copies each chosen image into the
 * app's cache so it has a file path, and returns the items already selected (extra "IMAGES") followed by the new ones, at most
 * ImagePicker's select limit in all, as a serializable ArrayList<ImageItem> under "extra_result_items". It has no layout of its
 * own; it needs a manifest entry (a translucent theme suits it). */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick images through the system picker rather than drawing its own screen. onCreate
 * works out how many more images fit under ImagePicker's select limit and opens
 * ACTION_GET_CONTENT, falling back to ACTION_PICK. onActivityResult then copies each chosen
 * content image into the cache on a worker thread and returns the earlier selection followed by
 * the new items. The library's screen shows its own image grid through the configured ImageLoader,
 * with a camera cell and a crop step; this stub ignores those settings. The saved picker_open flag
 * keeps a recreated activity from opening a second picker while the first is still showing.
 */
public class ImageGridActivity extends Activity {

    private static final String TAG = "ImageGridActivity";
    private static final String EXTRA_SELECTED_IMAGES = "IMAGES";
    private static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final String STATE_PICKER_OPEN = "picker_open";
    private static final int REQUEST_PICK = 1001;

    private boolean pickerOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickerOpen = savedInstanceState != null && savedInstanceState.getBoolean(STATE_PICKER_OPEN);
        if (pickerOpen) {
            return;
        }
        int room = ImagePicker.getInstance().getSelectLimit() - getSelectedImages().size();
        if (room <= 0) {
            cancel();
            return;
        }
        openPicker(room > 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_PICKER_OPEN, pickerOpen);
    }

    private void openPicker(boolean multiple) {
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.setType("image/*");
        content.addCategory(Intent.CATEGORY_OPENABLE);
        content.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        try {
            startActivityForResult(content, REQUEST_PICK);
            pickerOpen = true;
            return;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app answers ACTION_GET_CONTENT for images", e);
        }
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        try {
            startActivityForResult(pick, REQUEST_PICK);
            pickerOpen = true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app answers ACTION_PICK for images", e);
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        pickerOpen = false;
        if (resultCode != RESULT_OK || data == null) {
            cancel();
            return;
        }
        final ArrayList<ImageItem> selected = getSelectedImages();
        int room = ImagePicker.getInstance().getSelectLimit() - selected.size();
        final List<Uri> chosen = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && chosen.size() < room; i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    chosen.add(uri);
                }
            }
        }
        if (chosen.isEmpty() && data.getData() != null && room > 0) {
            chosen.add(data.getData());
        }
        if (chosen.isEmpty()) {
            cancel();
            return;
        }
        // Copying can take a while for large images, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageItem> result = new ArrayList<>(selected);
                for (int i = 0; i < chosen.size(); i++) {
                    ImageItem item = toImageItem(chosen.get(i), i);
                    if (item != null) {
                        result.add(item);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.size() == selected.size()) {
                            cancel();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_RESULT_ITEMS, result);
                        // This stub answers RESULT_OK, while the library answers with its own
                        // result code for picked items, so a caller that tests for the library's
                        // code will not see these results.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }, "ImageGridActivity-copy").start();
    }

    @SuppressWarnings("unchecked")
    private ArrayList<ImageItem> getSelectedImages() {
        Object extra = getIntent().getSerializableExtra(EXTRA_SELECTED_IMAGES);
        ArrayList<ImageItem> selected = new ArrayList<>();
        if (extra instanceof ArrayList) {
            selected.addAll((ArrayList<ImageItem>) extra);
        }
        return selected;
    }

    /**
     * Makes an item from a chosen image: a local copy of it under the cache directory, with its
     * pixel width. Returns null when the image cannot be read or decoded.
     */
    private ImageItem toImageItem(Uri uri, int index) {
        File file;
        boolean copied = false;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            file = new File(uri.getPath());
        } else {
            File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            File dir = new File(base, "imagepicker");
            if (!dir.exists() && !dir.mkdirs()) {
                Log.w(TAG, "cannot create " + dir);
                return null;
            }
            file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + extensionOf(uri));
            InputStream in = null;
            OutputStream out = null;
            try {
                in = getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "cannot copy " + uri, e);
                file.delete();
                return null;
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
            copied = true;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0) {
            Log.w(TAG, "not an image: " + uri);
            if (copied) {
                file.delete();
            }
            return null;
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.file = file;
        item.width = bounds.outWidth;
        return item;
    }

    private String extensionOf(Uri uri) {
        String type = getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        return "." + (TextUtils.isEmpty(extension) ? "jpg" : extension);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
