/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served here): a small working
 * replacement with the one call the app makes. request() emits true when every permission is granted,
 * asking the system through a headless fragment for those that are not granted yet.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final RequestFragment fragment;

    /** Adds the headless fragment at once (from the activity's onCreate), not during a later fragment callback. */
    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment found = (RequestFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new RequestFragment();
            manager.beginTransaction().add(found, TAG).commitNow();
        }
        fragment = found;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        // With no permissions this emits true, whereas the real library throws
        // IllegalArgumentException when it is given none.
        if (granted) {
            return Observable.just(true);
        }
        PublishSubject<Boolean> result = PublishSubject.create();
        fragment.results = result;
        // The system dialog is asked for as soon as request() is called, whereas the real library
        // asks only when the Observable is subscribed.
        fragment.requestPermissions(permissions, 42);
        return result;
    }

    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> results;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (results != null) {
                results.onNext(granted);
                results.onComplete();
            }
        }
    }
}
