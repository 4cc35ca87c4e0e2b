// Stand-in for YSDK's log helper (YSDK is not to be had here).
package com.tencent.ysdk.libware.d;

import android.util.Log;

public class c {
    // Error.
    public static void a(String tag, String msg) {
        Log.e(tag, msg);
    }

    // Debug.
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
