package com.ms.retro.repository.remote;

import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ms.retro.data.model.User2;

/**
 * Provides access to a {@link FirebaseAuth} singleton instance.
 */
public class CurrentUserProvider {

    /**
     * Build the {@link User2} object instance from {@link FirebaseUser}
     *
     * @return a {@link User2} object with attached userUid
     * or null when user not logged in
     */
    User2 buildCurrentUser() {
        FirebaseUser authFirebaseUser = FirebaseAuth
                .getInstance()
                .getCurrentUser();

        if (authFirebaseUser == null) {
            return null;
        }

        User2 newUser = new User2();
        Uri uri = authFirebaseUser.getPhotoUrl();
        // The account may have no photo URI. In that case the avatar stays null instead of calling
        // toString on null.
        newUser.setAvatar(uri != null ? uri.toString() : null);
        newUser.setUid(getUid());
        newUser.setUserName(authFirebaseUser.getDisplayName());

        return newUser;
    }

    /**
     * @return the {@link FirebaseUser} unique user id or
     * null when user not logged in
     */
    String getUid() {
        return FirebaseAuth.getInstance().getUid();
    }
}
