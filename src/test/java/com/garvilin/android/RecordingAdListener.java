/*
 * Implements the SDK's ad listener by appending one string per callback to a list, so a test can
 * compare the whole event order with one equals check.
 */
package com.garvilin.android;

import com.elbefen.mediation_common.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each ad event by name, an error as "error:" and its message.
 */
final class RecordingAdListener implements IAdListener {
    final List<String> events = new ArrayList<>();

    @Override
    public void onAdLoaded() {
        events.add("loaded");
    }

    @Override
    public void onAdError(String error) {
        // The prefix lets a test match any error with contains and still compare the exact
        // message.
        events.add("error:" + error);
    }

    @Override
    public void onAdClick() {
        events.add("click");
    }

    @Override
    public void onAdShow() {
        events.add("show");
    }

    @Override
    public void onAdClose() {
        events.add("close");
    }

    @Override
    public void onAdComplete() {
        events.add("complete");
    }
}
