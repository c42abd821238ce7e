// Stand-in for the Ogury SDK (io.presage 3.x), which is not served here.
package io.presage.common;

public class AdConfig {
    final String adUnitId;

    public AdConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
