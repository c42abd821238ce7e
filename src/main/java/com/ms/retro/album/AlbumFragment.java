/*
 * Shows the saved images from ImageActionViewModel in a two-column grid and lets the user open,
 * delete, save or share them. A tap starts PreviewActivity with a shared-element transition whose
 * views are looked up by elementMapProvider from the item's image id, and the exit callback maps
 * the same names for the view model's current position. A long tap opens a popup menu at the last
 * touch point. The back key and the take-photo button post a LimitBuilder event on EventBus to
 * switch to the camera page. bindViews postpones the enter transition, and the one-shot layout
 * listener from scrollToSelected starts it once the list has been laid out.
 */
package com.ms.retro.album;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.collection.ArrayMap;
import androidx.core.app.SharedElementCallback;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.basepack.recyclerview.GridSpacingItemDecoration;
import com.ms.retro.BaseFragment;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.binding.ImageLoaderBinding;
import com.ms.retro.binding.ViewClickListener;
import com.ms.retro.databinding.AlbumListBaseBinding;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.common.SharedElementTransition;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.activity.PreviewActivity;
import com.ms.retro.mvvm.util.ImageFileUtils;
import com.ms.retro.repository.model.LimitBuilder;
import com.ms.retro.ui.adapter.ImageAdapter;
import com.ms.retro.viewmodel.CameraViewModel;
import com.ms.retro.viewmodel.ImageActionViewModel;
import com.orange.lomo.R;
import com.garvilin.android.BannerAd;
import com.elbefen.mediation_common.AdSize;
import com.elbefen.mediation_common.IAdListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives layout clicks through ViewClickListener, because bindViews passes this fragment to
 * binding.setListener.
 */
public class AlbumFragment extends BaseFragment<AlbumListBaseBinding, ImageActionViewModel> 
        implements ViewClickListener {

    /**
     * Package-visible so that ShareObserver logs under the same tag.
     */
    static final String TAG = AlbumFragment.class.getSimpleName();

    /**
     * The arguments Bundle is empty, so no values are passed in.
     */
    public static AlbumFragment newInstance() {
        Bundle args = new Bundle();

        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in bindViews. adapterObserver checks it for null because the observer may be called
     * before then.
     */
    private ImageAdapter adapter;

    private SharedElementTransition sharedElementHelper;

    /**
     * Built with this fragment and handed to every ImageAdapter created in bindViews.
     */
    private final ImageLoaderBinding imageLoaderBinding = new ImageLoaderBinding(this);
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private BannerAd bannerAd;

    /**
     *  Generate a unique name for each element.
     */
    private final SharedElementTransition.SharedViewsProvider elementMapProvider = position -> {
        Map<String, View> elementMap = new ArrayMap<>();

        // Returns null when the item has no laid-out holder, for example when it is scrolled off
        // screen. The map then stays empty and that item gets no shared elements.
        RecyclerView.ViewHolder viewHolder = getBinding().recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder == null || viewHolder.itemView == null) return elementMap;

        View view = viewHolder.itemView;

        // Each name is a prefix followed by the image id, so id 42 gives "photo_42",
        // "photo_frame_42", "photo_sign_42" and "photo_masking_42". When the image is null, the
        // bare prefixes are used.
        String photoName = "photo_";
        String photoFrameName = "photo_frame_";
        String signName = "photo_sign_";
        String maskName = "photo_masking_";

        // Stays true when the image is null, so the mask is never shared in that case.
        boolean maskIsHidden = true;
        Image image = getViewModel().getImage(position);

        if (image != null) {
            photoName += image.getId();
            photoFrameName += image.getId();
            signName += image.getId();
            maskName += image.getId();
            maskIsHidden = image.getAlpha() == 0;
        }

        // findViewById results are stored as returned, without a null check.
        elementMap.put(photoName, view.findViewById(R.id.iv_photo));
        elementMap.put(photoFrameName, view.findViewById(R.id.iv_photo_frame));
        elementMap.put(signName, view.findViewById(R.id.tv_sign));

        View maskView = view.findViewById(R.id.iv_masking);
        // The mask is added only when the layout has it and the image's alpha is nonzero.
        if (maskView != null && !maskIsHidden) {
            elementMap.put(maskName, maskView);
        }

        return elementMap;
    };

    /**
     * Whenever the activity maps its exit shared elements, the views come from whatever
     * getCurrentPosition reports at that moment, not from the position that was tapped.
     */
    private void setExitCallback() {
        requireActivity().setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                sharedElements.putAll(elementMapProvider.getSharedViews(getViewModel().getCurrentPosition()));
            }
        });
    }

    /**
     * Runs once after the next layout, so the current item is looked up when its views exist.
     */
    private void scrollToSelected() {
        getBinding().recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first, so later layouts neither restart the
                // transition nor scroll again.
                getBinding().recyclerView.removeOnLayoutChangeListener(this);
                // The list is laid out: the enter transition postponed in bindViews can run.
                startPostponedEnterTransition();

                RecyclerView.LayoutManager layoutManager = getBinding().recyclerView.getLayoutManager();

                // Bring the current item into view after the first layout.
                boolean needScroll = true;
                // When no view exists for the current position, needScroll keeps its default of
                // true.
                View viewToExit = layoutManager.findViewByPosition(getViewModel().getCurrentPosition());
                if (viewToExit != null) {
                    needScroll = layoutManager.isViewPartiallyVisible(viewToExit, false, true);
                }

                if (needScroll) {
                    // Posting defers the scroll until after this layout callback returns, instead
                    // of scrolling in the middle of the pass.
                    getBinding().recyclerView.post(() ->
                            layoutManager.scrollToPosition(getViewModel().getCurrentPosition()));
                }
            }
        });
    }

    /**
     * Whichever subscriber handles LimitBuilder receives MainFragment.PAGE_CAMERA as the limit.
     */
    private void switchToCamera() {
        LimitBuilder event = new LimitBuilder();
        event.setLimit(MainFragment.PAGE_CAMERA);
        EventBus.getDefault().post(event);
    }

    /**
     * The binding's loading flag doubles as the empty state. adapterObserver sets it to true when
     * the adapter has zero items.
     */
    private void setEmptyVisible(boolean isVisible) {
        getBinding().setLoading(isVisible);
    }

    @Override
    protected Class<ImageActionViewModel> getViewModelClass() {
        return ImageActionViewModel.class;
    }

    /**
     * Returning true consumes the back press, so this fragment is not popped and the camera page
     * is shown instead.
     */
    @Override
    public boolean onBackPressedSupport() {
        switchToCamera();
        Analytics.logEvent("album_back_press_to_camera");
        return true;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    public void onClick(View v) {
        // Only the take-photo button is handled; clicks on any other view are ignored.
        if (v.getId() == R.id.iv_take_photo) {
            switchToCamera();
            Analytics.logEvent("album_to_camera");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the observer and detaches the adapter so that neither outlives the view.
        // Clearing bannerAd makes onSupportVisible skip the preload.
        super.onDestroyView();
        adapter.unregisterAdapterDataObserver(adapterObserver);
        getBinding().recyclerView.setAdapter(null);
        bannerAd = null;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        Analytics.trackCustom("page_album");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        BannerAd ad = bannerAd;
        // bannerAd is null while there is no view (before onViewCreated, after onDestroyView). The
        // banner is preloaded each time the page becomes visible.
        if (ad != null) {
            ad.preload(getActivity());
        }

        Analytics.logScreen("page_album");
    }

    /**
     * Moves the invisible menuAnchor to the last touch coordinates that MainActivity recorded, so
     * the popup opens where the user pressed. The cast requires the host activity to be a
     * MainActivity.
     */
    private void showItemMenu(int position) {
        Image image = getViewModel().getImage(position);
        // Returns without a menu when the position has no image.
        if (image == null) return;

        MainActivity activity = (MainActivity) requireActivity();

        getBinding().menuAnchor.setX(activity.getTouchX());
        getBinding().menuAnchor.setY(activity.getTouchY());

        PopupMenu popup = new PopupMenu(requireActivity(), getBinding().menuAnchor);
        popup.getMenuInflater().inflate(R.menu.menu_album_item, popup.getMenu());

        // Save and share stay disabled until the image is completed; delete is always offered.
        if (!image.isCompleted()) {
            popup.getMenu().findItem(R.id.menu_album_save).setEnabled(false);
            popup.getMenu().findItem(R.id.menu_album_share).setEnabled(false);
        }

        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_album_delete:
                    getViewModel().deleteImage(position);
                    break;

                case R.id.menu_album_save:
                    // The parent fragment must be a MainFragment, since the photo manager comes
                    // from it. Save and share act on the image captured when the menu opened,
                    // while delete uses the position.
                    ImageFileUtils.saveToGallery(((MainFragment) getParentFragment()).getPhotoManager(), image);
                    break;

                case R.id.menu_album_share:
                    // shareImage runs on the computation scheduler. A false return is turned into
                    // an IOException error, and the result is delivered on the main thread to
                    // ShareObserver.
                    Completable.create(emitter -> {
                        if (((MainFragment) getParentFragment()).getPhotoManager().shareImage(image)) {
                            emitter.onComplete();
                            return;
                        }

                        Throwable e = new IOException("Share failed, unknown error");
                        emitter.onError(e);
                    })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ShareObserver(this));
                    break;
                default:
                    break;
            }
            // Every item, including an unknown id, is reported as handled.
            return true;
        });

        popup.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transition helper instance is keyed by the MainActivity class.
        sharedElementHelper = SharedElementTransition.getInstance(MainActivity.class);
    }

    @Override
    protected void handleArguments(Bundle args, Bundle savedInstanceState) {
        super.handleArguments(args, savedInstanceState);

        CameraPageFragment cameraPage = findFragment(CameraPageFragment.class);
        if (cameraPage != null) {
            CameraViewModel viewModel = ViewModelProviders.of(cameraPage).get(CameraViewModel.class);
        }
    }

    @Override
    protected void bindViews(AlbumListBaseBinding binding) {
        // The adapter starts from the view model's image source, and observeData later replaces
        // its items.
        adapter = new ImageAdapter(imageLoaderBinding, getViewModel().getImageSource());
        adapter.setHasStableIds(false);
        adapter.setOnItemClickListener((parent, view, position) -> onItemClick(view, position));
        adapter.setOnItemLongClickListener((parent, view, position) -> {
            Analytics.logEvent("album_item_long_click");
            showItemMenu(position);
            return true;
        });

        binding.setListener(this);

        // Registration does not fire a callback. The observer is therefore registered before the
        // adapter is attached and then called once by hand, which sets the empty flag from the
        // initial item count.
        adapter.registerAdapterDataObserver(adapterObserver);

        binding.recyclerView.setAdapter(adapter);
        adapterObserver.onChanged();

        // Two columns, vertical. The spacing decoration below uses the same span count of 2 and
        // includes the edges.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources()
                .getDimensionPixelSize(R.dimen.album_spacing), true));

        binding.recyclerView.setHasFixedSize(true);

        binding.setViewState(getViewModel());

        setExitCallback();

        // This is held until the layout listener registered in scrollToSelected calls
        // startPostponedEnterTransition.
        postponeEnterTransition();
    }

    @Override
    protected void observeData(ImageActionViewModel viewModel) {
        // Bound to the fragment's lifecycle, and null lists are ignored. Each list replaces the
        // items in full, and notifyDataSetChanged also triggers adapterObserver.onChanged, which
        // refreshes the empty flag.
        getViewModel().getImagesLiveData().observe(this, images -> {
            if (images == null) return;

            adapter.setItems(images);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollToSelected();
        // The banner view comes from the layout. It gets its id and size here, and its listener
        // only logs events.
        final BannerAd adView = view.findViewById(R.id.banner_ad);
        adView.setPid("YOUR_BANNER_AD_PID");
        adView.setADSize(AdSize.BANNER);
        bannerAd = adView;
        adView.setAdListener(new IAdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("Album", "onAdLoaded");
            }

            @Override
            public void onAdShow() {
                Log.d("Album", "onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.d("Album", "onAdClick");
            }

            @Override
            public void onAdComplete() {
                Log.d("Album", "onAdComplete");
            }

            @Override
            public void onAdClose() {
                Log.d("Album", "onAdClose");
            }

            @Override
            public void onAdError(String msg) {
                Log.d("Album", "onAdError:" + msg);
            }
        });

    }

    private void onItemClick(View view, int position) {
        Analytics.logEvent("album_item_to_preview");
        // The preview receives the adapter position under the extra "position". Its shared views
        // are the ones mapped for that same position.
        Intent intent = new Intent(requireActivity(), PreviewActivity.class);
        intent.putExtra("position", position);
        sharedElementHelper.startWithViews(requireActivity(), intent,
                elementMapProvider.getSharedViews(position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album;
    }

    /**
     * Only onChanged is overridden, so only full-change notifications update the empty flag; range
     * inserts and removals do not.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (adapter == null) return;

            setEmptyVisible(adapter.getItemCount() == 0);
        }
    };
}
