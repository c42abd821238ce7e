// Stand-in for the Ogury consent manager (com.ogury.consent.manager), which is not served here.
package com.ogury.consent.manager;

import com.ogury.consent.manager.util.consent.ConsentException;

public interface ConsentListener {
    void onComplete(ConsentManager.Answer answer);

    void onError(ConsentException exception);
}
