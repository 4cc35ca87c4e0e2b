package org.cocos2dx.lua.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * The phone's facts that AppActivity.getPhoneInfo hands to Lua. They stay empty until init runs,
 * which ThirdActivity does once the permissions are granted or answered.
 */
public class LoginInfo {
    public static PhoneInfo phoneinfo = new PhoneInfo();

    /**
     * The number and IMSI need READ_PHONE_STATE; without it, or when the system refuses them
     * anyway, they are empty.
     */
    public static void init(Context context) {
        phoneinfo.brand = Build.BRAND;
        phoneinfo.model = Build.MODEL;
        phoneinfo.device = Build.DEVICE;
        phoneinfo.mobile = "";
        phoneinfo.imsi = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                phoneinfo.mobile = orEmpty(telephony.getLine1Number());
                phoneinfo.imsi = orEmpty(telephony.getSubscriberId());
            } catch (SecurityException e) {
                Log.w("LoginInfo", e.toString());
            }
        }
        phoneinfo.width = Tools.getScreenWidth(context);
        phoneinfo.height = Tools.getScreenHeight(context);
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
