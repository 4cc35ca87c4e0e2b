/*
 * Keeps one static Activity, set by init, which both changes that activity's window and answers
 * notch and screen-size queries about it. On API 28 and up, init asks the window to lay its
 * content out into short-edge display cutouts. getDeviceNotchType picks a path by SDK level: below
 * 28 it probes per manufacturer through resources, system features or hidden classes found by
 * reflection; from 28 on it reads the four safe insets of the root window's DisplayCutout through
 * getDeviceNotchPixels. Results are 1 for a notch, 0 for none and -1 when unknown. Until init has
 * run, the notch queries return -1 and the size getter fails into -1.
 */
package org.cocos2dx.lua.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceAdapter {
    private static Activity activity;
    /**
     * API level 28, the value of Build.VERSION_CODES.P, which is the first level with the display
     * cutout APIs used below.
     */
    private static int ANDROID_P = 28;

    /**
     * Flag passed to the FtFeature.isFeatureSupport probe in getDeviceNotchTypeOld.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;

    /**
     * Must be called with the game activity before any other method here, because every query
     * reads the stored activity.
     */
    public static void init(Activity activity) {
        DeviceAdapter.activity = activity;
        // The layoutInDisplayCutoutMode attribute only exists from API 28, so older devices keep
        // their default layout.
        if (get_android_sdk_int_version() >= ANDROID_P) {
            setCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
    }

    ///////////////////
    // Common
    ///////////////////
    public static int get_android_sdk_int_version() {
        return Build.VERSION.SDK_INT;
    }

    ///////////////////
    // Display cutout mode
    ///////////////////
    public static void setCutoutMode(int layoutInDisplayCutoutMode) {
        if (get_android_sdk_int_version() >= ANDROID_P) {
            setCutoutModeSdk28(layoutInDisplayCutoutMode);
        }
    }

    /**
     * Sets the cutout mode on the window's current LayoutParams by reflection. Any failure is
     * logged and leaves the window as it was, including a null activity or a missing field, which
     * getField reports with NoSuchFieldException rather than null.
     */
    protected static void setCutoutModeSdk28(int layoutInDisplayCutoutMode) {
        if (get_android_sdk_int_version() >= ANDROID_P) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                if (lp == null) {
                    Log.i("DeviceAdapter", "lp==null");
                    return;
                }

                Field layoutInDisplayCutoutModeField = lp.getClass().getField("layoutInDisplayCutoutMode");
                if (layoutInDisplayCutoutModeField == null) {
                    Log.i("DeviceAdapter", "layoutInDisplayCutoutModeField == null");
                    return;
                }

                layoutInDisplayCutoutModeField.setInt(lp, layoutInDisplayCutoutMode);
                // Changing the returned params object alone is not enough; setAttributes hands it
                // back to the window so the new mode takes effect.
                activity.getWindow().setAttributes(lp);
            }
            catch (Exception e) {
                Log.e("DeviceAdapter", e.toString());
                e.printStackTrace();
            }
        }
    }

    ///////////////////
    // 获取设备类型
    ///////////////////
    public static int getDeviceNotchType() {
        // Stays -1 only if the chosen helper reports -1.
        int ret = -1;
        if (get_android_sdk_int_version() < ANDROID_P) {
            ret = getDeviceNotchTypeOld();
        } else {
            ret = getDeviceNotchTypeSdk28();
        }

        return ret;
    }
    protected static int getDeviceNotchTypeOld() {
        int ret = -1;
        if(null != activity) {
            String rom = Build.MANUFACTURER;
            ClassLoader classLoader = activity.getClassLoader();
            Class<?> SystemProperties;
            Method method;
            Object[] params;
            try {
                // Lowercasing with Locale.ENGLISH keeps the match independent of the device
                // locale, for example a Turkish default locale that would turn "I" into a dotless
                // i.
                switch (rom.toLowerCase(Locale.ENGLISH)) {
                    case "samsung":
                        try
                        {
                            Resources res = activity.getResources();

                            String spec = null;
                            // getIdentifier returns 0 when the framework has no such string, so
                            // spec stays null and the result is 0 rather than -1.
                            int resId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
                            if (resId > 0) {
                                spec = res.getString(resId);
                            }
                            boolean hasDisplayCutout = false;
                            // A non-empty cutout spec string counts as a notch; an empty or absent
                            // one counts as none.
                            if (spec != null && !TextUtils.isEmpty(spec)) {
                                hasDisplayCutout = true;
                            }
                            if(hasDisplayCutout) {
                                ret = 1;
                            } else {
                                ret = 0;
                            }
                        }
                        catch (Exception e)
                        {
                            Log.w("DeviceAdapter", "Can not update hasDisplayCutout. " + e.toString());
                        }
                        break;
                    case "oppo":
                        boolean flag = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                        if (flag) {
                            ret = 1;
                        } else {
                            ret = 0;
                        }
                        break;
                    case "vivo":
                        Class<?> FtFeature = classLoader.loadClass("android.util.FtFeature");
                        method = FtFeature.getMethod("isFeatureSupport", int.class);
                        if((Boolean) method.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO)) {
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
                        // The property value is returned as is, with 0 as the default when the
                        // property is unset, so values other than 0 and 1 pass straight through.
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
                    // These cases, and any manufacturer not listed, leave ret at -1.
                    case "360":
                        break;
                    case "meizu":
                        break;
                }
            }
            catch (Exception e) {
                Log.e("DeviceAdapter", "getDeviceNotchType Exception!" + e.getLocalizedMessage());
            }
        }
        return ret;
    }
    @TargetApi(Build.VERSION_CODES.P)
    public static int getDeviceNotchTypeSdk28() {
        int ret = -1;
        if(null != activity) {
            if (get_android_sdk_int_version() >= ANDROID_P) {
                try {
                    int leftPixel = getDeviceNotchPixels("left");
                    int rightPixel = getDeviceNotchPixels("right");
                    int topPixel = getDeviceNotchPixels("top");
                    int bottomPixel = getDeviceNotchPixels("bottom");
                    ret = 1;
                    if (leftPixel <= 5 && rightPixel <= 5 && topPixel <= 5 && bottomPixel <= 5) {
                        ret = 0;
                    }
                }
                catch (Exception e)  {
                    e.printStackTrace();
                    ret = -1;
                }
            }
        }
        return ret;
    }
    /**
     * Returns the safe inset in pixels for "left", "right", "top" or "bottom", or -1 for any other
     * string, before API 28, without an activity, or on failure. Every step goes through
     * reflection on the decor view's root WindowInsets and its DisplayCutout.
     */
    public static int getDeviceNotchPixels(String where) {
       int ret = -1;
        if(null != activity) {
            if (get_android_sdk_int_version() >= ANDROID_P) {
                try {
                    View decorView = activity.getWindow().getDecorView();
                    if (decorView == null) {
                        return ret;
                    }
                    Method getRootWindowInsetsMethod = decorView.getClass().getMethod("getRootWindowInsets");
                    if (getRootWindowInsetsMethod == null) {
                        return ret;
                    }
                    Object windowInsets = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        windowInsets = getRootWindowInsetsMethod.invoke(decorView);
                    }

                    // getRootWindowInsets yields null while the decor view is not attached to a
                    // window, so calling this too early gives -1.
                    if (null == windowInsets) {
                        return ret;
                    }
                    Method getDisplayCutoutMethod = windowInsets.getClass().getMethod("getDisplayCutout");
                    Object displayCutout = getDisplayCutoutMethod.invoke(windowInsets);
                    // getDisplayCutout returns null on a screen without a cutout; getClass then
                    // throws, and the catch turns that into -1.
                    Class<?> DisplayCutout = displayCutout.getClass();
                    if ("left".equals(where)) {
                        ret = (int) DisplayCutout.getMethod("getSafeInsetLeft").invoke(displayCutout);
                    }
                    else if ("right".equals(where)) {
                        ret = (int) DisplayCutout.getMethod("getSafeInsetRight").invoke(displayCutout);
                    }
                    else if ("top".equals(where)) {
                        ret = (int) DisplayCutout.getMethod("getSafeInsetTop").invoke(displayCutout);
                    }
                    else if ("bottom".equals(where)) {
                        ret = (int) DisplayCutout.getMethod("getSafeInsetBottom").invoke(displayCutout);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    ret = -1;
                }
            }
        }
        return ret;
    }

    private static int getScreenHeightPixels() {
        int ret = -1;
        try {
            ret = activity.getResources().getDisplayMetrics().heightPixels;
        }
        catch (Exception e)  {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /**
     * Width in pixels from the activity's DisplayMetrics. A null activity or any other exception
     * gives -1.
     */
    public static int getScreenWidthPixels() {
        int ret = -1;
        try {
            ret = activity.getResources().getDisplayMetrics().widthPixels;
        }
        catch (Exception e)  {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }
}
