// Stand-in for the YSDK browser's full-screen picture contract (YSDK is not to be had here): the
// presenter (a) and the view (InterfaceC0190b) that FullScreenPicView implements.
package com.tencent.ysdk.framework.web.browser.a.a;

import java.util.ArrayList;

public class b {
    public interface a {
        // Start.
        void a();

        // Show urls in view from index on.
        void a(InterfaceC0190b view, ArrayList urls, int index);
    }

    public interface InterfaceC0190b {
        // Close.
        void a();

        // Select a page.
        void a(int currentItem);

        void a(c.a adapter);

        // Take the presenter.
        void a(Object presenter);
    }
}
