package com.welberix.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.app.BCApplication;
import com.welberix.common.widget.ConfigDialog;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.CountryModel;
import com.welberix.food_knowledge_c.bean.HomeModelShowModel;
import com.welberix.food_knowledge_c.widget.listener.CommomConfirmAndCancel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: resources, language, dates, keyboard, permissions,
 * saving files, the confirm dialog and the date pickers.
 */
public class CommonUtil {

    private static final String TAG = "CommonUtil";

    /**
     * Preference key under which the screens store the chosen language position (0 Chinese, 1
     * English); -1 when none was chosen.
     */
    private static final String LANGUAGE_POSITION = "heibajiao.com";
    private static final String HOME_MODEL_SHOW = "homeModelShow";
    /**
     * Country and area codes listed by LanguageSelectActivity, a JSON array of CountryModel in
     * the app's assets.
     */
    private static final String COUNTRY_ASSET = "country.json";
    private static final long FAST_CLICK_INTERVAL = 1000L;
    private static final int STORAGE_REQUEST_CODE = 200;

    private static long lastClickTime;
    private static HomeModelShowModel homeModelShowModel;

    // ---------------------------------------------------------------- resources and screen

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * dp to pixels, e.g. 92 dp is 276 px at density 3.
     */
    public static float convertDPToPixel(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Pixels to dp, rounded, e.g. 15 px is 5 dp at density 3.
     */
    public static int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(px / density);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the status bar in pixels, 0 if the system does not tell it.
     */
    public static int getStatusBarHeight(Context context) {
        return statusBarHeight(context.getResources());
    }

    /**
     * Same as getStatusBarHeight, for callers without a context.
     */
    public static int getNotificationBarHeight() {
        return statusBarHeight(Resources.getSystem());
    }

    private static int statusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    // ---------------------------------------------------------------- text and language

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * The text, or "" for null.
     */
    public static String getTextString(String text) {
        return text == null ? "" : text;
    }

    /**
     * The Chinese or the English text for the current language ("" for null).
     */
    public static String getTextString(Context context, String cnText, String enText) {
        return getTextString(LanguageUtils.getLanguageCnEn(context) == 0 ? cnText : enText);
    }

    /**
     * 0 for Chinese, 1 for English: the saved language, or the system language when none is
     * saved yet.
     */
    public static int getLanguage() {
        String language = BCApplication.mContext != null ? LanguageUtils.getString(BCApplication.mContext, "language") : null;
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        return language.startsWith("en") ? 1 : 0;
    }

    /**
     * Switches the app language: position 0 is Chinese, any other position English. The position
     * is stored for the screens that read it, and the locale is saved and applied.
     */
    public static void setLanguage(Context context, int position) {
        SPUtils.putInt(context, LANGUAGE_POSITION, position);
        LanguageUtils.switchLanguage(context, position == 0 ? "zh-rCN" : "en");
    }

    /**
     * True when text is not made of letters and digits only with at least one of each; the
     * password screens refuse a password for which this is true (they check the length apart).
     */
    public static boolean isNotLetterDigit(String text) {
        return text == null || !text.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]+$");
    }

    /**
     * The photo URLs of a photo field, which holds a JSON array of URLs (["http://a.jpg", ...]) or
     * a single URL. Empty for an empty field or an unreadable array.
     */
    public static List<String> getPhotoString(String photos) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(photos)) {
            return list;
        }
        String text = photos.trim();
        if (text.startsWith("[")) {
            try {
                List<String> parsed = new Gson().fromJson(text, new TypeToken<List<String>>() {
                }.getType());
                if (parsed != null) {
                    for (String url : parsed) {
                        if (!TextUtils.isEmpty(url)) {
                            list.add(url);
                        }
                    }
                }
            } catch (JsonParseException e) {
                log("getPhotoString: " + e.getMessage());
            }
        } else {
            list.add(text);
        }
        return list;
    }

    /**
     * Limits an amount field to two digits after the decimal point; a leading point becomes "0.".
     */
    public static void setChangedListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                int point = text.indexOf('.');
                if (point >= 0 && text.length() - point - 1 > 2) {
                    s.delete(point + 3, text.length());
                }
            }
        });
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * The feature switches of the current school, as last stored by setHomeModelShow (all off
     * before that).
     */
    public static HomeModelShowModel getHomeModelShowModel() {
        if (homeModelShowModel == null) {
            String json = SPUtils.getString(HOME_MODEL_SHOW);
            if (!TextUtils.isEmpty(json)) {
                try {
                    homeModelShowModel = new Gson().fromJson(json, HomeModelShowModel.class);
                } catch (JsonParseException e) {
                    log("getHomeModelShowModel: " + e.getMessage());
                }
            }
            if (homeModelShowModel == null) {
                homeModelShowModel = new HomeModelShowModel();
            }
        }
        return homeModelShowModel;
    }

    /**
     * Stores the feature switches for the other screens; they survive a restart.
     */
    public static void setHomeModelShow(HomeModelShowModel model) {
        homeModelShowModel = model;
        SPUtils.putString(HOME_MODEL_SHOW, model == null ? "" : new Gson().toJson(model));
    }

    /**
     * The countries and areas of the asset country.json; null when it cannot be read.
     */
    public static List<CountryModel> parseJsonData(Activity activity) {
        Reader reader = null;
        try {
            InputStream in = activity.getAssets().open(COUNTRY_ASSET);
            reader = new InputStreamReader(in, "UTF-8");
            return new Gson().fromJson(reader, new TypeToken<List<CountryModel>>() {
            }.getType());
        } catch (IOException | JsonParseException e) {
            log("parseJsonData: " + e.getMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    // already read
                }
            }
        }
    }

    // ---------------------------------------------------------------- dates

    /**
     * date in pattern, e.g. "yyyy-MM"; "" for null.
     */
    public static String getTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * A "yyyyMMdd" date as "yyyy-MM-dd"; other text is returned as it is ("" for null).
     */
    public static String getTimeText(String date) {
        if (date == null) {
            return "";
        }
        if (date.matches("\\d{8}")) {
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        return date;
    }

    /**
     * This year and month as "yyyy-MM".
     */
    public static String getYearMonth() {
        return getTime(new Date(), "yyyy-MM");
    }

    /**
     * Today's day of the month.
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Weekday of a "yyyyMMdd" (or "yyyy-MM-dd") date in the app language, e.g. "周一" or "Mon";
     * "" when the date cannot be read.
     */
    public static String dateToWeek(String date, Activity activity) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String digits = date.replace("-", "");
        try {
            Date day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(digits);
            Locale locale = LanguageUtils.getLanguageCnEn(activity) == 0 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
            return new SimpleDateFormat("EEE", locale).format(day);
        } catch (ParseException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- device and app state

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when a task of the package still holds activities, i.e. the app is open behind the
     * notification.
     */
    @SuppressWarnings("deprecation")
    public static boolean isRunningTaskExist(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Since Android 5 this lists only the caller's own tasks, which is what is asked here.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the tap comes less than a second after the previous accepted tap; the previous
     * tap time is only moved by accepted taps.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        hideKeyboard(activity, view);
    }

    public static void closeKeyboard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        hideKeyboard(context, editText);
    }

    private static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when every permission in permissions is granted.
     */
    public static boolean checkPermission(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the storage permissions are granted; otherwise asks for them (request code 200)
     * and returns false.
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (checkPermission(activity, permissions)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, permissions, STORAGE_REQUEST_CODE);
        return false;
    }

    // ---------------------------------------------------------------- saving files

    /**
     * Writes bitmap as JPEG named picName into the public Pictures folder, adds it to the gallery
     * and tells the user whether it worked.
     */
    public static void saveBmp2Gallery(Activity activity, Bitmap bitmap, String picName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, picName + ".jpg");
        boolean saved = false;
        OutputStream out = null;
        try {
            if (dir.exists() || dir.mkdirs()) {
                out = new FileOutputStream(file);
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException | SecurityException e) {
            log("saveBmp2Gallery: " + e.getMessage());
        } finally {
            closeQuietly(out);
        }
        if (saved) {
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        }
        ToastUtils.showShortToast(activity, activity.getString(saved ? R.string.save_of_success : R.string.save_of_failed));
    }

    /**
     * Decodes a Base64 PDF into the public Download folder and tells the user whether it worked.
     */
    public static void base64StringToPDF(String base64, Activity activity) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, System.currentTimeMillis() + ".pdf");
        boolean saved = false;
        OutputStream out = null;
        try {
            // A data URL ("data:application/pdf;base64,....") carries the Base64 after the comma.
            String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            if (dir.exists() || dir.mkdirs()) {
                out = new FileOutputStream(file);
                out.write(bytes);
                saved = true;
            }
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            log("base64StringToPDF: " + e.getMessage());
        } finally {
            closeQuietly(out);
        }
        if (saved) {
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"application/pdf"}, null);
        }
        ToastUtils.showShortToast(activity, activity.getString(saved ? R.string.save_of_success : R.string.save_of_failed));
    }

    private static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // the data is written or the failure was reported
            }
        }
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * Confirm dialog with content (under title when one is given) and the two buttons; the
     * listener hears which one was tapped. The dialog closes on either.
     */
    public static void showConfigDialog(Activity activity, String confirm, String cancel, String content, String title,
                                        final CommomConfirmAndCancel listener) {
        String text = TextUtils.isEmpty(title) ? content : title + "\n" + content;
        new ConfigDialog(activity).builder()
                .setContent(text)
                .setConfirm(confirm, new ConfigDialog.ConfirmOnListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onConfirmClick(v);
                        }
                    }
                })
                .setCancel(cancel, new ConfigDialog.ConfirmOnListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCancelClick(v);
                        }
                    }
                })
                .show();
    }

    /**
     * Date picker between startDate and endDate (either may be null for no bound), starting at
     * today kept inside those bounds. type switches the year, month, day, hour, minute and second
     * wheels on.
     */
    public static void initTimePicker(Activity activity, OnTimeSelectListener listener, boolean[] type,
                                      Calendar startDate, Calendar endDate) {
        showTimePicker(activity, activity.getString(R.string.select_a_date), null, startDate, endDate, type, listener);
    }

    /**
     * Picker up to now (no later date can be picked), starting at now.
     */
    public static void initTimePicker3(Activity activity, String title, OnTimeSelectListener listener, boolean[] type) {
        showTimePicker(activity, title, null, null, Calendar.getInstance(), type, listener);
    }

    /**
     * Picker up to now, starting at date (now when null).
     */
    public static void initTimePicker3(Date date, Context context, String title, OnTimeSelectListener listener, boolean[] type) {
        showTimePicker(context, title, date, null, Calendar.getInstance(), type, listener);
    }

    /**
     * Picker without bounds, starting at date (now when null).
     */
    public static void initTimePicker4(Date date, Activity activity, String title, OnTimeSelectListener listener, boolean[] type) {
        showTimePicker(activity, title, date, null, null, type, listener);
    }

    /**
     * Picker without bounds, starting at now.
     */
    public static void initTimePicker5(Activity activity, String title, OnTimeSelectListener listener, boolean[] type) {
        showTimePicker(activity, title, null, null, null, type, listener);
    }

    private static final int[] PICKER_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    /**
     * A dialog with one wheel per field switched on in type. On confirm the listener gets the
     * picked date (fields without a wheel: the first day of the month and midnight), kept inside
     * the bounds, with the confirm button as its view.
     */
    private static void showTimePicker(Context context, String title, Date selected, final Calendar start, final Calendar end,
                                       boolean[] type, final OnTimeSelectListener listener) {
        final Calendar initial = Calendar.getInstance();
        if (selected != null) {
            initial.setTime(selected);
        }
        clamp(initial, start, end);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[PICKER_FIELDS.length];
        int[] labels = {R.string.pickerview_year, R.string.pickerview_month, R.string.pickerview_day, 0, 0, 0};
        boolean chinese = LanguageUtils.getLanguageCnEn(context) == 0;
        for (int i = 0; i < PICKER_FIELDS.length; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            switch (PICKER_FIELDS[i]) {
                case Calendar.YEAR:
                    picker.setMinValue(start != null ? start.get(Calendar.YEAR) : initial.get(Calendar.YEAR) - 100);
                    picker.setMaxValue(end != null ? end.get(Calendar.YEAR) : initial.get(Calendar.YEAR) + 100);
                    break;
                case Calendar.MONTH:
                    picker.setMinValue(1);
                    picker.setMaxValue(12);
                    break;
                case Calendar.DAY_OF_MONTH:
                    picker.setMinValue(1);
                    picker.setMaxValue(initial.getActualMaximum(Calendar.DAY_OF_MONTH));
                    break;
                case Calendar.HOUR_OF_DAY:
                    picker.setMinValue(0);
                    picker.setMaxValue(23);
                    break;
                default:
                    picker.setMinValue(0);
                    picker.setMaxValue(59);
                    break;
            }
            int value = initial.get(PICKER_FIELDS[i]) + (PICKER_FIELDS[i] == Calendar.MONTH ? 1 : 0);
            picker.setValue(value);
            pickers[i] = picker;
            wheels.addView(picker);
            // The year, month and day labels read "年 月 日" in Chinese and are left out in
            // English, where the numbers stand alone.
            if (labels[i] != 0 && chinese) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                wheels.addView(label);
            }
        }
        // The day wheel follows the length of the picked month.
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (pickers[2] == null) {
                    return;
                }
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(pickers[0] != null ? pickers[0].getValue() : initial.get(Calendar.YEAR),
                        pickers[1] != null ? pickers[1].getValue() - 1 : initial.get(Calendar.MONTH), 1);
                pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        if (pickers[0] != null) {
            pickers[0].setOnValueChangedListener(monthLength);
        }
        if (pickers[1] != null) {
            pickers[1].setOnValueChangedListener(monthLength);
        }

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(wheels)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(Calendar.YEAR, initial.get(Calendar.YEAR));
                        for (int i = 0; i < PICKER_FIELDS.length; i++) {
                            if (pickers[i] != null) {
                                int value = pickers[i].getValue() - (PICKER_FIELDS[i] == Calendar.MONTH ? 1 : 0);
                                picked.set(PICKER_FIELDS[i], value);
                            } else if (PICKER_FIELDS[i] == Calendar.MONTH) {
                                picked.set(Calendar.MONTH, initial.get(Calendar.MONTH));
                            } else if (PICKER_FIELDS[i] == Calendar.DAY_OF_MONTH) {
                                picked.set(Calendar.DAY_OF_MONTH, pickers[1] != null ? 1 : initial.get(Calendar.DAY_OF_MONTH));
                            }
                        }
                        clamp(picked, start, end);
                        View button = ((AlertDialog) dialog).getButton(which);
                        listener.onTimeSelect(picked.getTime(), button);
                    }
                })
                .show();
    }

    private static void clamp(Calendar calendar, Calendar start, Calendar end) {
        if (start != null && calendar.before(start)) {
            calendar.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && calendar.after(end)) {
            calendar.setTimeInMillis(end.getTimeInMillis());
        }
    }
}
