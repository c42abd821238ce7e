/*
 * Shows a cancelable rating dialog with three buttons: one opens this app's store listing, one
 * opens FeedbackActivity and closes the dialog, and one only closes it. Each action, and a cancel,
 * is logged to Analytics. Destroying the dialog posts StatusCode.createAlternate() on the default
 * EventBus.
 */
package com.ms.retro.album;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.ms.basepack.AppContext;
import com.ms.basepack.BaseDialogFragment;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.databinding.RatingBinding;
import com.ms.retro.mvvm.activity.FeedbackActivity;
import com.ms.retro.repository.model.StatusCode;
import com.orange.lomo.R;

import org.greenrobot.eventbus.EventBus;

public class RatingDialogFragment extends BaseDialogFragment<RatingBinding> implements
        View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_rating;
    }

    @Override
    protected void initDialog() {
        setCancelable(true);
        getBinding().jumpToStoreButton.setOnClickListener(this);
        getBinding().surveyButton.setOnClickListener(this);
        getBinding().closeButton.setOnClickListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Called on a back press or an outside touch, not by the close button, because dismiss()
        // does not count as a cancel.
        Analytics.logEvent("rating_cancel");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_jump_google_play:
                openGooglePlay();
                break;
            case R.id.bt_rating_survey:
                openSurvey();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted whenever the dialog is destroyed, whichever button closed it.
        EventBus.getDefault().post(StatusCode.createAlternate());
    }

    private void openGooglePlay() {
        // Uses the running app's package name, so the listing opened is always this app's own.
        String applicationId = AppContext.getContext().getPackageName();
        try {
            ActivityUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + applicationId)));
        } catch (ActivityNotFoundException e) {
            // When the market: launch throws ActivityNotFoundException, the same listing is opened
            // as an https URL instead. This path leaves the dialog open.
            ActivityUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + applicationId)));
        }
        Analytics.logEvent("rating_jump_google_play");
    }

    private void openSurvey() {
        ActivityUtils.startActivity(FeedbackActivity.class);
        Analytics.logEvent("rating_open_survey");
        // Unlike the store button, the survey button closes the dialog after launching.
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.trackCustom("page_rating_dialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen("page_rating_dialog");
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
