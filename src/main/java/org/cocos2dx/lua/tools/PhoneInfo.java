/*
 * Gathers device facts as JSON text for the script side, with no shared state beyond constants.
 * toString serializes the public fields. getDeviceInfo combines Build constants with the baseband
 * version and the ABI list, and getLocalInfo lists the configured locales. getDeviceNotchType
 * repeats the per-manufacturer notch probe of DeviceAdapter using a Context and no SDK check.
 * Failures are logged under "sample_debug" and give "" or -1, except getLocalInfo, which passes
 * JSONException to its caller.
 */
package org.cocos2dx.lua.tools;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneInfo {
    /**
     * Plain public fields; nothing in this class assigns them.
     */
    public String brand;
    public String mobile;
    public String imsi;
    public String model;
    public String device;
    public int height;
    public int width;

    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;
    /**
     * Passed to FtFeature.isFeatureSupport in getDeviceNotchType.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;

    /**
     * The fields as JSON object text, for AppActivity.getPhoneInfo. An unset field is left out.
     */
    @Override
    public String toString() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", brand);
            info.put("mobile", mobile);
            info.put("imsi", imsi);
            info.put("model", model);
            info.put("device", device);
            // height and width are primitives, so they are always present, as 0 when never set.
            info.put("height", height);
            info.put("width", width);
        }
        catch (JSONException e) {
            Log.e("sample_debug", "toString Exception!" + e.getLocalizedMessage());
        }
        return info.toString();
    }

    public static String getDeviceInfo() {
        String ret = "";
        try {
            JSONObject info = new JSONObject();
            info.put("id", Build.ID);
            info.put("host", Build.HOST);
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("device", Build.DEVICE);
            info.put("product", Build.PRODUCT);
            info.put("display", Build.DISPLAY);
            // The key is spelled "basebrand" and holds getBaseBand's result, which is "" if the
            // lookup failed.
            info.put("basebrand",PhoneInfo.getBaseBand());
            info.put("rom", Build.MANUFACTURER);
            info.put("hardware", Build.HARDWARE);
            info.put("sdk", android.os.Build.VERSION.SDK_INT);
            info.put("release", Build.VERSION.RELEASE);
            info.put("codename", Build.VERSION.CODENAME);

            // Build.SUPPORTED_ABIS exists from API 21, so older releases report the single CPU_ABI
            // instead.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                info.put("cpu", android.os.Build.CPU_ABI);
            } else {
                String cpu = "";
                // Joins the ABIs with commas and then drops the trailing one. For example,
                // arm64-v8a and armeabi-v7a give "arm64-v8a,armeabi-v7a". An empty list makes
                // substring throw, which the catch turns into an empty result for the whole
                // method.
                for (String item : Build.SUPPORTED_ABIS) {
                    cpu += (item + ",");
                }
                cpu = cpu.substring(0, cpu.length() - 1);
                info.put("cpu", cpu);
            }

            ret = info.toString();
        }
        catch (Exception e) {
            Log.e("sample_debug", "getDeviceInfo Exception!" + e.getLocalizedMessage());
        }
        return ret;
    }

    /**
     * Returns 1 for a notch, 0 for none and -1 when unknown. The "samsung", "360" and "meizu"
     * cases, and unlisted makers, stay at -1 without probing. Reflection failures are logged and
     * also give -1.
     */
    public static int getDeviceNotchType(Context context) {
        int ret = -1;
        String rom = Build.MANUFACTURER;
        ClassLoader classLoader = context.getClassLoader();
        Class<?> SystemProperties;
        Method method;
        Object[] params;
        try {
            // Locale.ENGLISH keeps the lowercasing independent of the device's default locale.
            switch (rom.toLowerCase(Locale.ENGLISH)) {
                case "samsung":
                    break;
                case "oppo":
                    boolean flag = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                    if (flag) {
                        ret = 1;
                    } else {
                        ret = 0;
                    }
                    break;
                case "vivo":
                    Class<?> FtFeature = classLoader.loadClass("android.util.FtFeature");
                    method = FtFeature.getMethod("isFeatureSupport", int.class);
                    if((Boolean) method.invoke(FtFeature,NOTCH_IN_SCREEN_VOIO)) {
                        ret = 1;
                    } else {
                        ret = 0;
                    }
                    break;
                case "xiaomi":
                    SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                    Class<?>[] paramTypes= new Class<?>[2];
                    paramTypes[0]= String.class;
                    paramTypes[1]= int.class;
                    method = SystemProperties.getMethod("getInt", paramTypes);
                    params = new Object[2];
                    params[0] = "ro.miui.notch";
                    params[1] = 0;
                    // The raw property value, defaulting to 0 when unset, is returned without
                    // mapping to 0 or 1.
                    ret = (int) method.invoke(SystemProperties, params);
                    break;
                case "huawei":
                    Class<?> HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    method = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                    if ((boolean) method.invoke(HwNotchSizeUtil)) {
                        ret = 1;
                    } else {
                        ret = 0;
                    }
                    break;
                case "360":
                    break;
                case "meizu":
                    break;
            }
        }
        catch (Exception e) {
            Log.e("sample_debug", "getDeviceNotchType Exception!" + e.getLocalizedMessage());
        }
        return ret;
    }

    public static String getBaseBand() {
        String text = "";
        try {
            // Reads the "gsm.version.baseband" system property through the hidden SystemProperties
            // class. An unset property yields "no message", and a reflection failure yields "".
            Class<?> cl = Class.forName("android.os.SystemProperties");
            // get is static, so it is called with no receiver.
            Method m = cl.getMethod("get", new Class[]
                    { String.class, String.class });
            text = (String) m.invoke(null, new Object[]
                    { "gsm.version.baseband", "no message" });
        }
        catch (Exception e) {
            Log.e("sample_debug", "getBaseBand Exception!" + e.getLocalizedMessage());
        }
        return text;
    }

    /**
     * Produces {"locals":[...]} with one object per locale, in the configuration's order. Display
     * names come from Locale's display methods, so they are localized to the default locale; an
     * English-US entry there gives language "en", country "US", displayName "English (United
     * States)".
     */
    public static String getLocalInfo(Context context) throws JSONException {
        ArrayList<Locale> locales = new ArrayList<>();
        // LocaleList arrived in API 24 and holds every preferred locale; older releases expose
        // only the single configuration locale.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = context.getResources().getConfiguration().getLocales();
            int size = localeList.size();
            for (int i = 0; i < size; i++) {
                locales.add(localeList.get(i));
            }
        } else {
            locales.add(context.getResources().getConfiguration().locale);
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < locales.size(); i++) {
            Locale locale = locales.get(i);
            JSONObject json_local = new JSONObject();
            json_local.put("language", locale.getLanguage());
            json_local.put("displayLanguage", locale.getDisplayLanguage());
            json_local.put("country", locale.getCountry());
            json_local.put("displayCountry", locale.getDisplayCountry());
            json_local.put("displayName", locale.getDisplayName());
            jsonArray.put(json_local);
        }
        JSONObject full_json = new JSONObject();
        full_json.put("locals", jsonArray);
        return full_json.toString();
    }
}
