// Stand-in for the Ogury consent manager (com.ogury.consent.manager), which is not served here.
package com.ogury.consent.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * No consent form is shown: ask completes on the next main-loop turn with NO_ANSWER.
 */
public class ConsentManager {

    public enum Answer {
        FULL_APPROVAL, PARTIAL_APPROVAL, REFUSAL, NO_ANSWER
    }

    public static void ask(Activity activity, String assetKey, final ConsentListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Answer.NO_ANSWER);
            }
        });
    }
}
