/*
 * Returns the current value of AuthModel's user LiveData; that is null while no value has been
 * set.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import com.google.firebase.auth.FirebaseUser;
import com.ms.basepack.BaseViewModel;
import com.ms.retro.modles.impl.AuthModel;

public class UserViewModel extends BaseViewModel {

    public UserViewModel(Application application) {
        super(application);
    }

    public FirebaseUser getCurrentUser() {
        return AuthModel.getInstance().getUser().getValue();
    }

}
