// Stand-in for the Ogury SDK (io.presage 3.x), which is not served here.
package io.presage.common.network.models;

public class RewardItem {
    final String name;
    final String value;

    public RewardItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
