// Stand-in for com.google.firebase:firebase-auth (a sign-in service, not served here): starts
// signed out for each application; only a test's or a run's own call to signIn signs a user in.
// Auth-state listeners are called on the main thread when added and on every sign-in or sign-out,
// as the real SDK does.
package com.google.firebase.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ms.basepack.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final Context app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth(Context app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        Context app = AppContext.getContext();
        // A new application context gets a fresh, signed-out instance with no listeners; the SDK
        // keeps one instance per FirebaseApp.
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        FirebaseUser user = currentUser;
        return user == null ? null : user.getUid();
    }

    /**
     * There is no removeAuthStateListener, unlike the SDK, so a listener stays until the instance
     * is replaced.
     */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        mainHandler.post(() -> listener.onAuthStateChanged(this));
    }

    /** The stand-in's sign-in: the given user becomes the current one. */
    public void signIn(FirebaseUser user) {
        currentUser = user;
        notifyListeners();
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            mainHandler.post(() -> listener.onAuthStateChanged(this));
        }
    }
}
