package com.pririfen.third;

import android.app.Activity;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Takes the SDK's answers for the activity it is made with: login, a wake-up with another account,
 * and pay.
 */
public class YSDKCallback implements UserListener, BuglyListener, PayListener {
	private Activity mActivity;

	public YSDKCallback(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		ThirdActivity.stopWaiting();
		if (ret.ret == 0) {
			ThirdActivity.letUserLogin();
		} else {
			ThirdActivity.handleError(ret.msg, ThirdActivity.EventCode.LOGIN_FAIL);
		}
	}

	@Override
	public void OnWakeupNotify(UserLoginRet incoming) {
		((ThirdActivity) mActivity).showDiffLogin();
	}

	/**
	 * The order id is the part of the pass-through text before "@_@".
	 */
	@Override
	public void OnPayNotify(PayRet ret) {
		String orderId = ret.ysdkExtInfo.split("@_@")[0];
		ThirdActivity.uploadPayInfo(String.valueOf(ret.ret), ret.msg, String.valueOf(ret.platform), orderId);
	}
}
