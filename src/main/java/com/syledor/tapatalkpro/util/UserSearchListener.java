/*
 * Callback with one method that is handed a raw, untyped List of users.
 */
package com.syledor.tapatalkpro.util;

import java.util.List;

public interface UserSearchListener {
    void onUsersFound(List users);
}
