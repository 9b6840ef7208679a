/* Stand-in for Huawei Mobile Services (HMS), not served here: only what LoginActivity calls. */
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player {
    private final AuthAccount account;
    private final String signTs = String.valueOf(System.currentTimeMillis());

    public Player(AuthAccount account) {
        this.account = account;
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public String getPlayerId() {
        return account.getOpenId();
    }

    /**
     * Always 0 here, unlike HMS, which gives the player's level.
     */
    public int getLevel() {
        return 0;
    }

    public String getSignTs() {
        return signTs;
    }

    /** A stand-in signs nothing: this only ties the player to the timestamp. */
    public String getPlayerSign() {
        return Integer.toHexString((getPlayerId() + signTs).hashCode());
    }
}
