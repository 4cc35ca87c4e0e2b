// Stand-in for YSDK's user listener (YSDK is not to be had here).
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    // The app was woken with an account (incoming) that differs from the local login.
    void OnWakeupNotify(UserLoginRet incoming);
}
