/*
 * Exposes the Firebase signed-in user as LiveData, with one instance obtained through Singletons.
 * onCreate registers an auth-state listener that posts the current user on every change, then
 * posts once straight away. That way observers get a value even if no change ever fires.
 * isLoggedIn asks FirebaseAuth directly rather than reading the LiveData, so it can be current
 * before a posted value is delivered.
 */
package com.ms.retro.modles.impl;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ms.basepack.BaseModel;
import com.ms.basepack.Singletons;
import com.ms.retro.data.entity.MidasInfo;
import com.ms.retro.data.entity.User;
import com.ms.retro.repository.AuthState;

public class AuthModel extends BaseModel implements AuthState {

    private final MutableLiveData<FirebaseUser> userLiveData = new MutableLiveData<>();
    private final MutableLiveData<MidasInfo> midasLiveData = new MutableLiveData<>();

    private AuthModel() {
        Transformations.map(userLiveData, (user) -> {
            if (user == null) {
                return null;
            }

            User newUser = new User();
            newUser.setUid(user.getUid());
            newUser.setName(user.getDisplayName());
            Uri avatar = user.getPhotoUrl();
            // getPhotoUrl can be null for accounts without a photo, so the avatar stays null
            // instead of calling toString on null.
            newUser.setAvatar(avatar != null ? avatar.toString() : null);

            return newUser;
        });
    }

    private void refreshUser() {
        // postValue lets this run off the main thread. Observers get the value later on the main
        // thread, and only the last of several quick posts is seen.
        userLiveData.postValue(getAuth().getCurrentUser());
    }

    private FirebaseAuth getAuth() {
        return FirebaseAuth.getInstance();
    }

    public static AuthState getInstance() {
        return Singletons.getInstance(AuthModel.class);
    }

    @Override
    public LiveData<FirebaseUser> getUser() {
        return userLiveData;
    }

    @Override
    public boolean isLoggedIn() {
        return getAuth().getCurrentUser() != null;
    }


    @Override
    public void onCreate() {
        getAuth().addAuthStateListener(new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                // After sign-out getCurrentUser is null, so observers receive null as the
                // signed-out state.
                userLiveData.postValue(firebaseAuth.getCurrentUser());
            }
        });

        // Registering the listener must come before this post so no change between the two steps
        // is lost.
        refreshUser();
    }

    @Override
    public LiveData<MidasInfo> getMidasInfo() {
        return midasLiveData;
    }


}
