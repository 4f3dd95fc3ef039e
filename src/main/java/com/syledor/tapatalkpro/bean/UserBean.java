/*
 * Holds only a user name, and is Serializable so that it can be written to a cache.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/**
 * A forum user, as kept in the following list cache.
 */
public class UserBean implements Serializable {
    private String userName;

    public UserBean(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
