/*
 * Wraps a private preferences file named "SEAL_BRIGADE" with typed get and put helpers, plus
 * overloads that take their Context from BCApplication.getApplication(). Setters use apply(), so
 * values are visible in memory at once and written to disk in the background. Separately,
 * saveObj2SP Java-serializes an object, Base64-encodes the bytes and stores them as a string in a
 * caller-named file, and getObjFromSp reverses those steps. A save and its matching read must use
 * the same file name and key.
 */
package com.welberix.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.welberix.common.app.BCApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class SPUtils {

    /**
     * Key names for stored account values.
     */
    public static final String PHONE = "PHONE";
    public static final String TOKEN = "TOKEN";
    public static final String USER_ID = "USER_ID";
    public static final String USER_NAME = "USER_NAME";

    public static void putString(Context context, String key, String value) {
        editor(context).putString(key, value).apply();
    }



    private static SharedPreferences preferences(Context ctx) {
        return ctx.getSharedPreferences("SEAL_BRIGADE", Context.MODE_PRIVATE);
    }

    /**
     * Each setter opens a fresh Editor, so every call is its own separate write.
     */
    private static SharedPreferences.Editor editor(Context ctx) {
        return ctx.getSharedPreferences("SEAL_BRIGADE", Context.MODE_PRIVATE).edit();
    }

    /**
     * Missing keys read as "", not null.
     */
    public static String getString(Context ctx, String key) {
        return getString(ctx, key, "");
    }

    public static String getString(Context ctx, String key, String defaultValue) {
        return preferences(ctx).getString(key, defaultValue);
    }

    public static void putInt(Context ctx, String key, int value) {
        editor(ctx).putInt(key, value).apply();
    }

    /**
     * Missing ints, longs and floats read as -1, so a stored -1 cannot be told apart from an
     * absent key without contains().
     */
    public static int getInt(Context ctx, String key) {
        return getInt(ctx, key, -1);
    }

    public static int getInt(Context ctx, String key, int defaultValue) {
        return preferences(ctx).getInt(key, defaultValue);
    }

    public static void putLong(Context ctx, String key, long value) {
        editor(ctx).putLong(key, value).apply();
    }

    public static long getLong(Context ctx, String key) {
        return getLong(ctx, key, -1);
    }

    public static long getLong(Context ctx, String key, long defaultValue) {
        return preferences(ctx).getLong(key, defaultValue);
    }

    public static void putFloat(Context ctx, String key, float value) {
        editor(ctx).putFloat(key, value).apply();
    }

    public static float getFloat(Context ctx, String key) {
        return getFloat(ctx, key, -1);
    }

    public static float getFloat(Context ctx, String key, float defaultValue) {
        return preferences(ctx).getFloat(key, defaultValue);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        editor(ctx).putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context ctx, String key) {
        return getBoolean(ctx, key, false);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
        return preferences(ctx).getBoolean(key, defaultValue);
    }

    public static Map<String, ?> getAll(Context ctx) {
        return preferences(ctx).getAll();
    }

    public static void remove(Context ctx, String key) {
        editor(ctx).remove(key).apply();
    }

    public static boolean contains(Context ctx, String key) {
        return preferences(ctx).contains(key);
    }

    public static void clear(Context ctx) {
        editor(ctx).clear().apply();
    }

    /**
     * Same as the Context overloads, with BCApplication.getApplication() as the Context.
     */
    public static void putString(String key, String value) {
        SPUtils.putString(BCApplication.getApplication(), key, value);
    }

    public static String getString(String key) {
        return SPUtils.getString(BCApplication.getApplication(), key);
    }





    /**
     * 将对象整体存储到SharedPreference中
     *
     * @param context
     * @param obj      对象内部属性要尽量是基本类型
     * @param fileName 要保存到的sp文件名
     * @param key      存储对象时使用的键名（最好和sp文件名相同）
     */
    public static <T> void saveObj2SP(Context context, T obj, String fileName,
                                      String key) {
        // Writes to the file named fileName, not to the SEAL_BRIGADE file the other helpers use.
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        ObjectOutputStream oos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // obj and every object it reaches must be Serializable; otherwise writeObject throws
            // NotSerializableException, an IOException, which is only printed and nothing is
            // saved.
            oos = new ObjectOutputStream(baos);
            // writeObject 方法负责写入特定类的对象的状态，以便相应的
            // readObject 方法可以还原它
            oos.writeObject(obj);
            // 将字节数组转换为base64编码，放入Sp中存储
            String productBase64 = Base64.encodeToString(baos.toByteArray(),
                    Base64.DEFAULT);
            // 将编码后的字符串写到SharedPreference中保存
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, productBase64);
            // commit() writes synchronously, unlike the apply() used by the typed setters.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static <T> void saveObj2SP(Context context, T obj,
                                      String key) {
        // Uses key as the file name as well, pairing with getObjFromSp(context, key).
        saveObj2SP(context,obj,key,key);
    }

    /**
     * 将SP中存储的对象取出来
     *
     * @param context
     */
    public static <T> T getObjFromSp(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // When nothing is stored the decoded bytes are empty, so the ObjectInputStream constructor
        // throws an IOException and the method returns null.
        String productBase64 = sp.getString(key, "");

        T obj = null;
        ObjectInputStream bis = null;
        // 读取字节
        byte[] bytes = Base64.decode(productBase64, Base64.DEFAULT);
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            bis = new ObjectInputStream(bais);
            // 读取对象
            obj = (T) bis.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null whenever reading or deserializing failed, including when the stored class can no
        // longer be found.
        return obj;
    }

    public static <T> T getObjFromSp(Context context,String key) {
        // Reads with key as both file name and key, matching the three-argument saveObj2SP.
        return getObjFromSp(context,key,key);
    }



}
