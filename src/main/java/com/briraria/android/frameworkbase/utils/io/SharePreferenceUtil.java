/*
 * Reads and writes single values in a named SharedPreferences file opened in private mode, one key
 * per call. Each method looks the file up again by name, and each writer goes through an editor
 * and commit, which writes before returning; only saveObject passes the commit result on. Readers
 * fall back to fixed defaults when the key is absent. Objects are stored as Java-serialized bytes
 * turned into Base64 text under a string key, so saveObject and getObject must be used with the
 * same file and key.
 */
package com.briraria.android.frameworkbase.utils.io;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 简单的SharePreference工具类
 */
public class SharePreferenceUtil {

    /**
     * 写入int数据到xml文件
     *
     * @param context
     * @param spFilename SharePreference文件名
     * @param key        SharePreference的key
     * @param intValue   要写入的值
     */
    public static void saveInt(Context context, String spFilename,
                               String key, int intValue) {
        // The same spFilename always opens the same file, so a value saved here is read back by
        // getInt with the same file name and key.
        SharedPreferences prefes = context.getSharedPreferences(spFilename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefes.edit();
        editor.putInt(key, intValue);
        // commit writes synchronously, so the value is on disk once this method returns; its
        // success flag is dropped.
        editor.commit();
    }

    public static int getInt(Context context,
                             String spFilename, String key) {
        SharedPreferences prefes = context.getSharedPreferences(spFilename, Activity.MODE_PRIVATE);
        // An absent key reads as -1, so a stored -1 can't be told apart from a missing value.
        int defValue = -1;
        return prefes.getInt(key, defValue);
    }

    public static void saveFloat(Context context, String spFilename,
                                 String key, float fValue) {
        SharedPreferences prefes = context.getSharedPreferences(spFilename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefes.edit();
        editor.putFloat(key, fValue);
        editor.commit();
    }

    public static float getFloat(Context context,
                                 String spFilename, String key) {
        SharedPreferences prefes = context.getSharedPreferences(spFilename, Activity.MODE_PRIVATE);
        // An absent key reads as 0.0f.
        float defValue = 0.0f;
        return prefes.getFloat(key, defValue);
    }

    public static void saveString(Context context, String spFilename,
                                  String key, String strValue) {
        SharedPreferences prefes = context.getSharedPreferences(spFilename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefes.edit();
        editor.putString(key, strValue);
        editor.commit();
    }

    public static String getString(Context context,
                                   String spFilename, String key) {
        SharedPreferences prefes = context.getSharedPreferences(spFilename, Activity.MODE_PRIVATE);
        // An absent key gives the empty string, not null, so it reads the same as a stored empty
        // string.
        String defValue = "";
        return prefes.getString(key, defValue);
    }

    public static void saveBoolean(Context context, String spFilename,
                                   String key, boolean bValue) {
        SharedPreferences prefes = context.getSharedPreferences(spFilename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefes.edit();
        editor.putBoolean(key, bValue);
        editor.commit();
    }

    public static Boolean getBoolean(Context context,
                                     String spFilename, String key) {

        // An absent key reads as false; use the four-argument overload to choose another default.
        return getBoolean(context,
                spFilename, key, false);

    }

    public static Boolean getBoolean(Context context,
                                     String spFilename, String key,
                                     boolean defBoolean) {
        SharedPreferences prefes = context.getSharedPreferences(spFilename, Activity.MODE_PRIVATE);
        return prefes.getBoolean(key, defBoolean);
    }

    public static void saveLong(Context context, String spFilename,
                                String key, long lValue) {
        SharedPreferences prefes = context.getSharedPreferences(spFilename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefes.edit();
        editor.putLong(key, lValue);
        editor.commit();
    }

    public static Long getLong(Context context,
                               String spFilename, String key) {
        SharedPreferences prefes = context.getSharedPreferences(spFilename, Activity.MODE_PRIVATE);
        long defValue = 0;
        // The primitive result is boxed into the Long return type; an absent key gives 0.
        return prefes.getLong(key, defValue);
    }

    /**
     * 清除对应的sharePreference
     *
     * @param context
     * @param spFilename sharePreference文件名
     */
    public static void clear(Context context,
                             String spFilename) {
        SharedPreferences prefes = context.getSharedPreferences(spFilename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefes.edit();
        // Removes every key in this one file only; files with other names keep their data.
        editor.clear();
        editor.commit();

    }

    /**
     * @param context
     * @param spFilename SharePreference文件名
     * @param key        SharePreference的key
     * @param objValue   要写入的值
     * @return whether the value was stored
     */
    public static boolean saveObject(Context context, String spFilename, String key, Object objValue) {
        // objValue and everything it references must be Serializable; otherwise writeObject throws
        // an IOException, it is printed, the key keeps its old value and false is returned.
        SharedPreferences sp = context.getSharedPreferences(spFilename, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(objValue);
            // Base64.DEFAULT inserts line breaks into long output; getObject decodes with the same
            // flag, which accepts them.
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, objectVal);
            // The commit result becomes the return value, so false also covers a failed disk
            // write, not just a serialization error.
            return editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (baos != null)
                    baos.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param context
     * @param spFilename SharePreference文件名
     * @param key        SharePreference的key
     */
    public static <T> T getObject(Context context, String spFilename, String key, Class<T> clazz) {
        T t = null;
        SharedPreferences sp = context.getSharedPreferences(spFilename, Context.MODE_PRIVATE);
        // An absent key skips decoding and returns null.
        if (sp.contains(key)) {
            String objectVal = sp.getString(key, null);
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast is not checked at runtime; clazz only fixes the type parameter T.
                t = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Both streams are closed here whether or not reading succeeded.
                    if (bais != null)
                        bais.close();
                    if (ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return t;
    }
}
