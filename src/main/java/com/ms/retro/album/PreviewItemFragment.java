/*
 * Shows one image in a paged preview. It takes the position from its arguments, reads the image
 * from the activity-scoped ImageViewModel and binds it to the layout through the
 * ImageLoaderBinding component. It handles share and edit clicks, a save-to-gallery context menu
 * on the path view, and the signature text field, which is saved through SaveImageViewModel when
 * the keyboard's done action fires. Clicks on the signature or the frame post an ImageViewTarget
 * on the EventBus. The postponed enter transition resumes just before the layout's first draw.
 */
package com.ms.retro.album;

import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.basepack.AppContext;
import com.ms.basepack.ui.widget.ToastHelper;
import com.ms.retro.BaseFragment;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.binding.ImageLoaderBinding;
import com.ms.retro.databinding.ImageCardBaseBinding;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.util.AppSettings;
import com.ms.retro.mvvm.util.FontUtils;
import com.ms.retro.mvvm.util.ImageFileUtils;
import com.ms.retro.presentation.editor.ImgEditorActivity;
import com.ms.retro.repository.model.ImageViewTarget;
import com.ms.retro.viewmodel.ImageViewModel;
import com.ms.retro.viewmodel.SaveImageViewModel;
import com.orange.lomo.R;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * The image field is filled in handleArguments and read by bindViews, the context menu and the
 * click handlers, so each of these relies on it being loaded first.
 */
public class PreviewItemFragment extends BaseFragment<ImageCardBaseBinding, SaveImageViewModel> implements View.OnClickListener {
    private static final String TAG = PreviewItemFragment.class.getSimpleName();
    protected Image image;
    /**
     * Passed to DataBindingUtil.inflate in createBinding, so the binding adapters in
     * ImageLoaderBinding serve this fragment's layout.
     */
    private final DataBindingComponent bindingComponent = new ImageLoaderBinding(this);

    /**
     * Shares only when the binding has a path view; otherwise it shows the failure toast straight
     * away.
     */
    private void shareImage() {
        if (getBinding().imageEdit.pathView != null) {
            // The share call runs on the computation scheduler, and the observer runs on the main
            // thread so that it can show a toast.
            Completable.create(emitter -> {
                // getParentFragment() must be a PreviewFragment or this cast throws. A false result from share is
                // turned into an IOException so it reaches the error branch.
                if (((PreviewFragment) getParentFragment()).getPhotoManager().shareImage(image)) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new IOException("Share failed, unknown error"));
                }
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable error) {
                            TaggedLogger.logError(TAG, error);
                            TaggedLogger.logWarning(TAG, "Share photo failed.");
                            ToastHelper.show(R.string.preview_share_image_failed);
                        }
                    });
            // Runs as soon as the share is subscribed, before it finishes, so the event is logged
            // whether or not the share succeeds.
            Analytics.logEvent("preview_share_photo");
        } else {
            ToastHelper.show(R.string.preview_share_image_failed);
        }
    }


    /**
     * The position is stored under "image_position", the key that handleArguments reads back.
     */
    public static PreviewItemFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("image_position", position);
        PreviewItemFragment fragment = new PreviewItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected Class<SaveImageViewModel> getViewModelClass() {
        return SaveImageViewModel.class;
    }

    /**
     * Clears focus and hides the cursor on the signature field, then hides the keyboard only if it
     * is showing. Does nothing when the layout has no signature view.
     */
    public void hideKeyboard(){
        if (getBinding().imageEdit.signView == null ) return;
        getBinding().imageEdit.signView.clearFocus();
        getBinding().imageEdit.signView.setCursorVisible(false);
        if (KeyboardUtils.isSoftInputVisible(requireActivity())) {
            KeyboardUtils.hideSoftInput(getBinding().imageEdit.signView);
        }
    }

    // Resumes the postponed enter transition once the view is about to be drawn.
    protected void waitForTransition(final View top) {
        top.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the transition is started only on the
                // first pre-draw pass.
                top.getViewTreeObserver().removeOnPreDrawListener(this);
                // Postponed enter transitions exist from Lollipop on, so older devices skip the
                // call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    requireActivity().startPostponedEnterTransition();
                }
                // Returning true lets the pending frame draw.
                return true;
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // The keyboard is hidden before the base class handles back.
        KeyboardUtils.hideSoftInput(requireActivity());
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {
        // Only the share and edit buttons are handled; clicks with any other id are ignored.
        switch (v.getId()) {
            case R.id.iv_share:
                shareImage();
                break;
            case R.id.iv_edit:
                openEditor(image);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.album_save);
        // The save entry, id 1, stays in the menu but is disabled until the image is completed.
        if (!image.isCompleted()) {
            menu.findItem(1).setEnabled(false);
        }
    }

    @Override
    public void onSupportVisible() {
        // The keyboard is closed whenever this page becomes visible, for example after paging away
        // from a page where the signature was being edited.
        hideKeyboard();
        super.onSupportVisible();
    }

    @Override
    protected ImageCardBaseBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; attachToParent is false.
        return DataBindingUtil.inflate(
                inflater,
                getLayoutId(),
                container,
                false,
                bindingComponent
        );
    }

    @Override
    protected void handleArguments(Bundle arguments, Bundle savedInstanceState) {
        super.handleArguments(arguments, savedInstanceState);
        int position = arguments.getInt("image_position");
        // The image comes from the activity-scoped ImageViewModel, so every page of the preview
        // reads the same image store.
        image = ViewModelProviders.of(requireActivity()).get(ImageViewModel.class).getImage(position);
    }

    @Override
    protected void bindViews(ImageCardBaseBinding binding) {
        // The image is also set as the root view's tag.
        binding.getRoot().setTag(image);
        binding.setImage(image);
        binding.setClickListener(this);
        final TextView signEt = binding.imageEdit.signView;
        FontUtils.applySnellFont(signEt, AppContext.getContext().getAssets());
        // An empty signature is shown when there is no image.
        signEt.setText(image == null ? "" : image.getSignString());
        signEt.setOnClickListener(v -> {
            KeyboardUtils.showSoftInput(signEt);
            // Opens the keyboard and announces, through the EventBus, which image and view are
            // being edited.
            EventBus.getDefault().post(new ImageViewTarget(image, signEt));
        });
        // The edit hint appears only while the launch count is below 2.
        if (AppSettings.getLaunchTime() < 2) {
            signEt.setHint(R.string.preview_modify_sign_title);
        }
        signEt.setOnEditorActionListener((v, actionId, event) -> {
            // On the done action the whole image is saved through SaveImageViewModel. Returning
            // false in every case leaves the IME action to the TextView's default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (image == null) return false;
                getViewModel().saveImage(image);
            }
            return false;
        });
        // A long press on the path view opens the context menu built in onCreateContextMenu.
        registerForContextMenu(binding.imageEdit.pathView);

        binding.frame.setOnClickListener(v -> {
            hideKeyboard();
            // The posted target carries the frame view, not the signature field.
            EventBus.getDefault().post(new ImageViewTarget(image, getBinding().frame));
        });
        waitForTransition(binding.imageEdit.rootLayout);
    }

    // Item 1 is the save entry added in onCreateContextMenu.
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                ImageFileUtils.saveToGallery(((PreviewFragment) getParentFragment()).getPhotoManager(), image);
                break;
        }
        // Returns false even after handling the save entry.
        return false;
    }

    /**
     * Starts the editor activity for this image and then logs the click.
     */
    private void openEditor(Image image) {
        ImgEditorActivity.start(requireActivity(), image);
        Analytics.logEvent("preview_photo_editing_click");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_preview_item;
    }
}
