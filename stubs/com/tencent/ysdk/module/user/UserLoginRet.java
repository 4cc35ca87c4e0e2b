// Stand-in for YSDK's login record (YSDK is not to be had here). flag and ret are 0 for a valid
// record; platform is 1 for QQ and 2 for WX.
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserLoginRet {
    public int flag;
    public int ret;
    public String msg = "";
    public int platform;
    public String open_id = "";
    public Vector<UserToken> token = new Vector<>();
}
