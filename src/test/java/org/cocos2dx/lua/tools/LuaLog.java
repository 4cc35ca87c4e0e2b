package org.cocos2dx.lua.tools;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/**
 * The script texts that the engine stand-in was given, once the main looper has run what waits.
 */
public class LuaLog {
    public static List<String> calls() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            calls.add(item.msg);
        }
        return calls;
    }

    public static String last() {
        List<String> calls = calls();
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }
}
