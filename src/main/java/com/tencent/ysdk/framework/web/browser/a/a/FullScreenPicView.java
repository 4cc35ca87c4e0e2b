/*
 * Shows pictures full screen in a ViewPager, as an overlay that attaches itself to the activity's
 * decor root view while it is being constructed. The constructor inflates the layout, sizes the
 * container to fill the space below the status bar and requests focus, so that back presses reach
 * dispatchKeyEvent. A presenter passed to setPresenter or a(Object) is called at once.
 * showPictures checks its arguments and then hands the list to that presenter. a(c.a) installs one
 * object as both the pager adapter and the page-change listener. a() hides and detaches the view,
 * and the back key triggers it.
 */
package com.tencent.ysdk.framework.web.browser.a.a;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class FullScreenPicView extends LinearLayout implements b.InterfaceC0190b {
    private LinearLayout container;
    private b.a presenter;
    private ViewGroup rootView;
    private ViewPager viewPager;

    private Activity activity;

    /**
     * initViews must come first, because showView resizes the container that initViews looks up.
     */
    public FullScreenPicView(Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
        init();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(com.tencent.ysdk.libware.f.a.a.c("con_tencent_ysdk_fullscreenpic_view"), this);
        viewPager = findViewById(com.tencent.ysdk.libware.f.a.a.d("fullscreenpic_viewpager"));
        container = findViewById(com.tencent.ysdk.libware.f.a.a.d("fullscreenpic_container"));
    }

    private void init() {
        showView();
        requestFocus();
    }

    /**
     * Cached after the first lookup; a() relies on rootView, which the constructor always sets
     * through showView.
     */
    private ViewGroup getDecorRootView() {
        if (rootView == null) {
            rootView = (ViewGroup) this.activity.getWindow().getDecorView().getRootView();
        }
        return rootView;
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Resources resources = getContext().getResources();
            // If the dimension is missing, the lookup throws, the catch below logs it and the
            // height stays 0.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
            int flag = this.activity.getWindow().getAttributes().flags;
            // A fullscreen window has no status bar to leave room for
            if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                statusBarHeight = 0;
            }
            com.tencent.ysdk.libware.d.c.b("Browser", "status_bar_height:" + statusBarHeight);
        } catch (Exception e) {
            com.tencent.ysdk.libware.d.c.a("Browser", e.toString());
        }
        return statusBarHeight;
    }

    private int getScreenWidth() {
        return this.getResources().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return this.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void a() {
        setVisibility(GONE);
        // Detaches the view from the decor root, which ends the overlay.
        rootView.removeView(this);
    }

    @Override
    public void a(int currentItem) {
        viewPager.setCurrentItem(currentItem);
    }

    public void setPresenter(b.a presenter) {
        this.presenter = presenter;
        // The presenter is invoked the moment it is set, not when pictures are shown.
        presenter.a();
    }

    @Override
    public void a(c.a adapter) {
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(adapter);
    }

    @Override
    public void a(Object o) {
        setPresenter((b.a) o);
    }

    public void showPictures(ArrayList picUrls, int index) {
        // Three URLs with index 3 fail this check, while index 2 passes. A negative index is not
        // rejected here.
        if (picUrls == null || picUrls.size() == 0 || picUrls.size() <= index) {
            com.tencent.ysdk.libware.d.c.a(a.a, "PicUrls size error");
        } else {
            presenter.a(this, picUrls, index);
            // Setting the offscreen limit to the list size keeps every page alive once it is
            // built; for example, 5 pictures give a limit of 5.
            viewPager.setOffscreenPageLimit(picUrls.size());
        }
    }


    public void showView() {
        rootView = getDecorRootView();
        rootView.addView(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        params.width = getScreenWidth();
        // For a screen 1920 pixels high with a 63-pixel status bar, the height is 1857 and the top
        // margin is 63. getStatusBarHeight is called twice and logs each time.
        params.height = getScreenHeight() - getStatusBarHeight();
        params.topMargin = getStatusBarHeight();
        params.gravity = Gravity.TOP;
        container.setLayoutParams(params);
        setVisibility(VISIBLE);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event closes the overlay and is consumed; every other event
        // goes to the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            a();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
