package org.cocos2dx.lua.tools;

import android.util.Log;

/**
 * Log calls that the script side makes through AppActivity.Log.
 */
public class LogCxx {
    public static void i(String tag, String info) {
        Log.i(tag, info);
    }
}
