// Stand-in for YSDK's platform enum (YSDK is not to be had here): the platforms this game signs in on.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    // The order gives each its number in UserLoginRet.platform: None 0, QQ 1, WX 2.
    None, QQ, WX;

    public static ePlatform getEnum(int platform) {
        return platform == 1 ? QQ : platform == 2 ? WX : None;
    }
}
