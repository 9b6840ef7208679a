/* Stand-in for Huawei Mobile Services (HMS), not served here: only what LoginActivity calls. */
package com.huawei.hms.jos.games;

import android.app.Activity;

public class Games {

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
