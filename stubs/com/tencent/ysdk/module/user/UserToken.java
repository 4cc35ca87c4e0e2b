// Stand-in for YSDK's login token (YSDK is not to be had here). type: 1 QQ access, 2 QQ pay,
// 3 WX access, 4 WX refresh.
package com.tencent.ysdk.module.user;

public class UserToken {
    public int type;
    public String value;

    public UserToken(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
