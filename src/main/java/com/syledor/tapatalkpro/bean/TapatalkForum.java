package com.syledor.tapatalkpro.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A forum in the directory: its id, API url and the account used on it.
 */
public class TapatalkForum implements Serializable {
    private Integer id;
    private String url;
    private String userName;
    private String password;

    public TapatalkForum() {
    }

    /**
     * Reads a forum as the directory service sends it.
     */
    public TapatalkForum(JSONObject json) {
        // Missing fields become 0 and "", following optInt and optString.
        id = json.optInt("id");
        url = json.optString("url");
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
