// Stand-in for YSDK's pay listener (YSDK is not to be had here).
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
