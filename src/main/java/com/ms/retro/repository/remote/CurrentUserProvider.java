package com.ms.retro.repository.remote;

import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ms.retro.data.model.UserDocument;

/**
 * Provides access to a {@link FirebaseAuth} singleton instance.
 */
public class CurrentUserProvider {

    /**
     * Build the {@link UserDocument} object instance from {@link FirebaseUser}
     *
     * @return a {@link UserDocument} object with attached userUid
     * or null when user not logged in
     */
    UserDocument buildCurrentUser() {
        FirebaseUser authFirebaseUser = FirebaseAuth
                .getInstance()
                .getCurrentUser();

        if (authFirebaseUser == null) {
            return null;
        }

        UserDocument newUser = new UserDocument();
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
