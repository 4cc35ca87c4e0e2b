package org.cocos2dx.lua.tools;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Network type and signal level for Lua. init must run first, as Tools.InitTools does.
 */
public class ConnectivityHelper {
    private static Activity activity;
    private static Handler handler;
    private static Runnable signalCheck;

    public static void init(Activity context) {
        activity = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 0 for no network (or one of another kind), 1 for Wi-Fi, 2 for mobile data.
     */
    public static int GetNetType() {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
    }

    /**
     * Calls the Lua function func now and then about once a second with the signal level, 0 to 4.
     * A new call replaces the check that runs.
     */
    public static void GetNetSignal(final String func) {
        StopNetSignalFunc();
        signalCheck = new Runnable() {
            @Override
            public void run() {
                LuaFuncCallActivity.callbackLuaFunc(func, String.valueOf(getSignalLevel()));
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(signalCheck);
    }

    public static void StopNetSignalFunc() {
        if (signalCheck != null) {
            handler.removeCallbacks(signalCheck);
            signalCheck = null;
        }
    }

    /**
     * Wi-Fi from its RSSI, mobile data from the phone's signal strength, 0 with no network.
     */
    private static int getSignalLevel() {
        switch (GetNetType()) {
            case 1:
                WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
            case 2:
                SignalStrength strength = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSignalStrength();
                return strength == null ? 0 : strength.getLevel();
            default:
                return 0;
        }
    }
}
