/*
 * Hosts the feedback survey screen: once the toolbar binding is ready, it gives the toolbar a back
 * arrow and a title, then loads a SurveyFragment into the container as the root fragment.
 */
package com.ms.retro.mvvm.activity;

import androidx.appcompat.widget.Toolbar;

import com.ms.retro.SupportActivity;
import com.ms.retro.databinding.ToolbarBinding;
import com.ms.retro.album.SurveyFragment;
import com.ms.retro.viewmodel.UserViewModel;
import com.orange.lomo.R;

public class FeedbackActivity extends SupportActivity<ToolbarBinding, UserViewModel> {

    @Override
    protected Class<UserViewModel> getViewModelClass() {
        return UserViewModel.class;
    }

    @Override
    protected void onBindingReady(ToolbarBinding binding) {
        super.onBindingReady(binding);
        setupToolbar(getBinding().toolbar);

        // A SurveyFragment already held by the fragment manager is reused. A new one is built only
        // when none is found, so two are never stacked.
        SurveyFragment surveyFragment = findFragment(SurveyFragment.class);

        if(surveyFragment == null){
            surveyFragment = SurveyFragment.newInstance();
        }
        loadRootFragment(R.id.container, surveyFragment);
    }

    /**
     * The navigation click calls onBackPressed() rather than finishing directly.
     */
    private void setupToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_while_24dp);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The title is read from string resources, so it follows the device language.
        getBinding().toolbar.setTitle(getResources().getString(R.string.feedback_title));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
