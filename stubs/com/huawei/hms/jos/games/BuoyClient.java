/* Stand-in for Huawei Mobile Services (HMS), not served here: only what LoginActivity calls. */
package com.huawei.hms.jos.games;

import android.util.Log;

/** The float window is recorded in the log. */
public class BuoyClient {

    /**
     * Only logs here, whereas HMS shows the floating window.
     */
    public void showFloatWindow() {
        Log.i("BuoyClient", "showFloatWindow");
    }
}
