// Stand-in for the presenter that the YSDK browser makes for FullScreenPicView (YSDK is not to be
// had here): it hands itself to the view and gives the view an adapter for the pictures.
package com.tencent.ysdk.framework.web.browser.a.a;

import java.util.ArrayList;

public class FullScreenPicPresenter implements b.a {
    public FullScreenPicPresenter(b.InterfaceC0190b view) {
        view.a(this);
    }

    @Override
    public void a() {
    }

    @Override
    public void a(b.InterfaceC0190b view, ArrayList urls, int index) {
        view.a(new c.a(urls));
        view.a(index);
    }
}
