// Stand-in for the Ogury consent manager (com.ogury.consent.manager), which is not served here.
package com.ogury.consent.manager.util.consent;

public class ConsentException extends Exception {
}
