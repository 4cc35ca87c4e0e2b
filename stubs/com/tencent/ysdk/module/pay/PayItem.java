// Stand-in for YSDK's pay item (YSDK is not to be had here): what the game asks to buy.
package com.tencent.ysdk.module.pay;

public class PayItem {
    public String id;
    public String name;
    public String desc;
    public int price;
    public int num;
}
