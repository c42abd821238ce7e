/*
 * Binds a Post to a list item. It writes author name and avatar from the post's user, body text,
 * like count and comment count, and passes createTime to ViewBindings.setFormattedTime and the
 * like flag to ViewBindings.setCheckedState. It also passes flags for the comment list, photo list
 * and body text to ViewBindings.setGoneOrVisible. Four observables are registered in fixed slots,
 * the post, its user, its comments list and its photos list, and each property change ORs a narrow
 * bit into mDirtyFlags. executeBindings snapshots and clears the flags, then tests masks that each
 * combine the bits a view depends on with 0x1 and the full-rebind bit 0x800, so only views touched
 * by a change are rewritten.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.retro.binding.ImageLoader;
import com.ms.retro.binding.ViewBindings;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Photo;
import com.ms.retro.data.entity.Post;
import com.ms.retro.data.entity.User;
import com.ms.retro.ui.adapter.PostAdapter;
import com.orange.lomo.R;

public class PostItemBinding extends PostBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * iv_comment is the only view found by id, in slot 10; slots 1 to 9 are located through
     * binding tags, and slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_comment, 10);
    }
    // views
    private final FrameLayout rootLayout;

    public PostItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root, nine tagged views and the id-located image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    private PostItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 reserves observable slots 0 to 3 for the post, user, comments and
        // photos, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (RecyclerView) bindings[9]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // the avatar is loaded through the ImageLoader binding component
        this.ensureBindingComponentIsNotNull(ImageLoader.class);
        // Clears the binding tags on the tagged views; the id-located iv_comment image is not in
        // this list.
        this.likeImage.setTag(null);
        this.avatarImage.setTag(null);
        this.commentList.setTag(null);
        this.photoList.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.commentCount.setTag(null);
        this.likeCount.setTag(null);
        this.timeText.setTag(null);
        this.contentText.setTag(null);
        this.authorName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is the full-rebind bit, and every mask tested in executeBindings includes
                // it, so every view is rewritten on the next pass.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: slot 0 is registered in setPost, and slots 1
        // to 3 are registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangePost((Post) object, fieldId);
            case 1 :
                return onChangeUser((User) object, fieldId);
            case 2 :
                return onChangeComments((androidx.databinding.ObservableList<Comment>) object, fieldId);
            case 3 :
                return onChangePhotos((androidx.databinding.ObservableList<Photo>) object, fieldId);
        }
        return false;
    }
    // fieldId values are the BR ids of the changed properties; 0 means all of them
    private boolean onChangePost(Post Post, int fieldId) {
        // fieldId 0 marks the whole post (0x1), which every mask in executeBindings includes; each
        // other id sets one bit that reaches only the views reading that property.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 32) {
            // Id 32 sets the user bit 0x2, so the user is re-read and re-registered and both name
            // and avatar are rewritten.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 16) {
            // Id 16 sets the comments bit 0x4. The comments list is re-read and its
            // setGoneOrVisible flag recomputed, but the comment count text is left alone because
            // mask 0x901 lacks 0x4.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUser(User User, int fieldId) {
        // A whole-user change sets 0x2, the same bit the post's id 32 sets. Ids 21 and 29 set
        // 0x200 and 0x400, which only the avatar and name masks include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeComments(androidx.databinding.ObservableList<Comment> Comments, int fieldId) {
        // Only a whole-list notification, fieldId 0, marks the comments bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotos(androidx.databinding.ObservableList<Photo> Photos, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registers the new post in slot 0 before storing it, so its property changes route to
     * onChangePost and the previous post's listener is dropped; 0x1 then makes the next pass
     * rewrite every view.
     */
    @Override
    public void setPost(Post Post) {
        updateRegistration(0, Post);
        this.post = Post;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setUser(PostAdapter bindingComponent) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock lets changes that arrive mid-pass set
            // bits for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Post post = this.post;
        androidx.databinding.ObservableList<Photo> photos = null;
        String commentsPostCommentCount1 = null;
        String userName = null;
        boolean contentLength = false;
        boolean commentsNull = false;
        Long createTime = null;
        String userAvatar = null;
        boolean isLikePostIsLike = false;
        String contentString = null;
        int commentsPostCommentCount = 0;
        int likeCountInt = 0;
        User user = null;
        boolean commentsInt0 = false;
        androidx.databinding.ObservableList<Comment> comments1 = null;
        String likeCountIntString = null;
        boolean contentNull = false;
        boolean photosNull = false;

        // 0x821 covers the post, a full rebind or post id 5 (0x20), and it gates both the body
        // text and its setGoneOrVisible flag.
        if ((dirtyFlags & 0x821L) != 0) {

                if (post != null) {
                    contentString = post.getBody();
                }

                contentNull = (contentString) == (null);
            if((dirtyFlags & 0x821L) != 0) {
                // Bits 0x2000 and 0x1000 are set only on the local copy, to record a null or
                // non-null body for the empty check below; they never reach mDirtyFlags.
                if(contentNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // 0x841 adds post id 20 (0x40), the only bit besides the post and full-rebind bits that
        // updates the like flag.
        if ((dirtyFlags & 0x841L) != 0) {

                if (post != null) {
                    isLikePostIsLike = post.isLike();
                }
        }
        // 0xe03 is the union of the name mask 0xc03 and the avatar mask 0xa03, so the user is
        // fetched once for either.
        if ((dirtyFlags & 0xe03L) != 0) {

                if (post != null) {
                    user = post.getUser();
                }
            // Re-registering slot 1 follows the post to its current user; a null post or user
            // unregisters the old one.
            updateRegistration(1, user);

            // For example, a user id-29 change sets 0x400, which passes 0xe03 and 0xc03 but not
            // 0xa03, so the name is rewritten while the avatar is not reloaded.
            if ((dirtyFlags & 0xc03L) != 0 && user != null) {
                userName = user.getName();
            }
            if ((dirtyFlags & 0xa03L) != 0 && user != null) {
                userAvatar = user.getAvatar();
            }
        }
        if ((dirtyFlags & 0x905L) != 0) {

                if (post != null) {
                    comments1 = post.getComments();
                }
            // Slot 2 now watches the current comments list, so its notifications set 0x4 through
            // onChangeComments.
            updateRegistration(2, comments1);

                commentsNull = (comments1) == (null);
            // Bit 0x4000 records a non-null list and 0x8000 a null one; like the body bits, they
            // stay in this local copy.
            if((dirtyFlags & 0x905L) != 0) {
                if(commentsNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // Only a new post or a full rebind refresh the time, because no single-property id maps to
        // a bit in 0x801.
        if ((dirtyFlags & 0x801L) != 0) {

                if (post != null) {
                    createTime = post.getCreateTime();
                }
        }
        // 0x901 adds post id 27 (0x100), which also recomputes the comment list flag through
        // 0x905.
        if ((dirtyFlags & 0x901L) != 0) {

                if (post != null) {
                    commentsPostCommentCount = post.getCommentCount();
                }

                // A post with 7 comments gives "7", and a null post gives "0".
                commentsPostCommentCount1 = String.valueOf(commentsPostCommentCount);
        }
        // 0x881 adds post id 3 (0x80), which updates only the like count text.
        if ((dirtyFlags & 0x881L) != 0) {
                if (post != null) {
                    likeCountInt = post.getLikeCount();
                }

                likeCountIntString = String.valueOf(likeCountInt);
        }
        if ((dirtyFlags & 0x809L) != 0) {

                if (post != null) {
                    photos = post.getPhotos();
                }
            // Slot 3 follows the current photos list, so its notifications set 0x8.
            updateRegistration(3, photos);

                // An empty but non-null photos list yields false here.
                photosNull = photos == null;
        }

        // a missing value or an empty one counts as empty
        boolean commentsEmpty = (dirtyFlags & 0x4000L) != 0 && (post != null ? post.getCommentCount() : commentsPostCommentCount) == 0;
        // A body of "" is non-null, so it sets 0x1000 and gives contentEmpty true; a body of "hi"
        // gives false.
        boolean contentEmpty = (dirtyFlags & 0x1000L) != 0 && (contentString != null ? contentString.length() : 0) == 0;
        // Without 0x821 the value stays false but goes unused, because the body views are only
        // written under that same mask.
        contentLength = (dirtyFlags & 0x821L) != 0 ? (contentNull ? true : contentEmpty) : false;
        // commentsEmpty, computed above, reads the count from the post itself: when only the
        // comments bit 0x4 is dirty, the 0x901 block is skipped and commentsPostCommentCount is
        // still 0. commentsInt0 is true for a null list or a zero count.
        commentsInt0 = (dirtyFlags & 0x905L) != 0 ? (commentsNull ? true : commentsEmpty) : false;

        if ((dirtyFlags & 0x841L) != 0) {
            ViewBindings.setCheckedState(this.likeImage, isLikePostIsLike);
        }
        if ((dirtyFlags & 0xa03L) != 0) {
            // userAvatar stays null when the post or user is null, and it is still passed to the
            // loader.
            this.mBindingComponent.getImageLoader().loadUriString(this.avatarImage, userAvatar);
        }
        if ((dirtyFlags & 0x905L) != 0) {
            // Receives true when the comments list is null or the post's comment count is zero.
            ViewBindings.setGoneOrVisible(this.commentList, commentsInt0);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            ViewBindings.setGoneOrVisible(this.photoList, photosNull);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            TextViewBindingAdapter.setText(this.commentCount, commentsPostCommentCount1);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            TextViewBindingAdapter.setText(this.likeCount, likeCountIntString);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            // createTime is a Long and is null when there is no post.
            ViewBindings.setFormattedTime(this.timeText, createTime);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            // The text is set first, then the flag from contentLength, which is true for a null or
            // empty body.
            TextViewBindingAdapter.setText(this.contentText, contentString);
            ViewBindings.setGoneOrVisible(this.contentText, contentLength);
        }
        if ((dirtyFlags & 0xc03L) != 0) {
            TextViewBindingAdapter.setText(this.authorName, userName);
        }
    }
    // 0x1 post, 0x2 post.user, 0x4 post.comments, 0x8 post.photos, 0x800 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than BR.post and BR.user return false, so the caller knows the value was not
        // taken.
        if (BR.post == variableId) {
            setPost((com.ms.retro.data.entity.Post) variable);
        }
        else if (BR.user == variableId) {
            setUser((com.ms.retro.ui.adapter.PostAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
