// Stand-in for the YSDK browser's log tag (YSDK is not to be had here).
package com.tencent.ysdk.framework.web.browser.a.a;

public class a {
    public static final String a = "Browser";
}
