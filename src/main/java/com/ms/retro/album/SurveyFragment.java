/*
 * Shows a feedback survey with two checkbox questions, a free-text answer, an email field and two
 * extra options, bound through data binding to four item objects. On submit, the answers are
 * logged as one Analytics event if anything besides the email was given. Either way the screen
 * then closes and the survey_complete_tips toast is shown. The fragment posts
 * StatusCode.createDefault() on the default EventBus when its views are bound, and
 * StatusCode.createAlternate() when it is destroyed.
 */
package com.ms.retro.album;

import android.os.Bundle;

import com.google.firebase.auth.FirebaseUser;
import com.ms.basepack.ui.widget.ToastHelper;
import com.ms.basepack.ui.StringUtils;
import com.ms.retro.BaseFragment;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.databinding.SurveyBaseBinding;
import com.ms.retro.data.entity.SurveyCommentItem;
import com.ms.retro.data.entity.SurveyItem;
import com.ms.retro.repository.model.StatusCode;
import com.ms.retro.viewmodel.UserViewModel;
import com.orange.lomo.R;

import org.greenrobot.eventbus.EventBus;

public class SurveyFragment extends BaseFragment<SurveyBaseBinding, UserViewModel> {

    private final SurveyItem centerItem = new SurveyItem();
    private SurveyItem googleItem = new SurveyItem();
    private SurveyCommentItem otherItem = new SurveyCommentItem();
    private SurveyCommentItem emailItem = new SurveyCommentItem();

    public static SurveyFragment newInstance() {
        Bundle args = new Bundle();
        SurveyFragment fragment = new SurveyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The email alone does not count: a filled-in email with nothing checked and no other comment
     * logs nothing. The arguments alternate a label and its value, ending with the two option
     * states under "drawer_center" and "drawer_google".
     */
    private void submitSurvey() {
        if (centerItem.isChecked() || googleItem.isChecked()
                || !StringUtils.isEmpty(otherItem.getComment())
                || getBinding().optionOne.isChecked()
                || getBinding().optionTwo.isChecked()) {
            Analytics.logEvent("survey_content",
                    centerItem.getTitle(),
                    String.valueOf(centerItem.isChecked()),
                    googleItem.getTitle(),
                    String.valueOf(googleItem.isChecked()),
                    otherItem.getTitle(),
                    otherItem.getComment(),
                    emailItem.getTitle(),
                    emailItem.getComment(),
                    "drawer_center",
                    String.valueOf(getBinding().optionOne.isChecked()),
                    "drawer_google",
                    String.valueOf(getBinding().optionTwo.isChecked()));
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Analytics.trackCustom("page_feedback");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Analytics.logScreen("page_feedback");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_survey;
    }

    @Override
    protected Class<UserViewModel> getViewModelClass() {
        return UserViewModel.class;
    }

    @Override
    protected void bindViews(SurveyBaseBinding binding) {
        // Pairs with the alternate status posted in onDestroy.
        EventBus.getDefault().post(StatusCode.createDefault());

        binding.setSurveyItem(centerItem);
        binding.setOtherSurveyItem(googleItem);
        binding.setSurveyComment(otherItem);
        binding.setOtherSurveyComment(emailItem);

        // The two questions get ids 1 and 2, the other comment gets 3 and the email gets 0; all
        // titles come from string resources.
        centerItem.setId(1).setTitle(getString(R.string.survey_question_1));
        googleItem.setId(2).setTitle(getString(R.string.survey_question_2));
        otherItem.setId(3).setTitle(getString(R.string.survey_question_other));
        emailItem.setId(0).setTitle(getString(R.string.survey_email));

        FirebaseUser user = getViewModel().getCurrentUser();
        // For a signed-in user, the email comment is prefilled from getEmail() and its input is locked.
        if (user != null) {
            emailItem.setComment(user.getEmail());
            binding.includeFour.input.setEnabled(false);
        }

        binding.submitButton.setOnClickListener(v -> {
            // Logging, popOrFinish and the toast run in this order on every tap, even when
            // submitSurvey logged nothing.
            submitSurvey();
            popOrFinish();
            ToastHelper.showLong(R.string.survey_complete_tips);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, after the default status sent from bindViews.
        EventBus.getDefault().post(StatusCode.createAlternate());
    }
}
