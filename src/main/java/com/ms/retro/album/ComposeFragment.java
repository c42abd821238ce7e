/*
 * Runs the compose screen for a post: a text input limited to a weighted length of 140, and a
 * three-column photo grid where at most three images can be selected. The publish menu item is
 * enabled only while the trimmed text is non-empty or a photo is selected, and both text edits and
 * photo taps recheck this. Publishing shows a progress dialog and passes the trimmed text and the
 * selected images to the view model's uploadImages, with this fragment as the PhotoPublishView.
 * Results come back as EventBus events, which are received only between onStart and onStop; on
 * success the screen is popped and a BooleanEvent is posted.
 */
package com.ms.retro.album;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.ms.basepack.recyclerview.GridSpacingItemDecoration;
import com.ms.basepack.ui.widget.ToastHelper;
import com.ms.basepack.ui.StringUtils;
import com.ms.retro.binding.ImageLoaderBinding;
import com.ms.retro.databinding.ComposeBinding;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.common.PhotoManager;
import com.ms.retro.repository.model.BooleanEvent;
import com.ms.retro.repository.model.FailedUploadsEvent;
import com.ms.retro.repository.model.UploadResultEvent;
import com.ms.retro.ui.adapter.ImageAdapter;
import com.ms.retro.preview.toolbar.BaseListFragment;
import com.ms.retro.ui.contract.PhotoPublishView;
import com.ms.retro.viewmodel.ImageListViewModel;
import com.orange.lomo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComposeFragment extends BaseListFragment<ComposeBinding, ImageListViewModel>
        implements PhotoPublishView {

    /**
     * Adapter over the view model's image source. Its selected count drives both the three-photo
     * cap and whether publish is enabled.
     */
    private ImageAdapter composeAdapter;
    /**
     * Assigned in setupToolbar. updatePublishButton dereferences it, so the toolbar must be set up
     * before the first updateCounter call in bindViews.
     */
    private MenuItem publishMenuItem;
    private PhotoManager photoManager;
    /**
     * Created in bindViews; showProgress and dismissProgress both depend on it.
     */
    private LoadingDialogFragment progressDialog;

    public static ComposeFragment newInstance() {
        Bundle args = new Bundle();
        ComposeFragment frag = new ComposeFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Enabled shows the icon at full alpha 255, and disabled shows it at 76, about 30% of 255, so
     * the state is visible as well as enforced.
     */
    private void updatePublishButton(boolean enabled) {
        if (enabled) {
            publishMenuItem.setEnabled(true);
            publishMenuItem.getIcon().setAlpha(255);
        } else {
            publishMenuItem.setEnabled(false);
            publishMenuItem.getIcon().setAlpha(76);
        }
    }

    /**
     * Publish is enabled by text other than spaces or by a selected photo, from the text watcher
     * and the photo taps alike.
     */
    private boolean canPublish(String text) {
        return text.trim().length() != 0 || composeAdapter.getSelectedCount() > 0;
    }

    @Override
    public DataBindingComponent getDataBindingComponent() {
        return new ImageLoaderBinding(this);
    }

    @Override
    protected Class<ImageListViewModel> getViewModelClass() {
        return ImageListViewModel.class;
    }

    public void dismissProgress() {
        progressDialog.dismiss();
    }

    /**
     * On success this shows a toast, hides the dialog, pops this screen, and then posts
     * BooleanEvent(true), the event type that SocialListFragment.onRefreshEvent subscribes to.
     */
    public void onPublishSuccess() {
        ToastHelper.showShort(R.string.success);
        dismissProgress();
        getSupportDelegate().pop();
        EventBus.getDefault().post(new BooleanEvent(true));
    }

    /**
     * The text is trimmed here as well, so leading and trailing spaces never reach the upload. The
     * dialog opens first and is closed only by the success or failure path.
     */
    public void publish() {
        showProgress();
        getViewModel().uploadImages(this,
                getBinding().composeContent.getText().toString().trim(),
                composeAdapter.getSelectedImages());
    }

    public void showProgress() {
        progressDialog.show(getChildFragmentManager());
    }


    @Override
    public void onPublishFailed(String message) {
        showSnackbar(message);
        dismissProgress();
    }

    /**
     * The remaining count is 140 minus the weighted length. For example, 262 ASCII characters
     * weigh 131, leaving 9; that is below 10, so the title turns to the error color. Publish is
     * then rechecked with the same text.
     */
    public void updateCounter(String text) {
        long count = countWeightedLength(text);
        getViewModel().getRemainingCount().set((int) (140 - count));
        if (getViewModel().getRemainingCount().get() < 10) {
            getBinding().titleText.setTextColor(getResources().getColor(R.color.compose_residue_error));
        } else {
            getBinding().titleText.setTextColor(getResources().getColor(R.color.compose_text_hint));
        }
        updatePublishButton(canPublish(text));
    }

    /**
     * Delivered on the main thread, so the snackbar and dialog calls run there. The result's
     * isSuccess picks the path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComposePublishEvent(UploadResultEvent event) {
        if (event.result.isSuccess()) {
            onPublishSuccess();
        } else {
            onPublishFailed(event.result.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadFailedEvent(FailedUploadsEvent event) {
        // Only the first failure's message is shown, and the dialog is closed through
        // onPublishFailed.
        onPublishFailed(event.failures.get(0).getMessage());
    }

    @Override
    public PhotoManager getPhotoManager() {
        return photoManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so upload events posted while this screen is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void showSnackbar(String message) {
        // Null or empty messages show nothing. The snackbar is anchored to the toolbar.
        if (StringUtils.isEmpty(message)) {
            return;
        }
        Snackbar.make(getToolbarBinding().toolbar, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void handleArguments(Bundle arguments, Bundle savedInstanceState) {
        // Built here and returned by getPhotoManager to satisfy the PhotoPublishView contract.
        photoManager = new PhotoManager(this);
    }

    @Override
    protected void bindViews(ComposeBinding binding) {
        binding.setViewModel(getViewModel());
        progressDialog = LoadingDialogFragment.newInstance(getString(R.string.social_publish_tips));
        composeAdapter = new ImageAdapter(getDataBindingComponent(), getViewModel().getImageSource());

        binding.listAlbum.setAdapter(composeAdapter);
        composeAdapter.setAllSelected(true);
        composeAdapter.setOnItemClickListener((
                holder, view, position) -> {
            // Tapping a fourth, unselected photo shows the limit message and leaves the selection
            // as it is. An already selected photo passes the check so it can be unselected. For
            // example, with 3 selected a new photo is refused, but a selected one toggles off,
            // leaving 2.
            Image item = getViewModel().getImage(position);
            if (composeAdapter.getSelectedCount() >= 3
                    && !composeAdapter.isSelected(item)) {
                showSnackbar(getString(R.string.social_compose_photo_limit_error, 3));
                return;
            }
            // The toggle changes the selected count, so publish is rechecked right away against
            // the raw input; canPublish trims it.
            holder.checkBox.toggle();
            updatePublishButton(canPublish(getBinding().composeContent.getText().toString()));
        });

        // Three columns; the spacing decoration below is given the same span count of 3.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        binding.listAlbum.setLayoutManager(glm);
        binding.listAlbum.addItemDecoration(new GridSpacingItemDecoration(
                3,
                getResources().getDimensionPixelSize(R.dimen.compose_album_spacing),
                true));
        binding.listAlbum.setHasFixedSize(true);

        // Sets the counter, the title color and the publish state once, before any typing.
        updateCounter(binding.composeContent.getText().toString().trim());
        binding.composeContent.addTextChangedListener(new TextWatcher() {
            // Holds the sequence given to beforeTextChanged; afterTextChanged passes its text to
            // updateCounter.
            private CharSequence beforeTextChanged;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextChanged = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int startSelection = getBinding().composeContent.getSelectionStart();
                int endSelection = getBinding().composeContent.getSelectionEnd();
                // Trims back to a weighted length of 140. Each pass deletes from just before the
                // captured selection start to the selection end, then moves both back by one. For
                // example, adding one ASCII character at weight 140.0 gives 140.5, which rounds to
                // 141, so one character is removed.
                while (countWeightedLength(s.toString()) > 140) {
                    if (startSelection <= 0) {
                        // With the cursor at the start (text set at once), the last character goes.
                        ((Editable) s).delete(s.length() - 1, s.length());
                        continue;
                    }
                    ((Editable) s).delete(startSelection - 1, endSelection);
                    startSelection--;
                    endSelection--;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter(beforeTextChanged.toString());
            }
        });
    }

    @Override
    protected void observeData(ImageListViewModel viewModel) {
        // Null emissions are ignored. Each non-null list replaces the adapter's items and redraws
        // the whole grid.
        getViewModel().getImagesLiveData().observe(this, list -> {
            if (list == null) {
                return;
            }

            composeAdapter.setItems(list);
            composeAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.inflateMenu(R.menu.toolbar_social_compose);
        publishMenuItem = getToolbarBinding().toolbar.getMenu().findItem(R.id.toolbar_social_publish);
        // Only the publish item is handled; other ids return false, so their clicks are not
        // consumed.
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.toolbar_social_publish:
                    publish();
                    return true;
            }

            return false;
        });
    }

    // ASCII characters count as half a character
    private long countWeightedLength(CharSequence charSequence) {
        // Halves round up through Math.round: "abc" weighs 1.5 and counts as 2, while each
        // non-ASCII character counts as 1. The range test excludes char 0 and char 127, so both
        // count as full characters.
        double count = 0;
        for (int i = 0; i < charSequence.length(); i++) {
            char character = charSequence.charAt(i);

            if (character > 0 && character < 127) {
                count += 0.5;
            } else {
                count++;
            }
        }

        return Math.round(count);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social_compose;
    }
}
