/*
 * Binds a survey screen that hosts four included layouts, two multiple-choice items and two
 * comment items, inside one container. Each of the four setters stores its entity, observes it in
 * its own slot and marks one dirty bit. executeBindings passes each changed entity to its included
 * binding, then runs all four children so they update in the same pass. onFieldChange turns change
 * notices from eight observable slots into dirty bits, and hasPendingBindings and invalidateAll
 * cover the children too.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.SurveyCommentItem;
import com.ms.retro.data.entity.SurveyItem;
import com.orange.lomo.R;

public class SurveyBinding extends SurveyBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout container;
    private final NestedScrollView scrollRoot;
    /**
     * Bits: 0x1 slot 0, 0x2 otherSurveyItem, 0x4 surveyItem, 0x8 surveyComment, 0x10
     * otherSurveyComment, 0x20 to 0x80 slots 5 to 7, 0x100 full rebind.
     */
    private long dirtyFlags = -1L;

    static {
        // Ten slots: 0 the scroll root, 1 the container holding the includes, 2 and 3 the
        // item_survey_multiple_choice bindings, 4 and 5 the item_survey_comment bindings, 6 the
        // title, 7 and 8 the checkboxes, 9 the submit button.
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(
                1,
                new String[] {"item_survey_multiple_choice", "item_survey_multiple_choice", "item_survey_comment",
                        "item_survey_comment"},
                new int[] {2, 3, 4, 5},
                new int[] {R.layout.item_survey_multiple_choice, R.layout.item_survey_multiple_choice,
                        R.layout.item_survey_comment, R.layout.item_survey_comment});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_survey_title, 6);
        viewsWithIds.put(R.id.cb_survey_check_left, 7);
        viewsWithIds.put(R.id.cb_survey_check_right, 8);
        viewsWithIds.put(R.id.bt_submit, 9);
    }

    public SurveyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private SurveyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 8 reserves observable slots 0 to 7, matching the cases in onFieldChange.
        super(bindingComponent, root, 8, (AppCompatButton) bindings[9], (AppCompatCheckBox) bindings[7],
                (AppCompatCheckBox) bindings[8], (SurveyItemBinding) bindings[2], (SurveyItemBinding) bindings[3],
                (CommentBaseBinding) bindings[4], (CommentBaseBinding) bindings[5], (TextView) bindings[6]);
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100, the bit included in every mask in executeBindings, so this one value
            // makes all four includes receive their variables again.
            dirtyFlags = 256;
        }
        // Children are invalidated as well, so their full bindings rerun when executeBindingsOn
        // reaches them.
        this.includeOne.invalidateAll();
        this.includeTwo.invalidateAll();
        this.includeThree.invalidateAll();
        this.includeFour.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while any child still has work, even if its own flags are
        // clear.
        if (includeOne.hasPendingBindings()) {
            return true;
        }
        if (includeTwo.hasPendingBindings()) {
            return true;
        }
        if (includeThree.hasPendingBindings()) {
            return true;
        }
        if (includeFour.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from the updateRegistration calls: 1 for otherSurveyItem, 2 for
        // surveyItem, 3 for surveyComment and 4 for otherSurveyComment. The handler names do not
        // follow the setter names; for instance, onChangeChoiceRight serves otherSurveyItem.
        switch (localFieldId) {
            case 0:
                return onChangeCommentLeftBinding((CommentBaseBinding) object, fieldId);
            case 1:
                return onChangeChoiceRight((SurveyItem) object, fieldId);
            case 2:
                return onChangeChoiceLeft((SurveyItem) object, fieldId);
            case 3:
                return onChangeCommentLeft((SurveyCommentItem) object, fieldId);
            case 4:
                return onChangeCommentRight((SurveyCommentItem) object, fieldId);
            case 5:
                return onChangeChoiceLeftBinding((SurveyItemBinding) object, fieldId);
            case 6:
                return onChangeChoiceRightBinding((SurveyItemBinding) object, fieldId);
            case 7:
                return onChangeCommentRightBinding((CommentBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCommentLeftBinding(CommentBaseBinding CommentBaseBinding, int fieldId) {
        // Each handler reacts only to field id 0, which marks its slot's bit and returns true so a
        // rebind is scheduled; other field ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChoiceRight(SurveyItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCommentRight(SurveyCommentItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChoiceLeft(SurveyItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChoiceRightBinding(SurveyItemBinding SurveyItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCommentLeft(SurveyCommentItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChoiceLeftBinding(SurveyItemBinding SurveyItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCommentRightBinding(CommentBaseBinding CommentBaseBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSurveyItem(SurveyItem surveyItem) {
        // Slot 2 and bit 0x4 belong to surveyItem; a later notice with field id 0 from this item
        // reaches onChangeChoiceLeft and sets the same bit.
        updateRegistration(2, surveyItem);
        this.surveyItem = surveyItem;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setSurveyComment(SurveyCommentItem surveyComment) {
        // Slot 3 and bit 0x8, which onChangeCommentLeft also sets.
        updateRegistration(3, surveyComment);
        this.surveyComment = surveyComment;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setOtherSurveyComment(SurveyCommentItem otherSurveyComment) {
        // Slot 4 and bit 0x10, which onChangeCommentRight also sets.
        updateRegistration(4, otherSurveyComment);
        this.otherSurveyComment = otherSurveyComment;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setOtherSurveyItem(SurveyItem otherSurveyItem) {
        // Slot 1 and bit 0x2, which onChangeChoiceRight also sets.
        updateRegistration(1, otherSurveyItem);
        this.otherSurveyItem = otherSurveyItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter called during this pass
        // marks a bit for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.ms.retro.data.entity.SurveyItem otherSurveyItem = this.otherSurveyItem;
        com.ms.retro.data.entity.SurveyItem surveyItem = this.surveyItem;
        com.ms.retro.data.entity.SurveyCommentItem surveyComment = this.surveyComment;
        com.ms.retro.data.entity.SurveyCommentItem otherSurveyComment = this.otherSurveyComment;
        // Each mask pairs one variable's bit with 0x100. For example, setOtherSurveyComment(c)
        // sets 0x10, so only 0x110 matches and only includeFour receives c.
        long dirtyFlagsOtherSurveyItem = dirtyFlags & 0x102;
        long dirtyFlagsSurveyComment = dirtyFlags & 0x108;
        long dirtyFlagsOtherSurveyComment = dirtyFlags & 0x110;
        if ((dirtyFlags & 0x104) != 0) {
            includeOne.setItem(surveyItem);
        }
        if (dirtyFlagsOtherSurveyItem != 0) {
            includeTwo.setItem(otherSurveyItem);
        }
        if (dirtyFlagsSurveyComment != 0) {
            includeThree.setComment(surveyComment);
        }
        if (dirtyFlagsOtherSurveyComment != 0) {
            includeFour.setComment(otherSurveyComment);
        }
        // All four children are flushed on every pass, after their variables are set, so even a
        // child with no new variable runs any bindings it has pending.
        ViewDataBinding.executeBindingsOn(includeOne);
        ViewDataBinding.executeBindingsOn(includeTwo);
        ViewDataBinding.executeBindingsOn(includeThree);
        ViewDataBinding.executeBindingsOn(includeFour);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, so the caller knows the variable was not taken.
        if (BR.surveyItem == variableId) {
            setSurveyItem((com.ms.retro.data.entity.SurveyItem) variable);
        }
        else if (BR.otherSurveyItem == variableId) {
            setOtherSurveyItem((com.ms.retro.data.entity.SurveyItem) variable);
        }
        else if (BR.surveyComment == variableId) {
            setSurveyComment((com.ms.retro.data.entity.SurveyCommentItem) variable);
        }
        else if (BR.otherSurveyComment == variableId) {
            setOtherSurveyComment((com.ms.retro.data.entity.SurveyCommentItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
