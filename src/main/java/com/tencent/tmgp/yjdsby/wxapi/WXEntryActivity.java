/*
 * Inherits all behaviour from YSDKWXEntryActivity and adds nothing.
 */
package com.tencent.tmgp.yjdsby.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {
}
