package com.ms.retro.modles.impl;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r;
import androidx.lifecycle.x;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ms.basepack.BaseModel;
import com.ms.basepack.Singletons;
import com.ms.retro.data.entity.MidasInfo;
import com.ms.retro.data.entity.User;
import com.ms.retro.repository2.AuthState;

/**
 * Singleton holding the signed-in user. Get it through getInstance, since the constructor is
 * private.
 */
public class AuthModel extends BaseModel implements AuthState {

    private final r<FirebaseUser> userLiveData = new r<>();
    private final r<MidasInfo> midasLiveData = new r<>();

    private AuthModel() {
        x.a(userLiveData, (user) -> {
            if (user == null) {
                return null;
            }

            User newUser = new User();
            newUser.setUid(user.W0());
            newUser.setName(user.R0());
            Uri avatar = user.U0();
            newUser.setAvatar(avatar != null ? avatar.toString() : null);

            return newUser;
        });
    }

    private void refreshUser() {
        userLiveData.a(getAuth().b());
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
        return getAuth().b() != null;
    }


    /**
     * The listener forwards each auth-state callback into userLiveData. refreshUser then pushes
     * the current value once, so observers start with a value without waiting for a callback.
     */
    @Override
    public void onCreate() {
        getAuth().a(new FirebaseAuth.a_2() {
            @Override
            public void a(FirebaseAuth firebaseAuth) {
                userLiveData.a(firebaseAuth.b());
            }
        });

        refreshUser();
    }

    @Override
    public LiveData<MidasInfo> getMidasInfo() {
        return midasLiveData;
    }


}
