/*
 * newInstance stores the post before the view model exists; initDialog then creates the view model
 * and replays setPost, so the post reaches both the view model and the binding. The view model
 * answers through MessageView: showMessage puts a failure on the input as an error, and
 * dismissMessage finishes the dialog.
 */
package com.ms.retro.album;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.ms.basepack.BaseDialogFragment;
import com.ms.retro.databinding.PostEditBinding;
import com.ms.retro.data.entity.Post;
import com.ms.retro.ui.contract.MessageView;
import com.ms.retro.repository.model.BooleanEvent;
import com.ms.retro.viewmodel.CommentViewModel;
import com.orange.lomo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Comment box for one post. The typed text goes through CommentViewModel.sendComment; once it is
 * stored the dialog closes and a BooleanEvent(false) refreshes the feed, so the comment shows
 * under the post.
 */
public class CommentDialogFragment extends BaseDialogFragment<PostEditBinding> implements MessageView {

    private Post post;
    private CommentViewModel viewModel;

    public static String getDialogTag() {
        return CommentDialogFragment.class.getName();
    }

    public static CommentDialogFragment newInstance(Post post) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.setPost(post);
        return fragment;
    }

    /**
     * Before the dialog is created the post is kept for initDialog; afterwards it goes to the
     * view model and the binding at once.
     */
    public void setPost(Post post) {
        this.post = post;
        if (viewModel != null) {
            viewModel.setPost(post);
            getBinding().setPost(post);
        }
    }

    public void show(FragmentManager manager) {
        show(manager, getDialogTag());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_dialog;
    }

    @Override
    protected void initDialog() {
        setCancelable(true);
        // Scoped to this dialog, so every dialog instance gets its own view model.
        viewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
        setPost(post);
        // The counter text doubles as the send button. The text is trimmed first, so blank input
        // arrives as an empty string and the view model decides what to do with it.
        getBinding().counterText.setOnClickListener(v -> {
            String text = getBinding().content.getText().toString().trim();
            viewModel.sendComment(text, this);
        });
    }

    @Override
    public void showMessage(String message) {
        getBinding().content.setError(message);
    }

    @Override
    public void dismissMessage() {
        getBinding().content.setText(null);
        dismiss();
        // Posted after dismiss, so the event is sent even though the dialog is already closing.
        EventBus.getDefault().post(new BooleanEvent(false));
    }
}
