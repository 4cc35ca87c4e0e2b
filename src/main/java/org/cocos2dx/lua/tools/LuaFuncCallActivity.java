/*
 * A Cocos2dx activity that registers itself statically, runs Tools.InitTools on creation, and
 * keeps the app in immersive fullscreen by reapplying system UI flags on create, resume and
 * regained focus. Script code talks to Java through two static paths. callbackLuaFunc evaluates a
 * formatted script string on the GL thread. dispatchLuaEvent routes a JSON message to the listener
 * registered for its event name and returns that listener's reply.
 */
package org.cocos2dx.lua.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class LuaFuncCallActivity extends Cocos2dxActivity {
    private static Activity activity;
    /**
     * One listener per event name; registering the same name again replaces the earlier listener.
     */
    private static HashMap<String, LuaEventListener> mLuaEventListeners = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        Tools.InitTools(this);

        hideNavigationBar();
    }

    public static void callbackLuaFunc(final String funcId, final String param) {
        // Script evaluation is queued onto the GL thread, where the engine runs, instead of
        // running on the caller's thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (!funcId.isEmpty()) {
                    // funcId is the format pattern and param fills it; for example "onDone('%s')"
                    // with "ok" evaluates onDone('ok'). An empty funcId does nothing.
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(funcId, param));
                }
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        Tools.destroyWebView();
        super.onDestroy();
    }

    public static void addLuaEventListener(final String event, LuaEventListener listener){
        mLuaEventListeners.put(event,listener);
    }

    public static void removeLuaEventListener(final String event){
        mLuaEventListeners.remove(event);
    }

    /**
     * Expects JSON text with string keys "event" and "msg". Malformed JSON, a missing key, or no
     * listener for the event all yield "{}". Otherwise the listener's return value is passed back
     * unchanged.
     */
    public static String dispatchLuaEvent(final String params) {
        String status = "{}";
        JSONObject obj = null;
        try {
            obj = new JSONObject(params);
            String event = obj.getString("event");
            String msg = obj.getString("msg");
            LuaEventListener listener = mLuaEventListeners.get(event);
            if(listener!= null){
                status = listener.OnLuaEvent(event, msg);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return status;
    }

    /**
     * API 19 and up add immersive sticky and older releases low profile; the remaining flags are
     * always set.
     */
    protected void hideNavigationBar() {
        int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system clears these flags when bars are revealed, for example while a dialog holds
        // focus, so they are set again once focus returns.
        if (hasFocus) {
            hideNavigationBar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigationBar();
    }
}
