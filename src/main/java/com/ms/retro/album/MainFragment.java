/*
 * Home container. bindViews builds the two-page pager and hands this fragment and the view model
 * to the binding, and the view model calls back through LoadStateView to switch pages or open the
 * social activity. EventBus page requests are received only between onStart and onStop.
 * observeData merges each delivery of stored photos into the view model's in-memory list.
 */
package com.ms.retro.album;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ms.retro.BaseFragment;
import com.ms.retro.databinding.PagerBaseBinding;
import com.ms.retro.ui.contract.LoadStateView;
import com.ms.retro.mvvm.activity.SocialActivity;
import com.ms.retro.mvvm.common.PhotoManager;
import com.ms.retro.repository.model.LimitBuilder;
import com.ms.retro.ui.adapter.TabPagerAdapter;
import com.ms.retro.viewmodel.MainViewModel;
import com.orange.lomo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen (fragment_main): a pager of the camera page and the album page, and two buttons
 * that MainViewModel routes back here as a LoadStateView: the camera button shows the camera
 * page, the social button opens the social feed. A posted LimitBuilder switches to the page at its
 * limit (0 camera, 1 album).
 */
public class MainFragment extends BaseFragment<PagerBaseBinding, MainViewModel> implements LoadStateView {

    /**
     * Pager indexes; they follow the order in which bindViews adds the pages, so reordering the
     * pages means changing these too.
     */
    static final int PAGE_CAMERA = 0;
    static final int PAGE_ALBUM = 1;

    private PhotoManager photoManager;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Shares and saves the album's photos.
     */
    public PhotoManager getPhotoManager() {
        return photoManager;
    }

    /**
     * Created here, before this fragment's ON_CREATE, so the manager has its context when it
     * handles that event.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoManager = new PhotoManager(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    protected void bindViews(PagerBaseBinding binding) {
        List<Fragment> pages = new ArrayList<>();
        pages.add(new CameraPageFragment());
        pages.add(AlbumFragment.newInstance());
        // The pages are created anew each time the views are bound, and the child fragment manager
        // ties them to this fragment.
        binding.pager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), pages, null));
        // Both go in as binding variables: this fragment as photoItem and the view model as
        // selectionHandler.
        binding.setPhotoItem(this);
        binding.setSelectionHandler(getViewModel());
    }

    /**
     * The album and the camera thumbnail read the in-memory photo list: it is filled from the
     * database (newest first), and each photo added later is put in front.
     */
    @Override
    protected void observeData(MainViewModel viewModel) {
        viewModel.getImages().observe(this, images -> {
            // While the list is empty, a delivery replaces it outright.
            if (viewModel.isImageListEmpty()) {
                viewModel.setImages(images);
            } else if (images != null) {
                // Oldest first, so photos saved between two deliveries keep their order; photos
                // already held are skipped.
                for (int i = images.size() - 1; i >= 0; i--) {
                    viewModel.addImage(images.get(i));
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a LimitBuilder posted while this fragment is stopped
        // is not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageEvent(LimitBuilder event) {
        // The limit is used directly as the page index, so senders pass PAGE_CAMERA or PAGE_ALBUM;
        // false jumps without smooth scrolling.
        getBinding().pager.setCurrentItem(event.limit, false);
    }

    @Override
    public void showLoading() {
        // showLoading serves as the camera button's callback here: it jumps to the camera page
        // without animation.
        getBinding().pager.setCurrentItem(PAGE_CAMERA, false);
    }

    @Override
    public void showContent() {
        // showContent opens the social feed as a separate activity.
        startActivity(new Intent(getContext(), SocialActivity.class));
    }

    /**
     * Nothing to show on the home itself: the album page holds the photos.
     */
    @Override
    public void showEmpty() {
        getBinding().pager.setCurrentItem(PAGE_ALBUM, false);
    }
}
