/* Stand-in for Huawei Mobile Services (HMS), not served here: only what LoginActivity calls. */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

/** Loads the player of the signed-in account. */
public class PlayersClient {
    private static Integer loadFailure;

    public Task<Player> getGamePlayer() {
        AuthAccount account = AccountAuthManager.getSignedInAccount();
        if (account == null) {
            return Task.failure(new ApiException(7018));
        }
        if (loadFailure != null) {
            return Task.failure(new ApiException(loadFailure));
        }
        return Task.success(new Player(account));
    }

    /** For tests: loading fails with this status code (an account not verified) until set to null. */
    public static void failLoad(Integer statusCode) {
        loadFailure = statusCode;
    }
}
