/*
 * Ties the camera screen's views to a CameraViewModel. bindViews wires the presenter, the top
 * shape and a horizontal lens list whose clicks select a filter. observeData turns the view
 * model's filter groups, selected filter, recent images and flash, facing and double-exposure
 * flags into view state. The selected lens drives both the list highlight and which child lens
 * fragment fills len_container. Every click lands in onClick, which dispatches on view identity;
 * the album request reaches the home pager through EventBus.
 */
package com.ms.retro.album;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.retro.BaseFragment;
import com.ms.retro.binding.ViewClickListener;
import com.ms.retro.databinding.CameraPageBinding;
import com.ms.retro.data.entity.Len;
import com.ms.retro.repository.model.LimitBuilder;
import com.ms.retro.ui.adapter.LensAdapter;
import com.ms.retro.viewmodel.CameraViewModel;
import com.orange.lomo.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The camera page (fragment_camera_v2): hosts the page of the chosen lens in len_container, the
 * lens sheet (category strip and lens list), the flash / facing / double-exposure toggles, the
 * shutter and the thumbnail of the last photo. The CameraViewModel is scoped here and shared with
 * the lens pages.
 */
public class CameraPageFragment extends BaseFragment<CameraPageBinding, CameraViewModel>
        implements ViewClickListener {

    /**
     * Null until bindViews runs; showFilterGroups, showLens and the click callbacks all
     * dereference it.
     */
    private LensAdapter lensAdapter;
    /**
     * The lens whose page was last put into len_container; each new selection is compared with it
     * so the same fragment is not replaced again.
     */
    private Len shownLens;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_v2;
    }

    @Override
    protected Class<CameraViewModel> getViewModelClass() {
        return CameraViewModel.class;
    }

    @Override
    protected void bindViews(CameraPageBinding binding) {
        binding.setPresenter(this);
        binding.topShape.setOnClickListener(this);

        lensAdapter = new LensAdapter(DataBindingUtil.getDefaultComponent());
        // Only selectFilter is called here; the highlight follows later through the
        // selected-filter observer, which calls showLens.
        lensAdapter.setOnItemClickListener((itemBinding, v, position) ->
                getViewModel().selectFilter(lensAdapter.getItem(position)));
        // Horizontal and not reversed, so the first lens sits at the left edge.
        binding.recyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setAdapter(lensAdapter);
    }

    @Override
    protected void observeData(CameraViewModel viewModel) {
        viewModel.getFilterGroups().observe(this, this::showFilterGroups);
        viewModel.getSelectedFilter().observe(this, this::showLens);
        // Only the newest entry, at index 0, becomes the thumbnail; a null or empty list sets the
        // image to null.
        viewModel.getRecentImages().observe(this, images ->
                getBinding().setImage(images == null || images.isEmpty() ? null : images.get(0)));

        // The flags deliver only once changed, so each toggle first shows the current state.
        showToggle(getBinding().flashButton, viewModel.isFlashOn());
        // The facing button is lit when the camera faces front, the inverse of isFacingBack.
        showToggle(getBinding().facingButton, !viewModel.isFacingBack());
        showToggle(getBinding().doubleExposureButton, viewModel.isDoubleExposure());
        viewModel.getFlashFlag().observe(this, on -> showToggle(getBinding().flashButton, on));
        // A null value counts as back-facing, which leaves the button unlit.
        viewModel.isFacingBackLiveData().observe(this, back -> showToggle(getBinding().facingButton, back != null && !back));
        viewModel.getDoubleExposureFlag().observe(this, on -> showToggle(getBinding().doubleExposureButton, on));
    }

    /**
     * Null or false shows the button unselected at half opacity; true selects it at full opacity.
     */
    private static void showToggle(View button, Boolean on) {
        boolean selected = on != null && on;
        button.setSelected(selected);
        button.setAlpha(selected ? 1f : 0.5f);
    }

    /**
     * One tab per category; a tab scrolls the lens list to the first lens of its category.
     */
    private void showFilterGroups(Map<String, List<Len>> groups) {
        LinearLayout tabs = getBinding().tabLayout;
        // The groups deliver again when the page comes back: only the title (first child) stays.
        tabs.removeViews(1, tabs.getChildCount() - 1);
        // All lenses are flattened in the map's iteration order, so tabs and list entries appear
        // in the same category order and each category's lenses sit together.
        List<Len> lenses = new ArrayList<>();
        for (Map.Entry<String, List<Len>> group : groups.entrySet()) {
            String category = group.getKey();
            TextView tab = new TextView(getContext());
            tab.setText(category);
            tab.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, not dp.
            tab.setPadding(24, 0, 24, 0);
            tab.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_light));
            tab.setOnClickListener(v -> {
                // Looked up at click time, so it reflects whatever items the adapter holds then; a
                // negative index leaves the list unscrolled.
                int index = lensAdapter.indexOfCategory(category);
                if (index >= 0) {
                    getBinding().recyclerView.scrollToPosition(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            lenses.addAll(group.getValue());
        }
        // The current selection is reapplied after the items are replaced, covering groups that
        // arrive after a lens was already chosen; a null selection marks nothing.
        lensAdapter.setItems(lenses);
        Len selected = getViewModel().getSelectedFilter().getValue();
        if (selected != null) {
            lensAdapter.selectLens(selected);
        }
    }

    /**
     * The chosen lens's page replaces the one shown, unless it is the same lens.
     */
    private void showLens(Len lens) {
        if (lens == null) {
            return;
        }
        // Highlighted even when the lens is unchanged, so the list stays in step after its items
        // are reset.
        lensAdapter.selectLens(lens);
        // shownLens is null the first time, so equals is false and the first lens always gets its
        // page.
        if (lens.equals(shownLens)) {
            return;
        }
        shownLens = lens;
        // commitAllowingStateLoss lets the replace go through even after the state is saved, at
        // the cost of losing the change if that state is restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.len_container, (Fragment) lens.getLenFragment())
                .commitAllowingStateLoss();
    }

    private void setLensSheetVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        getBinding().scrollView.setVisibility(visibility);
        // The shadow view is found by id outside the binding and is always shown or hidden
        // together with the sheet.
        getBinding().getRoot().findViewById(R.id.v_sheet_shadow).setVisibility(visibility);
    }

    private boolean isLensSheetVisible() {
        return getBinding().scrollView.getVisibility() == View.VISIBLE;
    }

    private void showAlbum() {
        // MainFragment receives this LimitBuilder and sets its pager to the page at the limit.
        EventBus.getDefault().post(new LimitBuilder().setLimit(MainFragment.PAGE_ALBUM));
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first closes an open lens sheet and consumes the press; only when the sheet is
        // closed does back fall through to the default handling.
        if (isLensSheetVisible()) {
            setLensSheetVisible(false);
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {
        CameraPageBinding binding = getBinding();
        if (v == binding.flashButton) {
            getViewModel().toggleFlash();
        } else if (v == binding.facingButton) {
            getViewModel().toggleFacing();
        } else if (v == binding.doubleExposureButton) {
            getViewModel().toggleDoubleExposure();
        } else if (v == binding.lensButton || v == binding.lensSheetButton) {
            setLensSheetVisible(!isLensSheetVisible());
        } else if (v == binding.albumButton || v == binding.topShape) {
            showAlbum();
        } else if (v == binding.shutterButton) {
            getViewModel().triggerCapture();
        } else if (v == binding.container) {
            setLensSheetVisible(false);
        }
    }
}
