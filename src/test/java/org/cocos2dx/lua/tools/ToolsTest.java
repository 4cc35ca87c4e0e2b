/*
 * Exercises the static Tools helpers and the device-fact classes, building a fresh AppActivity
 * before each test. Most tests call a helper and then read the effect back through a Robolectric
 * shadow: the started intent, the clipboard, the vibrator, the web view's loaded URL or the
 * network state. Native graphics mode lets the picture test encode and decode real JPEG bytes.
 */
package org.cocos2dx.lua.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pririfen.third.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Tools and the device facts, on the running AppActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void webViewOpensAtItsMarginsAndCloses() {
        // Margins are percentages. 10 of the screen height gives height / 10 at top and bottom,
        // and 20 of the width gives width / 5 at each side. The page's FrameLayout is the content
        // view's second child and holds an ImageView under the WebView. The margins sit on that
        // layout, not on the page.
        Tools.openWebView("https://example.com/notice", "10", "10", "20", "20");
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout layout = (FrameLayout) content.getChildAt(1);
        assertTrue(layout.getChildAt(0) instanceof ImageView);
        WebView page = (WebView) layout.getChildAt(1);
        assertEquals("https://example.com/notice", shadowOf(page).getLastLoadedUrl());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        assertEquals(Tools.getScreenHeight(activity) / 10, params.topMargin);
        assertEquals(Tools.getScreenHeight(activity) / 10, params.bottomMargin);
        assertEquals(Tools.getScreenWidth(activity) / 5, params.leftMargin);
        assertEquals(Tools.getScreenWidth(activity) / 5, params.rightMargin);

        // Destroying empties the layout and destroys the page, but the layout itself stays in
        // place. The next open adds its page to the same layout, again at index 1.
        Tools.destroyWebView();
        assertEquals(0, layout.getChildCount());
        assertTrue(shadowOf(page).wasDestroyCalled());
        Tools.openWebView("https://example.com/again", "10", "10", "20", "20");
        assertEquals("https://example.com/again", shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl());
    }

    @Test
    public void netTypeAndSignal() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No network gives 0, mobile data gives 2 and Wi-Fi gives 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, Tools.GetNetType());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, Tools.GetNetType());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, Tools.GetNetType());

        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // An RSSI of -50 is expected to give level 4, the top of the five levels 0 to 4.
        shadowOf(wifiInfo).setRssi(-50);
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        // The first signal call runs when LuaLog.last() idles the looper. The network is then
        // removed, and the repeat one second later reports 0.
        Tools.GetNetSignal("onSignal(%s)");
        assertEquals("onSignal(4)", LuaLog.last());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("onSignal(0)", LuaLog.last());
        // After the stop, three more seconds add nothing. The two calls are the 4 and the 0.
        Tools.StopNetSignalFunc();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, LuaLog.calls().size());
    }

    @Test
    public void installApkOpensTheInstallerWithAContentUri() throws Exception {
        // The package file sits in external storage. The installer gets it as a content URI from
        // the app's file provider, under the "external" path, together with read permission on
        // that URI.
        File apk = new File(Environment.getExternalStorageDirectory(), "update.apk");
        apk.createNewFile();
        Tools.installApk(apk.getPath());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://com.tencent.tmgp.yjdsby.fileprovider/external/update.apk", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void photoZoomAndBrowserStartTheirIntents() {
        Uri photo = Uri.parse("content://media/external/images/1");
        // startPhotoZoom is an instance method, so a bare Tools is made here. It starts the crop
        // action for a result, with the photo as its data.
        new Tools().startPhotoZoom(photo);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());

        Tools.openBrowser("https://example.com/");
        assertEquals(Uri.parse("https://example.com/"), shadowOf(activity).getNextStartedActivity().getData());
        // A local HTML path is opened as a file: URI with type text/html.
        Tools.openBrowserWithHtmlFile("/sdcard/help.html");
        Intent html = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, html.getAction());
        assertEquals("file:///sdcard/help.html", html.getDataString());
        assertEquals("text/html", html.getType());
    }

    @Test
    public void clipboardAndVibrate() {
        Tools.setClipboardData("invite-code");
        // A null text leaves the clipboard holding the earlier text.
        Tools.setClipboardData(null);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        Tools.Vibrate(300);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        // Without repeat, the vibrator's repeat index is -1. With repeat it is 1, so the pattern
        // loops from its second entry.
        Tools.Vibrate(new long[] { 0, 100, 50 }, false);
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        Tools.Vibrate(new long[] { 0, 100, 50 }, true);
        assertEquals(1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void storageAndCompressedPicture() throws Exception {
        // hasSdcard and getSDCardPath follow the storage state. Mounted gives true and the
        // external directory; unmounted gives false and null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(Tools.hasSdcard());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), Tools.getSDCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(Tools.hasSdcard());
        assertNull(Tools.getSDCardPath());

        File file = new File(activity.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file starts as 50 KB of zeros. A small JPEG read back later proves the helper
            // replaced it rather than appending.
            out.write(new byte[50 * 1024]);
        }
        Bitmap source = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF3366CC);
        // With 10 as the limit, a 400 px square is expected back as an 80 × 80 JPEG of at most 10
        // × 1024 bytes. The picture is therefore both scaled down, by a factor of five on each
        // side, and compressed.
        Tools.compressBmpToFile(source, file.getPath(), 10);
        // Decoding into Options fills outMimeType, outWidth and outHeight from the bytes written
        // to the file.
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] written = java.nio.file.Files.readAllBytes(file.toPath());
        BitmapFactory.decodeByteArray(written, 0, written.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(80, options.outWidth);
        assertEquals(80, options.outHeight);
        assertTrue(file.length() <= 10 * 1024);
    }

    @Test
    public void appFacts() throws Exception {
        // getPackageInfo returns the same package facts as JSON, with applicationInfo as a nested
        // object.
        assertEquals("com.tencent.tmgp.yjdsby", Tools.getNameOfPackage());
        assertEquals("Game", Tools.getAppName());
        assertEquals(1, Tools.getVersionCode());
        assertEquals("1.0.0", Tools.getVersionName());
        JSONObject info = new JSONObject(Tools.getPackageInfo());
        assertEquals("com.tencent.tmgp.yjdsby", info.getString("packageName"));
        assertEquals("1.0.0", info.getString("versionName"));
        assertTrue(info.getJSONObject("applicationInfo").has("targetSdkVersion"));
    }

    @Test
    public void deviceFacts() throws Exception {
        // The cpu field joins the supported ABIs with commas, in the order they are listed.
        ShadowBuild.setSupportedAbis(new String[] { "arm64-v8a", "armeabi-v7a" });
        assertEquals("arm64-v8a,armeabi-v7a", new JSONObject(PhoneInfo.getDeviceInfo()).getString("cpu"));
        assertEquals("no message", PhoneInfo.getBaseBand());
        // The qualifier sets the configuration's first locale, which getLocalInfo reports split
        // into language and country.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        JSONObject locale = new JSONObject(Tools.getLocalInfo()).getJSONArray("locals").getJSONObject(0);
        assertEquals("zh", locale.getString("language"));
        assertEquals("CN", locale.getString("country"));

        // The notch type is 1 when the manufacturer name and the system feature flag both match.
        // After the manufacturer is changed to another name, the same feature flag gives -1.
        ShadowBuild.setManufacturer("OPPO");
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(1, Tools.getDeviceNotchType());
        ShadowBuild.setManufacturer("Google");
        assertEquals(-1, Tools.getDeviceNotchType());

        // The window is laid out into the short-edge cutout. DeviceAdapter gives -1 pixels for
        // "middle" on this display, and its screen width matches both the display metrics and
        // Tools.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(-1, DeviceAdapter.getDeviceNotchPixels("middle"));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, DeviceAdapter.getScreenWidthPixels());
        assertEquals(DeviceAdapter.getScreenWidthPixels(), Tools.getScreenWidth(activity));
    }
}
