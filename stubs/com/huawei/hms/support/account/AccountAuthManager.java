/* Stand-in for Huawei Mobile Services (HMS), not served here: only what LoginActivity calls. */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

/** Remembers the account that last signed in on the account screen. */
public class AccountAuthManager {
    private static AuthAccount signedInAccount;

    /**
     * Activity and params are ignored here, whereas HMS builds the service from them.
     */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /** The account screen's result carries the account as displayName, openId and unionId extras. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra("openId")) {
            return Task.failure(new ApiException(2001));
        }
        signedInAccount = new AuthAccount(data.getStringExtra("displayName"), data.getStringExtra("openId"),
                data.getStringExtra("unionId"));
        return Task.success(signedInAccount);
    }

    public static AuthAccount getSignedInAccount() {
        return signedInAccount;
    }

    /** For tests: forgets the signed-in account. */
    public static void signOut() {
        signedInAccount = null;
    }
}
