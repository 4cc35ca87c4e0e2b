// Stand-in for YSDK's crash-report listener (YSDK is not to be had here). Nothing reports crashes
// here, so it is never called back.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
}
