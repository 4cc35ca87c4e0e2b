// Stand-in for the Cocos2d-x engine's script bridge. There is no script engine here: it logs the
// script text it gets, so a run shows what Lua would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
