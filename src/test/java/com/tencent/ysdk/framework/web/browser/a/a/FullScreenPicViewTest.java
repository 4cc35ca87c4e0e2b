/*
 * Writes three small PNG files to the cache directory and shows them in a FullScreenPicView that
 * has a presenter. It checks where the view is attached, which page it opens at and how tall its
 * container is. It also checks that Back detaches the view, and that an index past the end leaves
 * the pager with no adapter.
 */
package com.tencent.ysdk.framework.web.browser.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.pririfen.third.AppActivity;
import com.tencent.tmgp.yjdsby.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The full-screen picture viewer that the SDK's browser opens, on the running AppActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenPicViewTest {
    @Test
    public void picturesShowFullScreenFromTheIndexAndBackCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A window with a status bar, as the browser's may be, so that the view leaves room for it.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ArrayList<String> urls = new ArrayList<>();
        // Three 20×20 PNG files are passed to the view as file: URIs, indexes 0 to 2.
        for (int i = 0; i < 3; i++) {
            File picture = new File(activity.getCacheDir(), "pic" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            urls.add(picture.toURI().toString());
        }

        FullScreenPicView view = new FullScreenPicView(activity);
        // The presenter is built with the view, and the test keeps no reference to it.
        new FullScreenPicPresenter(view);
        view.showPictures(urls, 1);
        // The view is added to the window's root view, not to the activity's content view.
        assertSame(activity.getWindow().getDecorView().getRootView(), view.getParent());
        ViewPager pager = view.findViewById(R.id.fullscreenpic_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        // With the status bar showing, the container's height is the display height minus the
        // system dimen "status_bar_height".
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        View container = view.findViewById(R.id.fullscreenpic_container);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels - statusBar, container.getLayoutParams().height);

        // A single Back key-down is enough to detach the view from its parent.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(view.getParent());

        FullScreenPicView past = new FullScreenPicView(activity);
        new FullScreenPicPresenter(past);
        // Index 3 is one past the last picture, and in that case the pager gets no adapter.
        past.showPictures(urls, 3);
        assertNull(((ViewPager) past.findViewById(R.id.fullscreenpic_viewpager)).getAdapter());
    }
}
