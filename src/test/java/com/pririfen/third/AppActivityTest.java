/*
 * Drives AppActivity under Robolectric and checks four things: the start-up screen, the permission
 * prompt and the answers to it, the phone facts handed to Lua, and the script bridge. A fresh
 * activity is built before each test. Permission answers are fed straight into
 * onRequestPermissionsResult with request code 321, the code the activity asked with, so no system
 * dialog is involved. Script calls are read back through LuaLog, which idles the main looper first
 * so that calls posted there have already run.
 */
package com.pririfen.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.tools.LuaEventListener;
import org.cocos2dx.lua.tools.LuaFuncCallActivity;
import org.cocos2dx.lua.tools.LuaLog;
import org.cocos2dx.lua.tools.Tools;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, the permissions and the script bridge, on the running AppActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * These two permissions must be in the start-up request. The tests also pass them, in this
     * order, as the names that each grant result in the int arrays lines up with.
     */
    private static final String[] ASKED = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private AppActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so each test begins after the permission request
        // has been made and the splash has been shown.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void startShowsGameScreenWithSplashAndAsksPermissions() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The game surface is the first child of the content view and the splash is the last, so
        // the splash is drawn on top of the game.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertTrue(splash instanceof ImageView && splash.getVisibility() == View.VISIBLE);
        // Landscape that follows the sensor, keep-screen-on and hidden navigation are each checked
        // as a single flag bit, so other bits set alongside them do not affect the result.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // The shadow keeps the last requestPermissions call. containsAll lets the request ask for
        // more than ASKED without failing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(321, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).containsAll(java.util.Arrays.asList(ASKED)));

        // removeImageSplash is static. The visibility check follows idle(), so any work it posted
        // to the main looper has run by then.
        AppActivity.removeImageSplash();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void denialWithoutRationaleSendsUserToSettings() {
        // The first permission is denied and the second granted, with no rationale set for either.
        // The activity answers with a dialog whose positive button starts the app's details page
        // in the system settings.
        activity.onRequestPermissionsResult(321, ASKED, new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen is started for a result, and its data is the "package:" URI of the
        // app's own package.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.tencent.tmgp.yjdsby", settings.getDataString());
    }

    @Test
    public void denialWithRationaleShowsNoDialog() {
        // Clears any dialog left from before, so the null check below sees only a dialog opened by
        // this denial.
        ShadowAlertDialog.reset();
        for (String permission : ASKED) {
            // With the rationale set for both permissions, the same kind of denial brings up no
            // settings dialog at all.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        activity.onRequestPermissionsResult(321, ASKED, new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void phoneInfoHasThePhonesFactsOnceGranted() throws Exception {
        // The number and subscriber id are set before either answer. This way the denied case
        // shows that the activity leaves them empty even though the telephony service could supply
        // them.
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number("13800000000");
        shadowOf(telephony).setSubscriberId("460001234567890");
        // After the denied answers, mobile and imsi are still present in the JSON, but as empty
        // strings.
        activity.onRequestPermissionsResult(321, ASKED, new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
        JSONObject denied = new JSONObject(AppActivity.getPhoneInfo());
        assertEquals("", denied.getString("mobile"));
        assertEquals("", denied.getString("imsi"));

        // The shadow must also report the permissions as granted. LoginInfo checks
        // READ_PHONE_STATE itself and does not read the results array.
        shadowOf(activity.getApplication()).grantPermissions(ASKED);
        activity.onRequestPermissionsResult(321, ASKED, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
        JSONObject info = new JSONObject(AppActivity.getPhoneInfo());
        // Brand, model and device come from Build. Width and height come from the same Tools
        // methods that LoginInfo calls.
        assertEquals(Build.BRAND, info.getString("brand"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.DEVICE, info.getString("device"));
        assertEquals("13800000000", info.getString("mobile"));
        assertEquals("460001234567890", info.getString("imsi"));
        assertEquals(Tools.getScreenWidth(activity), info.getInt("width"));
        assertEquals(Tools.getScreenHeight(activity), info.getInt("height"));
    }

    @Test
    public void scriptBridgeReachesTheEngine() {
        // callbackLuaFunc fills the %s of its format with the argument. An empty format sends
        // nothing, so the count stays at one.
        LuaFuncCallActivity.callbackLuaFunc("f('%s')", "x");
        assertEquals("f('x')", LuaLog.last());
        LuaFuncCallActivity.callbackLuaFunc("", "y");
        assertEquals(1, LuaLog.calls().size());
        // set_luajava_callback stores a format, and call_lua later fills it in the same way.
        Tools.set_luajava_callback("g('%s')");
        Tools.call_lua("z");
        assertEquals("g('z')", LuaLog.last());

        // AppActivity.Log writes at info level under the tag it is given. Tools.Log always uses
        // the tag "Tools".
        AppActivity.Log("Game", "hello");
        assertEquals("hello", ShadowLog.getLogsForTag("Game").get(0).msg);
        assertEquals(android.util.Log.INFO, ShadowLog.getLogsForTag("Game").get(0).type);
        Tools.Log("tools");
        assertEquals("tools", ShadowLog.getLogsForTag("Tools").get(0).msg);
    }

    @Test
    public void dispatchLuaEventAnswersThroughTheAddedListener() {
        // Listeners are kept by event name. dispatchLuaEvent reads "event" and "msg" from its JSON
        // argument and returns that listener's reply unchanged.
        LuaFuncCallActivity.addLuaEventListener("share", new LuaEventListener() {
            @Override
            public String OnLuaEvent(String event, String msg) {
                return "{\"" + event + "\":\"" + msg + "\"}";
            }
        });
        assertEquals("{\"share\":\"hi\"}", LuaFuncCallActivity.dispatchLuaEvent("{\"event\":\"share\",\"msg\":\"hi\"}"));
        // Several cases give "{}": text that isn't JSON, a missing "msg", an event with no
        // listener, and a listener that has been removed.
        assertEquals("{}", LuaFuncCallActivity.dispatchLuaEvent("not json"));
        assertEquals("{}", LuaFuncCallActivity.dispatchLuaEvent("{\"event\":\"share\"}"));
        assertEquals("{}", LuaFuncCallActivity.dispatchLuaEvent("{\"event\":\"never\",\"msg\":\"hi\"}"));
        LuaFuncCallActivity.removeLuaEventListener("share");
        assertEquals("{}", LuaFuncCallActivity.dispatchLuaEvent("{\"event\":\"share\",\"msg\":\"hi\"}"));
    }
}
