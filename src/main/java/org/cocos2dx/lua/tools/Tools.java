/*
 * Static bridge that a Lua game layer calls to reach Android services: an embedded web page over
 * the game view, vibration, clipboard, network status, storage paths, APK install, browser launch,
 * bitmap compression and package or app info. InitTools must run first with the main Activity,
 * because nearly every other method reads the shared static Activity and Context it stores and
 * would fail on null before then. UI work is posted to that Activity's UI thread, so callers may
 * invoke these methods from the game thread. Results go back to Lua either as return values or
 * through the stored callback id used by call_lua.
 */
package org.cocos2dx.lua.tools;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.pririfen.base.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Tools {

    private static Context mContext;  
    private static Activity Instance = null;
    private static String luajava_callback = "";
    
    /**
     * Order matters: both static references are assigned before InitWebView, which builds its
     * FrameLayout from mContext.
     */
    public static void InitTools(Activity context){
        Instance = context;
        mContext = context;
        Tools.InitWebView(context);
        Tools.InitcopyString(context);
        ConnectivityHelper.init(context);
        DeviceAdapter.init(context);
    }

    public static void Log(String l){
        Log.i("Tools", l); 
    }
    
    /**
     * Stores the Lua function id that call_lua later targets; until this is called the id stays
     * the empty string.
     */
    public static void set_luajava_callback(String funcId){
        luajava_callback = funcId;
    }
    
    public static void call_lua(String params){
        LuaFuncCallActivity.callbackLuaFunc(luajava_callback, params);
    }
    
    ////////////////////////////Html操作浏览器
    private static MyWebDialog mWebView;  
    /**
     * Default display, captured once in InitWebView and handed to each MyWebDialog built later.
     */
    private static Display display;  //显示的内容
    private static FrameLayout mWebLayout; 
    private static ImageView m_imageView;
    
	/**
	 * Attaches an empty 800 by 640 pixel container, centered over the Activity's content;
	 * openWebView later replaces its layout params with those from MyWebDialog.
	 */
	public static void InitWebView(Activity context)
	{
		//添加到主Activity上
        mWebLayout = new FrameLayout(mContext); 
		FrameLayout.LayoutParams lytp = new FrameLayout.LayoutParams(
				800,640
		);
		lytp.gravity = Gravity.CENTER;
		context.addContentView(mWebLayout, lytp);
        //取得默认显示
		display = context.getWindow().getWindowManager().getDefaultDisplay();
	}
	
	/**
	 * Margins arrive as decimal strings from Lua and are parsed on the UI thread, so a non-numeric
	 * value throws NumberFormatException there rather than in the caller.
	 */
	public static void openWebView(final String url, final String marginTopPct, final String marginBottomPct,
			final String marginLeftPct, final String marginRightPct)
	{
		Instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {  
				float marginTopPctValue = Float.valueOf(marginTopPct);
				float marginBottomPctValue = Float.valueOf(marginBottomPct);
				float marginLeftPctValue = Float.valueOf(marginLeftPct);
				float marginRightPctValue = Float.valueOf(marginRightPct);
				// The dialog is built only on the first call; later calls reuse it with the first
				// call's margins, while the new url still reaches openWebView(url) below.
				if(null == mWebView)
				mWebView = new MyWebDialog(Instance, url, marginTopPctValue, marginBottomPctValue,
						marginLeftPctValue, marginRightPctValue, display); 
				
				mWebLayout.setLayoutParams(mWebView.getParams());
				
				 // 为界面添加开机画面  
		        m_imageView = new ImageView(mContext);  
		        m_imageView.setImageResource(R.drawable.logo_bg); 
		        m_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		        // Added before the web view, so the logo image sits underneath it, because a
		        // FrameLayout draws later children on top.
		        mWebLayout.addView(m_imageView);  
		        mWebLayout.addView(mWebView.openWebView(url));
			}

		});
	}
	
	public static void destroyWebView()
	{
		Instance.runOnUiThread(new Runnable() {

			@Override
			public void run() { 
				// Clears the container but keeps mWebView, so the next openWebView reuses the same
				// dialog.
				if(null != mWebLayout)
					mWebLayout.removeAllViews();
				if(null != mWebView)
					mWebView.destroyWebView();
			}
		});
	}
	
	/**
	 * Sends a crop request for the image at uri with a 1:1 aspect ratio and 320 by 320 output,
	 * returning the bitmap in the result; the Activity receives it under request code 3 in
	 * onActivityResult.
	 */
	public void startPhotoZoom(Uri uri) {  
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        //标识剪切模式  
        intent.putExtra("crop", "true");  
        // 照片的宽高比  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        //照片输出的大小  
        intent.putExtra("outputX", 320);  
        intent.putExtra("outputY", 320);  
        //以Bitmap的形式返回  
        intent.putExtra("return-data", true);  
        // 3 is the request code of the cropped picture.
        Instance.startActivityForResult(intent, 3);
    } 
	////////////////////////////////////////////////////////
	
	//判断SD卡是否存在   
	public static boolean hasSdcard(){  
	    String state = Environment.getExternalStorageState();  
	    if(state.equals(Environment.MEDIA_MOUNTED)){  
	        return true;  
	    }else{  
	        return false;  
	    }  
	}
	
	 public static int getScreenWidth(Context context){  
	        WindowManager manager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);  
	        Display display=manager.getDefaultDisplay();  
	        return display.getWidth();  
	 }
	 public static int getScreenHeight(Context context){  
	        WindowManager manager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);  
	        Display display=manager.getDefaultDisplay();  
	        return display.getHeight();
	}
	
	/**
	 * Always scales the source to 80 by 80 pixels regardless of its aspect ratio, then recycles
	 * the source, so the caller must not use bmp afterwards.
	 */
	public static void compressBmpToFile(Bitmap bmp,String filePath,int maxSize){
        int tmpMaxSize=80;
        double scaleFactor = 0.8;
            
            Bitmap dst = Bitmap.createScaledBitmap(bmp,tmpMaxSize,tmpMaxSize ,false);
            bmp.recycle();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 80;
            dst.compress(Bitmap.CompressFormat.JPEG, options , baos);
            // Size is measured in whole kilobytes by integer division, so 1535 bytes counts as 1
            // KB and passes when maxSize is 1.
            while ( baos.toByteArray().length/1024 > maxSize) {
                baos.reset();//重置baos即清空baos
                // The compound assignment truncates to int each step: 80 becomes 64, then 51, then
                // 40.
                options *= scaleFactor;//每次质量降为原来的80%
                dst.compress(Bitmap.CompressFormat.JPEG, options , baos);//这里压缩options%，把压缩后的数据存放到baos中
            }

            // The recompressed bytes are decoded again so the final file holds the quality chosen
            // in the loop; it is then written out at quality 100.
            Bitmap compressedBitmap = FormatTools.bytes2Bitmap(baos.toByteArray());
            dst.recycle();
            try {
                //if exist srcFile delete it.
                File srcFile = new File(filePath);
                if ( srcFile.exists() ){
                    srcFile.delete();
                }
                srcFile.createNewFile();
                
                //write to srcFile
                FileOutputStream fileOutputStream = new FileOutputStream(srcFile);
                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

                Log.i("Portraits","srcFileSize:"+srcFile.length()/1024);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
            	compressedBitmap.recycle();
            }
	}
	
	/**
	 * Does nothing until InitTools has set the Activity.
	 */
	public static void Vibrate(int milliseconds) {
		if (Tools.Instance == null) {
			return;
		}
		Vibrator vib = (Vibrator) Tools.Instance
				.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	public static void Vibrate(long[] pattern, boolean isRepeat) {
		if (Tools.Instance == null) {
			return;
		}
		Vibrator vib = (Vibrator) Instance
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Repeat index 1 replays the pattern from its second entry, skipping the leading delay; -1
		// plays it once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}
	
	/*
	 * 检测 网络类型
	 */
	public static int GetNetType() {
		return ConnectivityHelper.GetNetType();
	}
	
	public static void GetNetSignal(String func) {
		ConnectivityHelper.GetNetSignal( func);
	}
	
	/**
	 * 删除循环检测
	 */
	public static void StopNetSignalFunc() {
		ConnectivityHelper.StopNetSignalFunc();
	}

	/////////////////////////////////////////////////////////////////复制字符串
	private static  ClipboardManager cmb ;
    /**
     * The clipboard service is fetched only on API level 11 and above.
     */
    public static void InitcopyString(Activity context) {
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) 
    	{ 
    		cmb= (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
    	}
    }
	/**
	 * A null string is only logged and never reaches the clipboard.
	 */
	public static void setClipboardData(String str){
		if (str != null) {
			cmb.setText(str);
		} else {
			Log.d("输入字符串为空", "输入字符串为空");
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String getSDCardPath() {  
	    File sdcardDir = null;
	    
	    // 判断sdcard是否存在
	    boolean sdcardExist = Environment.getExternalStorageState().equals(
	
	            Environment.MEDIA_MOUNTED);
	
	    if(sdcardExist) {
	
	        sdcardDir= Environment.getExternalStorageDirectory();
	
	    }
		// Returns null when external storage is not mounted, so callers must check before building
		// paths on it.
		return sdcardExist ? sdcardDir.getPath() : null;
	}
	
    /**
     * Runs on the UI thread and grants read permission on the content Uri so the package installer
     * can open the file.
     */
    public static void installApk(final String apkName)  {
    	Instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The installer reads the APK through FileProvider (res/xml/filepaths.xml), so the
				// file must lie under one of its folders.
				try{
					// The authority is the package name plus ".fileprovider", which must match the
					// provider declared for this app.
					Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(apkName));
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					mContext.startActivity(intent);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
    }

    /**
     * A malformed url or no matching activity is caught and printed rather than thrown back to
     * Lua.
     */
    public static void openBrowser(final String url){
    	
    	((Activity)mContext).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try{
					Uri uri = Uri.parse(url);  
					Intent it  = new Intent(Intent.ACTION_VIEW,uri);  
					mContext.startActivity(it);  
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
    }
    
    public static String getNameOfPackage(){
    	return mContext.getPackageName();
    }
    
    public static String getAppName(){
    	PackageManager pm = mContext.getPackageManager();
    	String appName = "";
    	try {
			// On any failure the empty string is returned as the app name.
			ApplicationInfo applicationInfo = pm.getApplicationInfo(mContext.getPackageName(),PackageManager.GET_META_DATA);
			appName = pm.getApplicationLabel(applicationInfo).toString();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
        return appName;
    }
    
    public static void openBrowserWithHtmlFile(final String filePath){
    	
    	((Activity)mContext).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				File file =  new File(filePath);
				sendIntent.setDataAndType(Uri.fromFile(file), "text/html");   
				sendIntent.addCategory("android.intent.category.BROWSABLE");
				mContext.startActivity(sendIntent);
			}
		});
    }
    
    public static int getVersionCode(){
    	PackageManager packageManager = mContext.getPackageManager();
    	// Defaults of 1 here and "1.0.0" in getVersionName are returned only when the package
    	// lookup fails.
    	int versionCode = 1;
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	return versionCode;
    }
    
    public static String getVersionName(){
    	PackageManager packageManager = mContext.getPackageManager();
    	String versionName = "1.0.0";
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	return versionName;
    }
    
    public static int getDeviceNotchType() {
        return PhoneInfo.getDeviceNotchType(mContext);
    }

    /**
     * Builds a JSON string with install and update times, version data and a nested
     * applicationInfo object; any failure yields "{}".
     */
    public static String getPackageInfo(){
    	PackageManager packageManager = mContext.getPackageManager();
    	
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			JSONObject pinfo = new JSONObject();
			pinfo.put("firstInstallTime", packageInfo.firstInstallTime);
			pinfo.put("lastUpdateTime", packageInfo.lastUpdateTime);
			pinfo.put("packageName", packageInfo.packageName);
			pinfo.put("versionCode", packageInfo.versionCode);
			pinfo.put("versionName", packageInfo.versionName);
			pinfo.put("sharedUserId", packageInfo.sharedUserId);
			JSONObject applicationInfo = new JSONObject();
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			applicationInfo.put("name",appInfo.name);
			applicationInfo.put("dataDir",appInfo.dataDir);
			applicationInfo.put("nativeLibraryDir",appInfo.nativeLibraryDir);
			applicationInfo.put("targetSdkVersion",appInfo.targetSdkVersion);
			applicationInfo.put("permission",appInfo.permission);
			pinfo.put("applicationInfo", applicationInfo);
			return pinfo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return "{}";
    }
    
    public static String getLocalInfo(){
    	// Fallback with an empty locals array, returned if PhoneInfo throws JSONException.
    	String info = "{\"locals\":[]}";
    	try {
    		info = PhoneInfo.getLocalInfo(mContext);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return info;
    }

	/**
	 * If the package has no launch intent, the null intent throws on getComponent and the method
	 * returns false.
	 */
	public static boolean restart_application() {
		boolean ret = false;
		try {
			PackageManager pm = mContext.getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(mContext
					.getPackageName());
			ComponentName comp = intent.getComponent();
			// A restart task clears the existing task and starts the launcher activity at its root
			// before System.exit ends this process.
			Intent mainIntent = Intent.makeRestartActivityTask(comp);
			mContext.startActivity(mainIntent);
			System.exit(0);
			ret = true;
		} catch (Exception e) {
			ret = false;
			Log.d("", "restart_application: fail!");
		}
		return ret;
	}
}
