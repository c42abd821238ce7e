/*
 * Abstract binding for a post item. It holds the author, time, content, like and comment views
 * plus two RecyclerViews, and declares the setters for the post and PostAdapter variables that a
 * subclass implements. The view fields are final and are assigned once by the constructor.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.retro.data.entity.Post;
import com.ms.retro.ui.adapter.PostAdapter;

public abstract class PostBinding extends ViewDataBinding {
            @NonNull
            public final AppCompatImageView commentImage;
            @NonNull
            public final TextView commentCount;
            @NonNull
            public final TextView likeCount;
            @NonNull
            public final TextView timeText;
            @NonNull
            public final TextView contentText;
            @NonNull
            public final AppCompatImageView likeImage;
            @NonNull
            public final RecyclerView commentList;
            @NonNull
            public final TextView authorName;
            @NonNull
            public final AppCompatImageView avatarImage;
            @NonNull
            public final RecyclerView photoList;
            /**
             * Set through setPost in a subclass. It is protected so the subclass's binding pass
             * can read it.
             */
            protected Post post;
            /**
             * The parameter order differs from the order the fields are declared in, so a subclass
             * must pass its views in exactly this order. _localFieldCount is the number of
             * observer slots given to the base class.
             */
            protected PostBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView commentImage, AppCompatImageView likeImage, AppCompatImageView avatarImage, RecyclerView commentList, RecyclerView photoList, TextView commentCount, TextView likeCount, TextView timeText, TextView contentText, TextView authorName) {
                        super(_bindingComponent, _root, _localFieldCount);
                        this.commentImage = commentImage;
                        this.likeImage = likeImage;
                        this.avatarImage = avatarImage;
                        this.commentList = commentList;
                        this.photoList = photoList;
                        this.commentCount = commentCount;
                        this.likeCount = likeCount;
                        this.timeText = timeText;
                        this.contentText = contentText;
                        this.authorName = authorName;
            }
            public abstract void setPost(@Nullable Post post);
            /**
             * The variable is named user but its type is PostAdapter. No field in this class keeps
             * it.
             */
            public abstract void setUser(@Nullable PostAdapter user);
}
