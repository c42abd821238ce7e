// Stand-in for com.google.firebase:firebase-auth (not served here): FirebaseUser, the signed-in
// account's profile as FirebaseAuth's stand-in holds it.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Unlike the real FirebaseUser, which is abstract and never built by the app, this stub is a plain
 * class with a public constructor and only four getters.
 */
public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    public FirebaseUser(String uid, String displayName, String email, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
