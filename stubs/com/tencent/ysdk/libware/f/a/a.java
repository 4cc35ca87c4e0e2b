// Stand-in for YSDK's resource helper (YSDK is not to be had here): looks up ids by name in the
// app's package.
package com.tencent.ysdk.libware.f.a;

import android.content.Context;

public class a {
    // The application context, kept by YSDKApi.onCreate.
    public static Context context;

    // A layout's id.
    public static int c(String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    // A view's id.
    public static int d(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
