// Stand-in for YSDK's pay result (YSDK is not to be had here). ret is 0 for paid, 1 for unpaid.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public String msg;
    public int platform;
    // The pass-through text that the game handed to buyGoods.
    public String ysdkExtInfo;
}
