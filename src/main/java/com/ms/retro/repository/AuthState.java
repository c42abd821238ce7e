/*
 * Exposes whether a user is logged in, plus observable Firebase user and MidasInfo data.
 */
package com.ms.retro.repository;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseUser;
import com.ms.retro.data.entity.MidasInfo;

public interface AuthState {
    boolean isLoggedIn();

    LiveData<FirebaseUser> getUser();

    LiveData<MidasInfo> getMidasInfo();
}
