/*
 * Keeps the post being commented on and sends new comments for it. setPost stores the post through
 * postValue, and sendComment reads the current value, adds the comment through PostDataSource and
 * reports the outcome to the given MessageView.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ms.basepack.BaseViewModel;
import com.ms.retro.data.entity.Post;
import com.ms.retro.repository.remote.PostDataSource;
import com.ms.retro.ui.contract.MessageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentViewModel extends BaseViewModel {
    private final MutableLiveData<Post> postLiveData = new MutableLiveData<>();
    public CommentViewModel(Application application) {
        super(application);
    }

    public void setPost(Post post) {
        this.postLiveData.postValue(post);
    }

    public LiveData<Post> getPost() {
        return postLiveData;
    }

    public void sendComment(String text, MessageView messageView) {
        Post post = postLiveData.getValue();
        // With no post set, the view is shown an empty message and nothing is sent.
        if (post == null) {
            messageView.showMessage("");
            return;
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // view can be updated. Success dismisses the message and an error shows the throwable's
        // message.
        PostDataSource.getInstance().addComment(text, post)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(comment -> {
                    messageView.dismissMessage();
                }, throwable -> {
                    messageView.showMessage(throwable.getMessage());
                }, () -> {

                });
    }
}
