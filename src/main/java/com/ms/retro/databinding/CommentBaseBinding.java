/*
 * Abstract binding for a survey comment card: it keeps the input and title views as public fields,
 * and subclasses implement setComment to store the SurveyCommentItem and bind its text.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.SurveyCommentItem;

public abstract class CommentBaseBinding extends ViewDataBinding {
    // views

    public final EditText input;

    public final TextView title;

    // variables
    protected SurveyCommentItem comment;

    protected CommentBaseBinding(Object bindingComponent, View root, int localFieldCount, EditText input,
            TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.input = input;
        this.title = title;
    }

    public abstract void setComment(com.ms.retro.data.entity.SurveyCommentItem comment);
}
