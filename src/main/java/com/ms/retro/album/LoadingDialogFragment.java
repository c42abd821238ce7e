/*
 * Builds its dialog directly in onCreateDialog as an AlertDialog holding a bare ProgressBar, with
 * the message read back from the arguments bundle that newInstance fills. Keeping the message in
 * the arguments lets it survive the fragment being recreated.
 */
package com.ms.retro.album;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.ms.basepack.BaseDialogFragment;
import com.ms.basepack.ui.StringUtils;

/**
 * Progress dialog shown while a long task runs (saving an edited photo, publishing a post). It
 * cannot be cancelled by the user; the caller dismisses it. The message is optional.
 */
public class LoadingDialogFragment extends BaseDialogFragment<ViewDataBinding> {

    private static final String TAG = LoadingDialogFragment.class.getSimpleName();

    /**
     * A null message shows the spinner alone.
     */
    public static LoadingDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("args_message", message);
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because the content is built in onCreateDialog rather than inflated from a
        // layout.
        return 0;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setView(new ProgressBar(requireContext()));
        // Guards against a fragment created without newInstance; an empty string is treated like
        // null and shows no message.
        String message = getArguments() == null ? null : getArguments().getString("args_message");
        if (!StringUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        return builder.create();
    }

    public void show(FragmentManager manager) {
        // Shown under a fixed tag, the class's simple name.
        show(manager, TAG);
    }
}
