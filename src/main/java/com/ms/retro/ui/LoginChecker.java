/*
 * Reports whether a user is signed in by asking the shared AuthModel instance.
 */
package com.ms.retro.ui;

import androidx.fragment.app.FragmentManager;

import com.ms.retro.modles.impl.AuthModel;

public class LoginChecker {


    public static boolean isLoggedIn(FragmentManager fragmentManager) {
        if (AuthModel.getInstance().isLoggedIn()) {
            return true;
        }
        return false;
    }
}
