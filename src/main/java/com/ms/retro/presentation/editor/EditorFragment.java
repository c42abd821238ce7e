/*
 * Hosts the photo editor screen: the image passed to newInstance becomes the view model's origin
 * image, and the observed image, filter and frame lists are bound into the layout and two
 * horizontal lists. A bottom bar slides a filters panel or a frames panel in and out by rewriting
 * one shared ConstraintSet and animating it, and back presses close an open panel before leaving.
 * Tapping a filter redraws a copy of the first drawable shown, and tapping a frame hands its id to
 * the view model. Saving turns the shown drawable into a bitmap and runs the view model's save
 * with a loading dialog. When there are unsaved changes, leaving first asks whether to save,
 * discard or stay.
 */
package com.ms.retro.presentation.editor;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ms.retro.BaseFragment;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.binding.ImageLoaderBinding;
import com.ms.retro.binding.ViewBindings;
import com.ms.retro.databinding.EditorNavBinding;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.ImageFrame;
import com.ms.retro.mvvm.common.PhotoManager;
import com.ms.retro.album.LoadingDialogFragment;
import com.orange.lomo.R;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class EditorFragment extends BaseFragment<EditorNavBinding, ImageEditViewModel> {

    /**
     * Original constraints of the content layout, used to reset the panels
     */
    private ConstraintSet navTransitionSet = new ConstraintSet();
    /**
     * Constraints used to show/hide the filters and frames panels
     */
    private ConstraintSet navConstraintSet = new ConstraintSet();
    
    /**
     * Built in handleArguments from this fragment and passed to each save call.
     */
    private PhotoManager photoManager;

    /**
     * Leaves at once when the view model reports no changes; otherwise the dialog chooses between
     * saving, staying and discarding.
     */
    private void handleBackPress() {
        if (getViewModel().hasChanges()) {
            showExitDialog();
        } else {
            popOrFinish();
        }
    }

    /**
     * Deselects the bottom bar and restores the original panel layout
     */
    private void resetBottomBar() {
        // Selecting the none item clears the active tab, so onBackPressedSupport sees no open
        // panel on the next back press.
        getBinding().bottomNav.setSelectedItemId(R.id.editor_nav_none);
        TransitionManager.beginDelayedTransition(getBinding().contentLayout);
        // Applies the layout cloned in bindViews, which moves both panels back to where they first
        // were. navConstraintSet keeps its last edits.
        navTransitionSet.applyTo(getBinding().contentLayout);
    }

    
    /**
     * The drawable is copied into a mutable ARGB_8888 bitmap so the save works on its own pixels
     * and not on the shared drawable state.
     */
    private void saveImage() {
        final Bitmap bitmap = ConvertUtils.drawable2Bitmap(getBinding().photoLayout.pathView.getDrawable())
                .copy(Bitmap.Config.ARGB_8888, true);
        // Shows the loading dialog on subscribe. Success closes the screen. On failure the dialog
        // is closed but the screen stays open, so the user can try again.
        getViewModel().saveImage(bitmap,photoManager).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                showLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
                ToastUtils.showLong(getString(R.string.editor_save_success));
                popOrFinish();
                Analytics.logEvent("photo_editor_save_success");
            }

            @Override
            public void onError(@NonNull Throwable e) {
                hideLoading();
                ToastUtils.showLong(getString(R.string.editor_save_failed));
                Analytics.logEvent("photo_editor_save_failed");
            }

        });
    }

    /**
     * Positive saves, and the screen closes only when that save completes. Neutral only logs, and
     * the dialog dismisses itself. Negative leaves without saving.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.editor_exit_confirm_msg))
                .setPositiveButton(getString(R.string.editor_exit_confirm_positive), (dialog,which)-> {
                        saveImage();
                        Analytics.logEvent("photo_editor_exit_confirm_positive_click");
                })
                .setNeutralButton(getString(R.string.editor_exit_confirm_cancel), (dialog,which)-> {
                    Analytics.logEvent("photo_editor_exit_confirm_cancel_click");
                })
                .setNegativeButton(getString(R.string.editor_exit_confirm_negative), (dialog,which)-> {
                        // discard changes and leave
                        popOrFinish();
                        Analytics.logEvent("photo_editor_exit_confirm_negative_click");
                })
                .show();
    }
    
    /**
     * Called for both new selections and reselections. An item that is already checked resets the
     * bar, so tapping the active tab closes its panel. The none item and any other id fall to the
     * default case, which does nothing.
     */
    private void onBottomNavItemSelected(MenuItem item) {
        if (item.isChecked()) {
            resetBottomBar();
            return;
        }
        switch (item.getItemId()) {
            case R.id.editor_nav_filters:
                // Both panels are always set because they share navConstraintSet: applying it for
                // one panel also applies the other panel's last state.
                showFiltersPanel(true);
                showFramesPanel(false);
                Analytics.logEvent("photo_editor_bottombar_filter_click");
                break;

            case R.id.editor_nav_frame:
                showFiltersPanel(false);
                showFramesPanel(true);
                Analytics.logEvent("photo_editor_bottombar_frame_click");
                break;

            default:
                break;
        }
    }
    
    /**
     * Holds the first non-null drawable seen on layout. Each filter starts from a new drawable
     * made from this one's constant state, so filters replace each other instead of stacking.
     */
    private Drawable currentDrawable;
    private void showFiltersPanel(final boolean show) {

        // Showing pins the panel's start and end to the container's start and end, so it spans the
        // width. Hiding attaches its start to the container's end and frees its end, which moves
        // it past the right edge.
        if (show) {
            // update filters panel constraints(show)
            navConstraintSet.clear(getBinding().filtersRecycler.getId(), ConstraintSet.START);
            navConstraintSet.connect(getBinding().filtersRecycler.getId(), ConstraintSet.START,
                    getBinding().contentContainer.getId(), ConstraintSet.START);
            navConstraintSet.connect(getBinding().filtersRecycler.getId(), ConstraintSet.END,
                    getBinding().contentContainer.getId(), ConstraintSet.END);

        } else {
            // update filters panel constraints(hide)
            navConstraintSet.connect(getBinding().filtersRecycler.getId(), ConstraintSet.START,
                    getBinding().contentContainer.getId(), ConstraintSet.END);
            navConstraintSet.clear(getBinding().filtersRecycler.getId(), ConstraintSet.END);
        }

        Transition transition = new ChangeBounds();
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                // Visibility is changed only after the bounds animation ends, using the inverse of
                // show, so the slide is not cut short.
                ViewBindings.setGoneOrVisible(getBinding().filtersRecycler, !show);
            }
        });
        TransitionManager.beginDelayedTransition(getBinding().contentLayout, transition);
        navConstraintSet.applyTo(getBinding().contentLayout);
    }

    /**
     * Mirrors showFiltersPanel for the frames list, using the same show and hide constraints on
     * the same shared set.
     */
    private void showFramesPanel(final boolean show) {

        if (show) {
            // update frames panel constraints(show)
            navConstraintSet.clear(getBinding().photoFrameRecycler.getId(), ConstraintSet.START);
            navConstraintSet.connect(getBinding().photoFrameRecycler.getId(), ConstraintSet.START,
                    getBinding().contentContainer.getId(), ConstraintSet.START);
            navConstraintSet.connect(getBinding().photoFrameRecycler.getId(), ConstraintSet.END,
                    getBinding().contentContainer.getId(), ConstraintSet.END);
        } else {
            // update frames panel constraints(hide)
            navConstraintSet.connect(getBinding().photoFrameRecycler.getId(), ConstraintSet.START,
                    getBinding().contentContainer.getId(), ConstraintSet.END);
            navConstraintSet.clear(getBinding().photoFrameRecycler.getId(), ConstraintSet.END);
        }

        Transition transition = new ChangeBounds();
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                ViewBindings.setGoneOrVisible(getBinding().photoFrameRecycler, !show);
            }
        });
        TransitionManager.beginDelayedTransition(getBinding().contentLayout, transition);
        navConstraintSet.applyTo(getBinding().contentLayout);
    }

    /**
     * Created in bindViews and reused for every save.
     */
    private LoadingDialogFragment loadingDialog;

    @Override
    protected Class<ImageEditViewModel> getViewModelClass() {
        return ImageEditViewModel.class;
    }

    @Override
    protected ViewModelProvider getViewModelProvider() {
        // Scoped to the activity, so this fragment gets the same view model instance as anything
        // else that asks the activity's provider for this class.
        return ViewModelProviders.of(getActivity());
    }

    /**
     * Needs bindViews to have run, because that is where loadingDialog is created.
     */
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    public void showLoading() {
        loadingDialog.show(getChildFragmentManager());
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first closes an open panel and only leaves when no tab is selected. It returns true
        // both times because both cases handle the event.
        if (getBinding().bottomNav.getSelectedItemId() == R.id.editor_nav_none) {
            handleBackPress();
            return true;
        } else {
            resetBottomBar();
            return true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The filter adapter is created again on each bindViews, so the old one is released
        // together with its view.
        filterAdapter.release();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.img_editor_fragment;
    }

    /**
     * The image goes under the args_image key, which handleArguments reads back.
     */
    public static EditorFragment newInstance(Image image) {
        Bundle args = new Bundle();
        EditorFragment fragment = new EditorFragment();
        args.putParcelable("args_image", image);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Shared by the fragment layout and both adapters. The filter click handler also takes its
     * image loader from it to draw filtered previews.
     */
    final DataBindingComponent bindingComponent = new ImageLoaderBinding(this);
    @Override
    protected EditorNavBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, getLayoutId(), container, false, bindingComponent);
    }

    @Override
    protected void handleArguments(Bundle arguments, Bundle savedInstanceState) {
        super.handleArguments(arguments, savedInstanceState);
        // This must happen before bindViews, which passes getOriginImage() to FrameAdapter.
        getViewModel().setOriginImage(arguments.getParcelable("args_image"));
        photoManager=new PhotoManager(this);
    }

    @Override
    protected void observeData(ImageEditViewModel viewModel) {
        super.observeData(viewModel);
        viewModel.observeImage(this, (newImage) -> {
            // A null image closes the editor instead of binding an empty layout.
            if (newImage == null) {
                popOrFinish();
            } else {
                getBinding().setImage(newImage);
            }
        });

        viewModel.observeFilters(this, items -> {
            // Lists that arrive before bindViews has created the adapters are dropped.
            if (filterAdapter == null) {
                return;
            }
            filterAdapter.setItems(items);
        });

        viewModel.observeFrames(this, frames -> {
            if (frameAdapter == null) {
                return;
            }
            frameAdapter.setItems(frames);
            // setItems clears the selection, so the frame that is already applied is highlighted
            // again by looking up the bound image's frame id.
            frameAdapter.selectFrameById(getBinding().getImage().getFrameId());
        });
    }

    private FrameAdapter frameAdapter;
    private ImageFilterListAdapter filterAdapter;
    @Override
    protected void bindViews(EditorNavBinding binding) {
        super.bindViews(binding);
        setupToolbar(binding.toolbar);

        // loading dialog
        loadingDialog = LoadingDialogFragment.newInstance(null);
        // filters
        filterAdapter = new ImageFilterListAdapter(bindingComponent);
        // Both lists scroll horizontally with the same item spacing. Each list gets its own layout
        // manager because a RecyclerView cannot share one.
        LinearLayoutManager layManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.filtersRecycler.setLayoutManager(layManager);
        binding.filtersRecycler.addItemDecoration(new ItemSpacingDecoration());
        binding.filtersRecycler.setAdapter(filterAdapter);

        // photo frames.
        frameAdapter = new FrameAdapter(getViewModel().getOriginImage(), bindingComponent);
        layManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.photoFrameRecycler.setLayoutManager(layManager);
        binding.photoFrameRecycler.addItemDecoration(new ItemSpacingDecoration());
        binding.photoFrameRecycler.setAdapter(frameAdapter);

        // keep the original drawable once the photo is laid out
        binding.photoLayout.pathView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only the first non-null drawable is kept. Later layouts come from filtered redraws,
            // and catching them would make filters stack.
            if (currentDrawable != null) {
                return;
            }

            currentDrawable = getBinding().photoLayout.pathView.getDrawable();
        });
        // initialize panel constraints
        navTransitionSet.clone(binding.contentLayout);
        navConstraintSet.clone(getContext(), R.layout.img_editor_fragment_nav_content);
        // handle filter & frame entry selected
        binding.bottomNav.setOnNavigationItemSelectedListener(item -> {
            onBottomNavItemSelected(item);
            return true;
        });
        // Reselection goes to the same handler so that a second tap on a tab closes its panel.
        binding.bottomNav.setOnNavigationItemReselectedListener(this::onBottomNavItemSelected);
        // apply filter once the its selected
        filterAdapter.setOnItemClickListener((holder, v, position) -> {
            // Filters are ignored until the photo has laid out with a drawable, or when that
            // drawable cannot be copied.
            if (currentDrawable == null) {
                return;
            }
            Drawable.ConstantState constantState = currentDrawable.getConstantState();
            if (constantState == null) {
                return;
            }
            String filterName = holder.getFilter().getName();
            bindingComponent.getImageLoader().loadTransformed(binding.photoLayout.pathView,
                    constantState.newDrawable(), filterName);
            getViewModel().selectFilter(filterName);
            Analytics.logEvent("photo_editor_filter_item_select", "name", filterName);
        });
        // apply frame once the its selected
        frameAdapter.setOnItemClickListener((holder, v, position) -> {
            // A null frame at that position is ignored, so nothing is sent to the view model.
            @Nullable ImageFrame frame = frameAdapter.getItem(position);
            if (frame == null) {
                return;
            }
            getViewModel().selectFrame(frame.getId());
            Analytics.logEvent("photo_editor_photoframe_item_select", "name", frame.getId());
        });
    }

    private void setupToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(v -> {
            handleBackPress();
            Analytics.logEvent("photo_editor_toolbar_back_click");
        });
        toolbar.inflateMenu(R.menu.img_editor_toolbar_menu);
        toolbar.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            // Other menu ids return false and are left for other handlers.
            if (id != R.id.editor_toolbar_save) {
                return false;
            }
            saveImage();
            Analytics.logEvent("photo_editor_toolbar_save_click");
            return true;
        });
    }
}
