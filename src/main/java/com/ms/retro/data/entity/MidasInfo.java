/*
 * Mutable holder for a token and a uid. Its setters return this so both can be set in one chained
 * expression, and toString prints both values.
 */
package com.ms.retro.data.entity;

public class MidasInfo {
    private String token;
    private String uid;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public MidasInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public MidasInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public String toString() {
        return "MidasInfo{" +
                "token='" + token + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
