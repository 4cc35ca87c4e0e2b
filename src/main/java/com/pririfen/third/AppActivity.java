/*
 * Hosts the Cocos2d-x game view in a landscape activity that follows the sensor, keeps the screen
 * on and covers the screen with a full-screen splash image as soon as it is created. onCreate
 * stores the instance in static fields, and showImageSplash and removeImageSplash depend on them,
 * so removeImageSplash must not be called before onCreate has run. The public on_resume flag
 * follows the foreground state between onResume and onPause. Static helpers pass phone info and
 * log calls on to LoginInfo and LogCxx.
 */
package com.pririfen.third;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.tmgp.yjdsby.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.tools.LogCxx;
import org.cocos2dx.lua.tools.LoginInfo;

@SuppressLint("HandlerLeak")
public class AppActivity extends ThirdActivity {
    private static Activity activity;
    private static Context mContext;
    public static boolean on_resume = false;

    private static ImageView imageSplash = null;

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for 5-6-5 RGB colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Static so the static splash methods can reach the activity; each new instance overwrites
        // both fields.
        mContext = this;
        activity = this;
        // 强制横屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // 保持常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        showImageSplash();
    }

    private static void showImageSplash() {
        // addContentView places the image over the content already set, so it covers the GL view
        // until it is hidden.
        imageSplash = new ImageView(activity);
        imageSplash.setScaleType(ImageView.ScaleType.FIT_XY);
        imageSplash.setImageResource(R.drawable.hlby_boot_page_01);
        activity.addContentView(imageSplash, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
    }

    public static void removeImageSplash() {
        // View changes must run on the UI thread. Clearing the field means a second call does
        // nothing, but the view is only hidden, not removed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageSplash != null) {
                    imageSplash.setVisibility(View.GONE);
                    imageSplash = null;
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Public and static, so other code can read whether the activity is in the foreground.
        on_resume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        on_resume = false;
    }

    public static String getPhoneInfo() {
        return LoginInfo.phoneinfo.toString();
    }

    public static void Log(String tag, String info) {
        LogCxx.i(tag, info);
    }

}
