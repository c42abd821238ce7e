/*
 * Shows the images of an activity-scoped ImageViewModel in a ViewPager, opening at the position
 * passed to newInstance. As pages change, that position is kept in step in both the view model and
 * a ShakeDetector. The current position also drives the shared-element enter transition, whose
 * callback maps names to the views of the page on screen. While the screen is resumed, a listener
 * on the ShakeDetector saves the image it reports to the gallery through PhotoManager. EventBus
 * clicks either queue an update for the image or close the activity, and a banner ad is configured
 * and preloaded once the activity is created.
 */
package com.ms.retro.album;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ms.retro.BaseFragment;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.databinding.BannerBinding;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.common.PhotoManager;
import com.ms.retro.mvvm.common.SharedElementTransition;
import com.ms.retro.mvvm.util.AppSettings;
import com.ms.retro.mvvm.util.ImageFileUtils;
import com.ms.retro.repository.model.EmptyMarkerEvent;
import com.ms.retro.repository.model.ImageViewTarget;
import com.ms.retro.repository.ItemListener;
import com.ms.retro.repository.ShakeDetector;
import com.ms.retro.ui.adapter.PhotoPagerAdapter;
import com.ms.retro.viewmodel.ImageViewModel;
import com.ms.retro.viewmodel.SaveImageViewModel;
import com.orange.lomo.R;
import com.elbefen.mediation_common.AdSize;
import com.elbefen.mediation_common.IAdListener;

import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewFragment extends BaseFragment<BannerBinding, SaveImageViewModel> implements ViewPager.OnPageChangeListener {

    /**
     * Created in bindViews. The live-data observer fills it only while it is still empty.
     */
    private PhotoPagerAdapter pagerAdapter;
    private PhotoManager photoManager;
    /**
     * Obtained from the activity's ViewModelProvider, so other fragments of that activity share
     * it. It holds the current position across page changes.
     */
    private ImageViewModel imageViewModel;
    /**
     * The image source of imageViewModel. This fragment sets its position and enabled state, and
     * nulls it in onDestroy.
     */
    private ShakeDetector<Image> imageSelectionController;
    /**
     * Maps transition names to views on the page at index imageViewModel.getCurrentPosition(). The argument
     * only picks which image's id builds the names. Returns an empty map while that page has no
     * view.
     */
    private final SharedElementTransition.SharedViewsProvider sharedElementMapper = position -> {
        Map<String, View> sharedViews = new ArrayMap<>();

        // The cast assumes that the pager adapter's items are Fragments.
        View currentPage = ((Fragment) getBinding().viewPager.getAdapter().instantiateItem(
                getBinding().viewPager, imageViewModel.getCurrentPosition())).getView();
        if (currentPage == null) {
            return sharedViews;
        }

        Image image = imageViewModel.getImage(position);
        // These bare prefixes, with no id, are the names used when there is no image at that
        // position.
        String prefix = "photo_";
        String framePrefix = "photo_frame_";
        String signPrefix = "photo_sign_";
        String maskingPrefix = "photo_masking_";

        // Defaults to true, so without an image the masking view is left out. With an image it is
        // left out only when the alpha is exactly 0; for example, alpha 0.5 gives false, so an
        // existing masking view is mapped too.
        boolean transparency = true;
        if (image != null) {
            prefix = "photo_" + image.getId();
            framePrefix = "photo_frame_" + image.getId();
            signPrefix = "photo_sign_" + image.getId();
            maskingPrefix = "photo_masking_" + image.getId();
            transparency = image.getAlpha() == 0.f;
        }

        sharedViews.put(prefix, currentPage.findViewById(R.id.iv_photo));
        sharedViews.put(framePrefix, currentPage.findViewById(R.id.iv_photo_frame));
        sharedViews.put(signPrefix, currentPage.findViewById(R.id.tv_sign));
        View masking = currentPage.findViewById(R.id.iv_masking);
        if (masking != null && !transparency) {
            sharedViews.put(maskingPrefix, masking);
        }
        return sharedViews;
    };
    /**
     * Saves the image to the gallery through photoManager; active only between onResume and onPause.
     */
    private final ItemListener<Image> imageSelectionListener = image -> ImageFileUtils.saveToGallery(
            photoManager, image);


    /**
     * The position is stored under "photo_position", and handleArguments reads it back into the
     * view model.
     */
    public static PreviewFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("photo_position", position);
        PreviewFragment frag = new PreviewFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Returns the class of the view model object associated with this fragment.
     *
     * @return return view model class
     */
    @Override
    protected Class<SaveImageViewModel> getViewModelClass() {
        return SaveImageViewModel.class;
    }

    /**
     * The shared element callback is registered before anything else. postponeEnterTransition()
     * runs only on a fresh start, not when restoring saved state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerSharedElementCallback();

        if (savedInstanceState == null) {
            postponeEnterTransition();
        }
        initAd();
    }

    /**
     * Sets the banner to the standard banner size, attaches a listener whose callbacks only write
     * to the debug log under the "Preview" tag, and preloads the ad with the host activity.
     */
    private void initAd() {
        getBinding().bannerAd.setPid("YOUR_BANNER_PLACEMENT_ID");
        //设置广告尺寸
        getBinding().bannerAd.setADSize(AdSize.BANNER);
        //直接配置广告的监听
        getBinding().bannerAd.setAdListener(new IAdListener() {
            @Override
            public void onAdClose() {
                Log.d("Preview", "onAdClose");
                /**广告关闭的回调*/
            }

            @Override
            public void onAdShow() {
                Log.d("Preview", "onAdShow");
                /**广告曝光成功的回调*/
            }

            @Override
            public void onAdError(String msg) {
                Log.d("Preview", "onAdError:" + msg);
                /**广告加载或展示失败回调*/
            }

            @Override
            public void onAdClick() {
                Log.d("Preview", "onAdClick");
                /*用户点击广告的回调*/
            }

            @Override
            public void onAdLoaded() {
                Log.d("Preview", "onAdLoaded");
                /*广告加载成功并且可以进入展示的回调*/
            }

            @Override
            public void onAdComplete() {
                Log.d("Preview", "onAdComplete");
                /*视频广告播放完成回调*/
            }
        });
        //加载广告
        getBinding().bannerAd.preload(getActivity());
    }

    /**
     * Writes straight to imageViewModel, so it must not be called before handleArguments assigns
     * that field.
     */
    public void setPosition(int position) {
        imageViewModel.setCurrentPosition(position);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Returns a no-op animator, so fragment transactions on this screen do not animate.
        return new DefaultNoAnimator();
    }

    @Override
    protected void handleArguments(Bundle arguments, Bundle savedInstanceState) {
        // imageViewModel must be assigned before setPosition and getImageSource below use it.
        imageViewModel = ViewModelProviders.of(requireActivity()).get(
                ImageViewModel.class);

        Bundle argument = getArguments();
        if (argument != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without the key opens at
            // the first image.
            int clickPosition = argument.getInt("photo_position");
            setPosition(clickPosition);
        }

        imageSelectionController = imageViewModel.getImageSource();

        // Used by imageSelectionListener to save images, and returned by getPhotoManager.
        photoManager = new PhotoManager(this);
    }

    @Override
    protected void bindViews(BannerBinding binding) {
        registerForContextMenu(binding.viewPager);
        pagerAdapter = new PhotoPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // With this fragment as the page listener, onPageSelected keeps both positions in sync.
        binding.viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void observeData(SaveImageViewModel viewModel) {
        // The adapter is filled only while empty, so later emissions just call notifyDataSetChanged() without moving
        // the pager.
        imageViewModel.getImagesLiveData().observe(this, list -> {

            if (pagerAdapter.isEmpty()) {
                pagerAdapter.setImages(list);

                // On the first fill, the pager jumps to the stored position and the controller is
                // set to the same index, so both start on the tapped image.
                int viewPagerPosition = imageViewModel.getCurrentPosition();
                getBinding().viewPager.setCurrentItem(viewPagerPosition);
                imageSelectionController.setPosition(viewPagerPosition);
            }

            // Runs on every emission, including the first, so the pages refresh whenever the list
            // changes.
            pagerAdapter.notifyDataSetChanged();

        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during any swipe; each call hides the soft keyboard for the activity.
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onPageSelected(int position) {
        // Both positions follow the selected page, so the shared-element callback maps the page
        // now shown and the controller works on its image.
        imageSelectionController.setPosition(position);
        imageViewModel.setCurrentPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The listener is removed here and added in onResume, so saves only happen while this screen
     * is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        imageSelectionController.removeItemListener(imageSelectionListener);
        // Pairs with logScreen in onResume under the same page name.
        Analytics.trackCustom("page_preview");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shaking is enabled here; it is disabled again in onStop.
        imageSelectionController.setEnabled(true);
        imageSelectionController.addItemListener(imageSelectionListener);
        Analytics.logScreen("page_preview");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so preview click events are received only during that
        // time.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Disables shaking before calling super.
        imageSelectionController.setEnabled(false);
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreviewItemClickEvent(ImageViewTarget event) {
        // Events without an image are ignored. Otherwise the clicked view's id picks the action,
        // and any other id does nothing.
        if (event.getImage() == null) {
            return;
        }

        switch (event.getView().getId()) {
            case R.id.tv_sign:
                // A tap on the sign view queues an update of that image in the SaveImageViewModel.
                getViewModel().queueUpdate(event.getImage());
                break;
            case R.id.preview_root:
                // On API 21 and up, finishAfterTransition runs the return shared-element
                // transition before closing; older versions just finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    requireActivity().finishAfterTransition();
                } else {
                    requireActivity().finish();
                }
                break;
        }
    }

    private void registerSharedElementCallback() {
        requireActivity().setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names,
                    Map<String, View> sharedElements) {
                // The framework's own mapping is discarded and replaced with the current page's
                // views. After paging away, the transition therefore uses the image now shown
                // rather than the one first opened.
                sharedElements.clear();
                sharedElements.putAll(sharedElementMapper.getSharedViews(imageViewModel.getCurrentPosition()));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the destroyed fragment holds no reference to the view model's source.
        imageSelectionController = null;
        // EmptyMarkerEvent is posted only when the rating flag is unset and getLaunchTime returns
        // exactly 2.
        if (!AppSettings.isRatingShowed() && AppSettings.getLaunchTime() == 2) {
            EventBus.getDefault().post(new EmptyMarkerEvent());
        }
    }

    /**
     * Package-private accessor for the PhotoManager built in handleArguments.
     */
    PhotoManager getPhotoManager() {
        return photoManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_img;
    }


}
