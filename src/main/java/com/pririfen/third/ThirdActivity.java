/*
 * Connects a Lua-driven game to the YSDK login and payment SDK inside one Android activity. Lua
 * sets callback names and SDK parameters through the static setters and initSDK, then calls
 * sdkLogin, sdkPay, sdkLogout or sdkExit, which move onto the UI thread through the activity
 * stored in mActivity. letUserLogin packs login outcomes into handleError messages, and uiHandler
 * turns these into "event=..." strings for the Lua function named in thirdLoginCallback. All state
 * is static, so onCreate must run before any static entry point, and initSDK must succeed before
 * pay or letUserLogin read the app ids and key.
 */
package com.pririfen.third;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.tmgp.yjdsby.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserToken;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.cocos2dx.lua.tools.LoginInfo;
import org.cocos2dx.lua.tools.LuaFuncCallActivity;
import org.cocos2dx.lua.tools.ParseParamString;
import org.cocos2dx.lua.tools.Tools;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdActivity extends LuaFuncCallActivity {
	/**
	 * Set in onCreate and read by every static method to reach the UI thread and resources, so
	 * those methods need onCreate to have run first.
	 */
	private static Activity mActivity = null;
	private static Context mContext = null;
	/**
	 * Name of the Lua function that uiHandler calls with login results; it is empty until
	 * setThirdLoginCallback runs.
	 */
	private static String thirdLoginCallback = "";
	/**
	 * Lua function called with "event=logout" by sdkLogout and letUserLogout.
	 */
	private static String thirdLogoutCallback = "";
	/**
	 * Replaced on each startWaiting, dismissed by stopWaiting and cancelled in onDestroy.
	 */
	public static ProgressDialog mAutoLoginWaitingDlg = null;// 自动登录的loading
	/**
	 * Bound to the main looper in onCreate, so handleError can be called from any thread and the
	 * Lua callback still runs on the UI thread.
	 */
	private static Handler uiHandler = null;
	/**
	 * Stays false until initSdkParam returns true, so initSDK retries after a null or unparsable
	 * string and ignores later calls once one succeeds.
	 */
	private static boolean paramInited = false;
	/**
	 * Filled by initSdkParam: the QQ and WX owner ids are appended to login results, owner_appid
	 * goes into the pay pass-through strings, and Release_Midas_Appkey is the key passed to
	 * buyGoods.
	 */
	private static String owner_wx_appid = "";
	private static String owner_qq_appid = "";
	private static String owner_appid = "";
	private static String Release_Midas_Appkey = "";
	private static String Debug_Midas_Appkey = "";
	
	/**
	 * Runtime permissions checked by lackPermission on API 23 and above.
	 */
	private static String permissions[] = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/**
	 * Receives each permission lackPermission finds not granted, for checkPermission to request.
	 */
	private static List<String> permission_list = new ArrayList<>();
	private AlertDialog dialog;

	// 事件码
	class EventCode {
		/**
		 * Values of Message.what passed to handleError; uiHandler branches on INIT_FAIL,
		 * LOGIN_FAIL and LOGIN_SUCC.
		 */
		public static final int INIT_FAIL = 1;// 初始化失败
		public static final int LOGIN_FAIL = 2;// 登录失败
		public static final int LOGIN_SUCC = 3; // 登录成功
		public static final int LOGOUT = 4;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both statics must be set before checkPermission, which reads them through
		// lackPermission.
		mActivity = this;
		mContext	=	this;
		checkPermission();
		uiHandler = new Handler(getMainLooper()) {

			// Builds the Lua callback string: INIT_FAIL sends "event=fail" alone, and the other
			// two append ";" plus the bundle's "msg", so LOGIN_SUCC with "openuid=7" yields
			// "event=succ;openuid=7"; any other what value is dropped.
			public void handleMessage(android.os.Message msg) {
				if (msg.getData() != null) {
					if (msg.what == EventCode.INIT_FAIL) {
						callbackLuaFunc(thirdLoginCallback,"event=fail");
					} else if (msg.what == EventCode.LOGIN_FAIL) {
						String strMsg = "event=fail";
						if (strMsg.length() > 0) {
							strMsg += ";";
							strMsg += msg.getData().getString("msg");
						}
						callbackLuaFunc(thirdLoginCallback, strMsg);
					} else if (msg.what == EventCode.LOGIN_SUCC) {
						String strMsg = "event=succ";
						if (strMsg.length() > 0) {
							strMsg += ";";
							strMsg += msg.getData().getString("msg");
						}
						callbackLuaFunc(thirdLoginCallback, strMsg);
					}
				}
			}
		};
		// The launch intent is handed to YSDK here; the same YSDKCallback class serves as listener
		// for both setters and for buyGoods in pay.
		YSDKApi.onCreate(this);
		YSDKApi.handleIntent(getIntent());
		YSDKApi.setUserListener(new YSDKCallback(this));
		YSDKApi.setBuglyListener(new YSDKCallback(this));
	}
	/**
	 * Requests only the permissions lackPermission just found missing, with request code 321,
	 * which onRequestPermissionsResult matches.
	 */
	public static void checkPermission(){
		if(lackPermission()){
			ActivityCompat.requestPermissions(mActivity,
					permission_list.toArray(new String[permission_list.size()]), 321);
		}
	}

	/**
	 * On API 23+ returns true when any listed permission is not granted, deferring LoginInfo.init
	 * to onRequestPermissionsResult; when all are granted, or below API 23 where permissions come
	 * at install, it initializes LoginInfo at once and returns false.
	 */
	public static boolean lackPermission() {
		boolean bl = false;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int n = 0;
			for(String permission : permissions){
				int i = ContextCompat.checkSelfPermission(mActivity,permission);
                 if( i != PackageManager.PERMISSION_GRANTED){
					 n++; permission_list.add(permission);
				 }
			}
			if(n>0){
				bl = true;
			}else {
				//初始化LoginInfo信息
				LoginInfo.init(mContext);
			}
		} else {
			//初始化LoginInfo信息
			LoginInfo.init(mContext);
        }
        return bl;
    }
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if(requestCode == 321){
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// An empty grantResults, which Android delivers when the request is interrupted,
				// skips LoginInfo.init entirely.
				if (grantResults.length > 0) {
					// bl ends false as soon as any denial meets a permission whose rationale can
					// no longer be shown, which sends the user to app settings; with no denials bl
					// stays true.
					boolean bl = true;
					for (int grantResult : grantResults) {
						if (grantResult != PackageManager.PERMISSION_GRANTED) {
							for (String permission : permissions) {
								if (bl && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
									bl = true;
								} else {
									bl = false;
								}
							}
						}
					}
					// Whatever the outcome, LoginInfo.init still runs afterwards.
					if (!bl) {
						showDialogTipUserGoToAppSettting();
					}
					//初始化LoginInfo信息
					LoginInfo.init(mContext);
				}
			}
		}

	}
	/**
	 * Non-cancelable dialog: "设置" opens the app's settings page, while "取消" only closes it.
	 */
	private void showDialogTipUserGoToAppSettting() {
		dialog = new AlertDialog.Builder(this)
				.setMessage("请在-应用设置-权限-中，允许使用相关权限")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goToAppSetting();
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setCancelable(false).show();
	}
	// 打开本应用的系统设置页
	private void goToAppSetting() {
		// Opens the system app-details page for this package; its result, request code 123,
		// reaches YSDKApi through onActivityResult like any other.
		Intent intent = new Intent();
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivityForResult(intent, 123);
	}
	/**
	 * Splits paramStr on ';' with ParseParamString and copies five keys into the statics, where a
	 * missing key stores null; it returns false only for null input or a null parse, which lets
	 * initSDK retry.
	 */
	private static boolean initSdkParam(String paramStr) 
	{
		
		if(paramStr != null)
		{	
			Hashtable<String, String> htParams = ParseParamString.parse(paramStr, ";");
			if(htParams != null)
			{	
				owner_wx_appid = htParams.get("OWNER_WX_APP_ID");
				owner_qq_appid = htParams.get("OWNER_QQ_APP_ID");
				owner_appid = htParams.get("OWNER_APP_ID");
				Release_Midas_Appkey = htParams.get("REALASE_MIDAS_KEY");
				Debug_Midas_Appkey = htParams.get("DEBUG_MIDAS_KEY");
				return true;
			}else 
			{
				return false;
			}
		}else 
		{
			return false;
		}
	}

	/**
	 * 登陆
	 * @param params
	 */
	public static void sdkLogin(final String params) {
		// Entry point called from Lua; the string must hold "login_name".
		login(params);
	}

	/**
	 * 登陆实现
	 * @param params
	 */
	private static void login(final String params) {
		if (params != null) {
			Hashtable<String, String> htParams = ParseParamString.parse(params, ";");
			if (htParams != null) {
				// "YSDKQQ" maps to ePlatform.QQ and "YSDKWX" to ePlatform.WX; any other name
				// leaves platform null, so autoLogin does nothing.
				final String loginType = htParams.get("login_name");
				// The YSDK login call and the waiting dialog are started on the UI thread.
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ePlatform platform = null;
						if (loginType.equals("YSDKQQ")) {
							platform = ePlatform.QQ;
						} else if (loginType.equals("YSDKWX")) {
							platform = ePlatform.WX;
						}
						autoLogin(platform);
					}
				});
			}
		}
	}

	/** QQ登陆*/
	private static void login2QQ() {
		
	}
	/** 微信登陆*/
	private static void login2WX() {
		
		
	}
	/**
	 * 登录
	 * @param platform2login
	 */
	private static void autoLogin(ePlatform platform2login) {
		// With no stored record (None) it starts a fresh login with the spinner; a record for the
		// same platform is reused through letUserLogin without a login call; a record for the
		// other platform triggers a new login with the chosen one.
		if (platform2login!= null) {// QQ或微信登录
			// 判断是否已经登录过
			ePlatform current_Platform = getPlatform();
			if (ePlatform.None == current_Platform) {
				YSDKApi.login(platform2login);
				startWaiting();
			} else {
				if (platform2login == current_Platform) {// 已经登录，直接让用户登录
					letUserLogin();
				} else {// 如果本地登录记录和选择的登录方式不一样，重新登录
					YSDKApi.login(platform2login);
					startWaiting();
				}
			}
		}
	}
	/**
	 * 获取登陆方式
	 * @return
	 */
	public static ePlatform getPlatform() {
		// Reads the stored record: flag 0 maps ret.platform to an ePlatform, and any other flag
		// yields None, so autoLogin starts a new login.
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		return ret.flag == 0 ? ePlatform.getEnum(ret.platform) : ePlatform.None;
	}

	/**
	 * 平台支付
	 * @param strParams
	 */
	public static void sdkPay(String strParams) {
		// Reads orderid, ware_id, price, ware_name and tranferData from the ';'-separated string
		// and hands them to pay on the UI thread.
		Map<String,String> mapParams = parsePayParam(strParams);
  		   final String orderId = mapParams.get("orderid");
  		   final String wareId = mapParams.get("ware_id");
  		   final String price = mapParams.get("price");
  		   final String wareName = mapParams.get("ware_name");
  		   final String tranferData = mapParams.get("tranferData");
  		   
  		   mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				pay(orderId, wareId, price, wareName, tranferData);
			}
		});
		
	}
	/**
	 * Builds a one-unit PayItem and starts YSDKApi.buyGoods, with results going to a new
	 * YSDKCallback; price must be an integer string, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	public static void pay(String orderId,String wareId,String price,String wareName,String tranferData) {
		String zoneId = "1";// TODO zoneId分配给具体区的唯一id ，用于拉起支付时传给应用宝,用于开服后数据能够单独记录到该区服
		// 具体金额显示由应用宝进行相关处理，游戏只要按整数传值
		PayItem item = new PayItem();
		item.id = wareId;// item唯一id
		item.name = wareName;
		item.desc = wareName;
		// For example, price "6" gives item.price 60.
		item.price = Integer.parseInt(price) * 10; 
		item.num = 1;
		// sample_yuanbao为商品图标 获得资源id
		Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.sample_yuanbao);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] appResData = baos.toByteArray();
		// 透传参数：订单号与应用id
		String ysdkExt = orderId + "@_@" + owner_appid;
		// 米大师描述信息，与透传参数相同
		String midasExt = orderId + "@_@" + owner_appid;
		// Both ext strings are orderId, "@_@" and owner_appid, so order "A1" with app id "100"
		// gives "A1@_@100".
		YSDKApi.buyGoods(false, zoneId, item, Release_Midas_Appkey, appResData, midasExt, ysdkExt, new YSDKCallback(mActivity));
	}
	
	/**
	 * Shows a confirmation dialog on the UI thread: "确定" finishes this activity, while "取消" only
	 * closes the dialog.
	 */
	public static void sdkExit() {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(mActivity)
						.setMessage("确定要退出游戏吗？")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								mActivity.finish();
							}
						})
					    .setNegativeButton("取消",new DialogInterface.OnClickListener() 
					    {
					    	public void onClick(DialogInterface dialog,int which) {
					    	}
					    })
					    .setTitle("提示").show();
			} // end public void run
		}); // end runOnUiThread
	}
	/**
	 * Logs out of YSDK on the UI thread and then notifies Lua through thirdLogoutCallback.
	 */
	public static void sdkLogout() {
		mActivity.runOnUiThread(new Runnable() {	
			public void run() {
				YSDKApi.logout();
				callbackLuaFunc(thirdLogoutCallback, "event=logout");
			} // end public void run
		}); // end runOnUiThread
	}	
	/**
	 * Only the first successful parse is kept, as described at paramInited.
	 */
	public static void initSDK(String sdkParam) {
		if (!paramInited) {
			paramInited = initSdkParam(sdkParam);
		}
	}
	/**
	 * Posts strMsg under key "msg" with the given what to uiHandler; success results travel this
	 * way too, and uiHandler must already exist from onCreate.
	 */
	public static void handleError(final String strMsg,final int what)
	{   
		Message msg = new Message();
		msg.what = what;
		Bundle  bdl = new Bundle();
		bdl.putString("msg", strMsg);
		msg.setData(bdl);
		uiHandler.sendMessage(msg);
	}
	/**
	 * Returns the parsed table, or null when the input or the parse result is null.
	 */
	private static Hashtable<String,String> parsePayParam(String paramStr)
	{
		if(paramStr == null)
		{
			return null;
		}else 
		{			
			Hashtable<String,String> htParams = ParseParamString.parse(paramStr, ";");
			if(htParams == null)
			{
				return null;
			}else 
			{
				return htParams;
			} // end if(htParams == null)
		} // end if(paramStr == null)	
	}
	/**
	 * Stores the Lua function name that uiHandler calls on login events.
	 */
	public static void setThirdLoginCallback(String luaFunc)
	{
		thirdLoginCallback = luaFunc;
	}
	/**
	 * Stores the Lua function name called after logout.
	 */
	public static void setThirdLogoutCallBack(String callbackId)
	{
		thirdLogoutCallback = callbackId;
	}
	/**
	 * Lets the user keep the local account with switchUser(false) or take the incoming one with
	 * switchUser(true); if the chosen switch returns false, YSDK logs out.
	 */
	public void showDiffLogin() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(ThirdActivity.this);
				builder.setTitle("异账号提示");
				builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
				builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showToastTips("选择使用本地账号");
						// 切换账户-使用本地账户
						boolean ret = YSDKApi.switchUser(false);
						if (!ret) {
							YSDKApi.logout();
						}
					}
				});
				builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showToastTips("选择使用拉起账号");
						// 切换账户-使用同步过来的票据
						boolean ret = YSDKApi.switchUser(true);
						if (!ret) {
							YSDKApi.logout();
						}
					}
				});
				
				builder.show();
			}
		});
		
	}
	/**
	 * Turns the stored login record into the string that uiHandler forwards to Lua.
	 */
	public static void letUserLogin() {
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		// A nonzero ret reports LOGIN_FAIL and logs out before any token is read.
		if (ret.ret != 0) {
			handleError("login failed",EventCode.LOGIN_FAIL);
			YSDKApi.logout();
			return;
		}
		String qqAccesstoken = "";
		String wxAccessToken = "";
		String login_result = "";
		Vector<UserToken> utVector = ret.token;
		// Token type 1 fills qqAccesstoken and type 3 fills wxAccessToken; the other types leave
		// both untouched.
		for (int i = 0; i < utVector.size(); i++) {
			UserToken ut = utVector.elementAt(i);
			switch (ut.type) {
			case 1:
				qqAccesstoken = ut.value;
				break;
			case 2:
				String pay_token = ut.value;
				break;
			case 3:
				wxAccessToken = ut.value;
				break;
			case 4:
				String refresh_token = ut.value;
				break;
			default:
				break;
			}
		}
		// Platform 1 yields "openuid=<open_id>;token=token=<QQ
		// token>&ownerappid=<owner_qq_appid>", and platform 2 yields the same with the WX values;
		// platform 7 reports LOGIN_FAIL without logging out, and any other platform sends
		// LOGIN_SUCC with an empty string.
		if (ret.platform == 1) {// 使用QQ登录上来的
			login_result = "openuid=" + ret.open_id + ";token=token="+ qqAccesstoken + "&ownerappid=" + owner_qq_appid;
		} else if (ret.platform == 2) {
			login_result = "openuid=" + ret.open_id + ";token=token="+ wxAccessToken + "&ownerappid=" + owner_wx_appid;
		}else if (ret.platform == 7) {
			handleError("login failed",EventCode.LOGIN_FAIL);
			return;
		}
		handleError(login_result,EventCode.LOGIN_SUCC);
	}
	/**
	 * Same sequence as sdkLogout: YSDK logout, then the Lua logout callback.
	 */
	public static void letUserLogout() {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				YSDKApi.logout();
				callbackLuaFunc(thirdLogoutCallback, "event=logout");
			}
		});
		
	}
	public static void startWaiting() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Already on the UI thread, so stopWaiting's runOnUiThread runs at once and the
				// old dialog is dismissed before mAutoLoginWaitingDlg is replaced.
				stopWaiting();
				mAutoLoginWaitingDlg = new ProgressDialog(mActivity);
				mAutoLoginWaitingDlg.setTitle("登录中...");
				mAutoLoginWaitingDlg.show();
			}
		});
	}
	public static void stopWaiting() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Does nothing when no dialog was created or it is no longer showing.
				if (mAutoLoginWaitingDlg != null
						&& mAutoLoginWaitingDlg.isShowing()) {
					mAutoLoginWaitingDlg.dismiss();
				}
			}
		});
	}

	public static void showToastTips(final String tips) {
		// Called from the showDiffLogin click handlers, which run on the UI thread that Toast
		// needs.
		Toast.makeText(mActivity, tips, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to YSDK, including request 123 from goToAppSetting.
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		YSDKApi.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		YSDKApi.onResume(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Passes intents that reach the running activity to YSDK, as onCreate does with the launch
		// intent.
		YSDKApi.handleIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		YSDKApi.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		YSDKApi.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		YSDKApi.onDestroy(this);
		// Cancels the waiting dialog so it is not left attached to the destroyed activity.
		if (mAutoLoginWaitingDlg != null)
			mAutoLoginWaitingDlg.cancel();
	}

	// ************************ 支付 ****************************
	static void uploadPayInfo(String paycode,String payinfo,String pay_type,String orderId) {
		 // Sends Lua a JSON object with paycode, payinfo, paytype, orderId and the fixed event
		 // "paypoint" through Tools.call_lua; on a JSONException it only prints the stack trace
		 // and nothing is sent.
		 JSONObject message  = new JSONObject();
		 try {
			message.put("paycode", paycode);
			message.put("payinfo", payinfo);
			message.put("paytype", pay_type);
			message.put("event", "paypoint");
			message.put("orderId",orderId);
			Tools.call_lua(message.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
