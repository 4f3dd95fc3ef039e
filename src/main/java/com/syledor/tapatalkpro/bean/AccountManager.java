/*
 * One instance is created when the class loads; its user id is -1, which StringUtils sends as
 * user_id with every feed action.
 */
package com.syledor.tapatalkpro.bean;

/**
 * The signed-in Tapatalk account. Signing in is not part of this code, so no account is held and
 * the user id stays -1.
 */
public final class AccountManager {
    private static final AccountManager instance = new AccountManager();

    private int userId = -1;

    public static AccountManager getInstance() {
        return instance;
    }

    public int getUserId() {
        return userId;
    }
}
