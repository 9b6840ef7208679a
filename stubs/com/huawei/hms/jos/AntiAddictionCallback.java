/* Stand-in for Huawei Mobile Services (HMS), not served here: only what LoginActivity calls. */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
