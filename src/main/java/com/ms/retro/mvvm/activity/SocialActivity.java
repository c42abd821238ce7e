/*
 * Hosts the social list. When the base class hands over the intent, it loads a SocialListFragment
 * into the social container as the root fragment.
 */
package com.ms.retro.mvvm.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ms.basepack.BaseViewModel;
import com.ms.retro.SupportActivity;
import com.ms.retro.databinding.AbstractFrameBinding;
import com.ms.retro.album.SocialListFragment;
import com.orange.lomo.R;

public class SocialActivity extends SupportActivity<AbstractFrameBinding, BaseViewModel> {
    @Override
    protected Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        super.handleIntent(intent, savedInstanceState);

        // A SocialListFragment already present is reused, so handling the intent again doesn't
        // stack a second one.
        SocialListFragment socialListFragment = findFragment(SocialListFragment.class);

        if(socialListFragment ==  null){
            socialListFragment = SocialListFragment.newInstance();
        }
        loadRootFragment(R.id.social_container, socialListFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social;
    }
}
