/* Stand-in for Huawei Mobile Services (HMS), not served here: only what LoginActivity calls. */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

/** Init succeeds unless a test has asked the next one to fail; it keeps the anti-addiction callback. */
public class JosAppsClient {
    private static int nextInitFailure;
    private static AntiAddictionCallback antiAddictionCallback;

    /**
     * Here init only stores the callback and returns a finished task, whereas HMS init goes
     * through HMS Core.
     */
    public Task<Void> init(AppParams appParams) {
        antiAddictionCallback = appParams.antiAddictionCallback;
        int statusCode = nextInitFailure;
        nextInitFailure = 0;
        return statusCode == 0 ? Task.<Void>success(null) : Task.<Void>failure(new ApiException(statusCode));
    }

    /** For tests: the next init fails once with this status code. */
    public static void failNextInit(int statusCode) {
        nextInitFailure = statusCode;
    }

    /** For tests: HMS anti-addiction tells the game to exit. */
    public static void fireAntiAddictionExit() {
        antiAddictionCallback.onExit();
    }
}
