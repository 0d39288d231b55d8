/*
 * Validates ID card numbers (length, digit pattern, embedded birth date and, for 18 digits, the
 * check character), checks login passwords, converts between dp and px, dims a view or window,
 * builds signed HTTP request headers, and crops a bitmap to square JPEG bytes. For the headers,
 * getRequestHeader concatenates the map's values in key order through getSortJson, wraps them with
 * a timestamp in getCheckDigit, and hashes the result. It also adds getSign and an iTag from
 * getITag, all derived from one timestamp. The iTag and the counters signNum and millis are shared
 * through SPUtils, so a stored iTag is reused across calls.
 */
package com.welberix.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;

import com.welberix.common.app.BCApplication;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class Util {

    /**
     * 判断18位身份证的合法性：由十七位数字本体码和一位校验码组成，
     * 校验码由前十七位数字按加权因子求和后对11取模计算得出。
     */
    public static boolean isIDCard18(String idcard) {
        // Only 18-character input is checked here; 15-digit numbers get only the date check in
        // checkIdCardDate.
        if (idcard == null || idcard.length() != 18) {
            return false;
        }
        // 把身份证的一些信息转换为大写如x
        idcard = idcard.toUpperCase();
        // The input is uppercased first, so a trailing x passes; X may only be last, so the first
        // 17 characters are digits.
        if (!idcard.matches("[\\d]+[X]?")) {
            return false;
        }

        // 加权因子
        int[] factor = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
        // 校验码对应值
        String verify = "10X98765432";
        int sum = 0;
        // Subtracting 48 turns each digit character into its value; the eighteenth factor is never
        // used.
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - 48) * factor[i];
        }
        // mod is 0 to 10 and indexes verify; a sum of 189 gives 189 % 11 = 2, so the last
        // character must be X.
        int mod = sum % 11;
        String vc = verify.charAt(mod) + "";
        return idcard.charAt(17) == vc.charAt(0);
    }

    public static boolean isIDCardValid(String iDCardNum) {
        //先校验规则
        if (!checkIdCardDate(iDCardNum)) {
            return false;
        }
        //如果是18位的, 再校验一次校验码
        if (iDCardNum.length() == 18 && !isIDCard18(iDCardNum)) {
            return false;
        }
        return true;
    }


    public static boolean checkIdCardDate(String iDCard) {
        //校验是否只有数字
        if (iDCard == null || !iDCard.matches("[\\d]+[X]?")) {
            return false;
        }
        //校验位数
        int len = iDCard.length();
        if (len != 15 && len != 18) {
            return false;
        }
        String date = "";
        // A 15-digit number holds a six-digit yyMMdd birth date at offset 6, read as 19yy; an
        // 18-digit one holds yyyyMMdd at the same offset.
        if (len == 15) {
            date = "19" + iDCard.substring(6, 12);
        } else {
            date = iDCard.substring(6, 14);
        }
        //校验日期
        return checkDate8(date);
    }

    /**
     * 校验8位日期
     *
     * @return 日期是否有效
     */
    public static boolean checkDate8(String date) {
        if (date.length() != 8) {
            return false;
        }
        try {
            return checkDate(Integer.valueOf(date.substring(0, 4)), Integer.valueOf(date.substring(4, 6)), Integer.valueOf(date
                    .substring(6, 8)));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 校验日期是否有效
     *
     * @return 日期是否有效
     */
    private static boolean checkDate(int year, int month, int day) {
        //校验年
        if (year < 1800) {
            return false;
        }
        //校验月
        if (month < 1 || month > 12) {
            return false;
        }
        //校验日
        if (day < 1 || day > 31) {
            return false;
        }
        //校验二月
        if (month == 2) {
            if (day > 29) {
                return false;
            }
            //校验闰年
            if (day == 29 && (year % 4 != 0 || (year % 100 == 0 && (year % 400 != 0)))) {
                return false;
            }
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            if (day == 31) {
                return false;
            }
        }
        return true;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest; 10 dp at density 2.75 is
        // 27.5, giving 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

//判断登陆密码

    public static boolean checkPassword(String strpwd) {
        if (TextUtils.isEmpty(strpwd)) {
            return false;
        }
        // Six to twelve ASCII letters or digits; the lookaheads reject all-digit and all-letter
        // strings, so "abc123" passes and "123456" fails.
        String strP = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";
        return strpwd.matches(strP);
    }

    public static void setBackgroundAlpha(float bgAlpha, View view) {
        view.setAlpha(bgAlpha);
    }


    /**
     * 设置弹窗时背景变暗
     */
    public static void setBackgroundAlpha(float bgAlpha, Activity mActivity) {
        // The alpha applies to the whole window; setAttributes must be called again for the
        // changed params to take effect.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }


    public static Map<String, String> getRequestHeader(Map<String, Object> map) {

        // Needs a login model from LoginUtils; the token header is added only when the token is
        // non-empty.
        String token = LoginUtils.getInstance().getBCLoginModel().getToken();

        // One timestamp feeds checksum, seqID, Sign, Timestamp and a new iTag, so all of them
        // agree.
        long millis = System.currentTimeMillis();
        Map<String, String> mMap = new HashMap<String, String>();
        String sortJson = "";
        if (map != null) {
            sortJson = getSortJson(map);
        }

        // Checksum chain: timestamp plus sorted values plus app secret, URI-encoded, Base64
        // without line breaks, then MD5 on the next line.
        String checksum = Base64.encodeToString(Uri.encode(getCheckDigit(sortJson, millis)).getBytes(), Base64.NO_WRAP);

        mMap.put("checksum", Algorithm.md5(checksum));
        mMap.put("seqID", String.valueOf(millis));

        if (!TextUtils.isEmpty(token)) {
            mMap.put("token", token);
        }

        mMap.put("Sign", getSign(millis));
        mMap.put("Timestamp", String.valueOf(millis));
        mMap.put("path", map != null ? (String) map.get("path") : null);
        String lang = LanguageUtils.getString(BCApplication.getApplication(), "language");

        // The stored language "zh-rCN" is sent as "cn"; other values pass through unchanged.
        mMap.put("lang", "zh-rCN".equals(lang) ? "cn" : lang);
        if (map != null && "/business/merchantsLogin".equals(map.get("path"))) {
            mMap.put("schoolId", SPUtils.getInt(BCApplication.mContext, "schoolid") + "");
        }


        // When the stored signNum is below 5, it is reset to 50 and a fresh iTag is generated and
        // saved; otherwise the iTag saved earlier is sent.
        if (SPUtils.getInt(BCApplication.getApplication(), "signNum") < 5) {
            SPUtils.putInt(BCApplication.getApplication(), "signNum", 50);
            SPUtils.putLong(BCApplication.getApplication(), "millis", millis);

            String iTag = getITag(millis);
            mMap.put("iTag", iTag);
        } else {
            SPUtils.getLong(BCApplication.getApplication(), "millis", millis);
            mMap.put("iTag", SPUtils.getString("iTag"));

        }

        return mMap;

    }

    private static String getCheckDigit(String json, long millis) {
        // Spaces and newlines are removed so formatting does not change the checksum.
        String json1 = json.replace(" ", "");
        String json2 = json1.replace("\n", "");
        String appSecret = "YOUR_APP_SECRET";
        return millis + json2 + appSecret;
    }


    private static String getITag(long millis) {
        Random rand = new Random();

        Set<Integer> st = new HashSet<Integer>();

        // The set keeps four distinct digits from 0 to 9; repeated draws are dropped until four
        // remain.
        while (st.size() < 4) {
            int number = rand.nextInt(10);
            st.add(number);
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (int i : st) {
            stringBuffer.append("" + i);
        }
        // iTag is the timestamp followed by the four digits, saved under "iTag" for reuse by
        // getRequestHeader.
        SPUtils.putString("iTag", millis + stringBuffer.toString());
        return millis + stringBuffer.toString();

    }


    /**
     * Doubles the timestamp, keeps the characters at odd positions, appends the last three
     * characters and reverses; millis 123 gives "246", keeps "4", appends "246" to make "4246",
     * and returns "6424". The doubled value needs at least three digits for the substring.
     */
    public static String getSign(long millis) {
        StringBuilder sbSign = new StringBuilder();
        String msStr = String.valueOf(millis * 2);
        int i = 0;
        for (char c : msStr.toCharArray()) {
            if (i++ % 2 != 0) {
                sbSign.append(c);
            }
        }
        sbSign.append(msStr.substring(msStr.length() - 3, msStr.length()));
        sbSign = sbSign.reverse();
        return sbSign.toString();
    }


    /**
     * Copies into a TreeMap so values are concatenated in ascending key order without the keys;
     * {b=2, a=1} gives "12", and a null value adds "null". Any exception yields null.
     */
    public static String getSortJson(Map<String, Object> json) {
        //重新排序 并在排序后获取json
        try {
            Iterator<String> iterator = json.keySet().iterator();

            SortedMap<String, Object> params = new TreeMap<>();
            String key;
            Object value;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = json.get(key);
                params.put(key, value);
            }

            String str = "";
            Iterator<String> it = params.keySet().iterator();

            while (it.hasNext()) {
                String keys = it.next();
                str += params.get(keys);
            }

            return str;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Crops the top-left square whose side is the smaller of width and height and encodes it as
     * JPEG at quality 100.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int i;
        int j;
        if (bmp.getHeight() > bmp.getWidth()) {
            i = bmp.getWidth();
            j = bmp.getWidth();
        } else {
            i = bmp.getHeight();
            j = bmp.getHeight();
        }
        // RGB_565 drops the alpha channel, so transparent areas are not kept.
        Bitmap bitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        while (true) {
            canvas.drawBitmap(bmp, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            byte[] result = output.toByteArray();
            try {
                output.close();
                // The temporary bitmap is always recycled; the source only when needRecycle is
                // true.
                bitmap.recycle();
                if (needRecycle) {
                    bmp.recycle();
                }
                return result;
            } catch (Exception e) {
                // If closing or recycling throws, the loop draws again using the source height as
                // the side.
                i = bmp.getHeight();
                j = bmp.getHeight();
            }
        }
    }
}
