/*
 * Lists posts in a pull-to-refresh RecyclerViewPlus with paging. Pulling down calls refreshList,
 * pushing up fetches the next page, and the view model's page-end signal can switch push loading
 * off until the next refresh. The like, comment and compose actions run only when LoginChecker
 * reports a login. Any BooleanEvent received while started triggers a refresh; when its value is
 * true, the list also scrolls to the top once the next posts arrive.
 */
package com.ms.retro.album;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.ms.basepack.recyclerview.RecyclerViewPlus;
import com.ms.basepack.recyclerview.SpaceItemDecoration;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.binding.ImageLoaderBinding;
import com.ms.retro.databinding.RecyclerBinding;
import com.ms.retro.repository.model.BooleanEvent;
import com.ms.retro.ui.LoginChecker;
import com.ms.retro.ui.adapter.PostAdapter;
import com.ms.retro.preview.toolbar.BaseListFragment;
import com.ms.retro.ui.contract.Refreshable;
import com.ms.retro.viewmodel.PostViewModel;
import com.orange.lomo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialListFragment extends BaseListFragment<RecyclerBinding, PostViewModel> implements
        Refreshable {

    private PostAdapter postAdapter;
    /**
     * Set by a true BooleanEvent and cleared once the next post emission has scrolled the list to
     * the top.
     */
    private boolean refreshRequested = false;

    public static SocialListFragment newInstance() {
        Bundle args = new Bundle();
        SocialListFragment fragment = new SocialListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DataBindingComponent getDataBindingComponent() {
        return new ImageLoaderBinding(this);
    }

    @Override
    protected Class<PostViewModel> getViewModelClass() {
        return PostViewModel.class;
    }

    public void refreshList() {
        getViewModel().onRefresh();
        // Push loading is switched back on here because page-end states 11 and 13 turn it off.
        getBinding().recyclerView.setPushRefreshEnable(true);
    }

    public void openCompose() {
        if (!LoginChecker.isLoggedIn(getChildFragmentManager())) {
            return;
        }

        // Reuses an existing ComposeFragment instance instead of creating a second one.
        ComposeFragment fragment = findFragment(ComposeFragment.class);
        startFragment(fragment == null
                ? ComposeFragment.newInstance() : fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(BooleanEvent event) {
        // Every event refreshes the list, but only a true value also asks for the scroll to the
        // top.
        if (event.value) {
            refreshRequested = true;
        }
        refreshList();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Analytics.trackCustom("page_social_list");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Analytics.logScreen("page_social_list");
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void handleArguments(Bundle arguments, Bundle savedInstanceState) {
        super.handleArguments(arguments, savedInstanceState);
    }

    @Override
    protected void bindViews(RecyclerBinding binding) {
        postAdapter = new PostAdapter(getDataBindingComponent());
        postAdapter.setOnBindListener((holder, item, position, viewType) -> {
            holder.likeImage.setOnClickListener(v -> {
                if (!LoginChecker.isLoggedIn(getChildFragmentManager())) {
                    return;
                }

                // Like and unlike update the item locally without waiting for the request. The
                // count drops by one but never below zero (0 stays 0, 5 becomes 4), and the like
                // flag is flipped last.
                if (item.isLike()) {
                    getViewModel().dislikePost(item.getId());
                    item.setLikeCount(item.getLikeCount() == 0 ? 0 : item.getLikeCount() - 1);
                } else {
                    getViewModel().likePost(item.getId());
                    item.setLikeCount(item.getLikeCount() + 1);
                }

                item.setLike(!item.isLike());
            });
            holder.commentImage.setOnClickListener(v -> {
                if (!LoginChecker.isLoggedIn(getChildFragmentManager())) {
                    return;
                }

                // The comment dialog is looked up by its tag and retargeted with setPost, so one
                // instance serves every post.
                CommentDialogFragment commentDialogFragment = (CommentDialogFragment) getChildFragmentManager()
                        .findFragmentByTag(CommentDialogFragment.getDialogTag());

                if (commentDialogFragment == null) {
                    commentDialogFragment = CommentDialogFragment.newInstance(item);
                } else {
                    commentDialogFragment.setPost(item);
                }

                // show is skipped while isAdded() returns true.
                if (!commentDialogFragment.isAdded()) {
                    commentDialogFragment.show(getChildFragmentManager());
                }
            });
        });
        binding.recyclerView.setFooterViewText(R.string.loading);
        binding.recyclerView.setLinearLayout();
        binding.recyclerView.setAdapter(postAdapter);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.social_list_item_spacing)));
        binding.recyclerView.setOnPullLoadMoreListener(new RecyclerViewPlus.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                getViewModel().fetchNextPage();
            }
        });

        binding.recyclerView.setColorSchemeResources(
                R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark);

        // Shows the refresh spinner for the first load, which refreshList starts right after.
        getBinding().recyclerView.setRefreshing(true);
        refreshList();
    }

    @Override
    protected void observeData(PostViewModel viewModel) {
        viewModel.getPosts().observe(this, posts -> {
            // Each emission replaces the adapter's items and marks the pending pull or push as
            // finished.
            postAdapter.setItems(posts);
            getBinding().recyclerView.setPullLoadMoreCompleted();
            if (refreshRequested) {
                // The scroll happens once per requested refresh; clearing the flag stops later
                // page loads from jumping to the top.
                getBinding().recyclerView.scrollToTop();
                refreshRequested = false;
            }
        });
        viewModel.getPageEndSignal().observe(this, result -> {
            int state;
            // A null signal is treated as state 11.
            if (result == null) {
                state = 11;
            } else {
                state = result;
            }

            postAdapter.setLoadMoreState(state);
            // Each signal ends the load that sent it, so its footer does not stay.
            getBinding().recyclerView.setPullLoadMoreCompleted();
            // States 11 and 13 disable push loading until refreshList enables it again; any other
            // state leaves it unchanged.
            switch (state) {
                case 11:
                case 13:
                    getBinding().recyclerView.setPushRefreshEnable(false);
                    break;
            }
        });
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.inflateMenu(R.menu.toolbar_social_list);
        toolbar.setTitle(R.string.social_list_title);
        // Only the compose item is handled; other ids return false, so their clicks are not
        // consumed.
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.toolbar_social_compose:
                    openCompose();
                    return true;
            }

            return false;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social;
    }
}
