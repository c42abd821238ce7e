/*
 * Abstract base binding for a survey layout. The constructor stores the submit button, the two
 * option check boxes and four included bindings, and registers each include as a contained binding
 * of this one. The four variables are protected fields, and a subclass must implement their
 * setters and the binding logic.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.SurveyCommentItem;
import com.ms.retro.data.entity.SurveyItem;

/**
 * Base for a survey item with two option checkboxes, a submit button, four included bindings, and
 * two pairs of comment and item variables.
 */
public abstract class SurveyBaseBinding extends ViewDataBinding {

    // views
    public final AppCompatButton submitButton;
    public final AppCompatCheckBox optionOne;
    public final AppCompatCheckBox optionTwo;
    public final SurveyItemBinding includeOne;
    public final SurveyItemBinding includeTwo;
    public final CommentBaseBinding includeThree;
    public final CommentBaseBinding includeFour;
    // variables
    protected SurveyCommentItem surveyComment;
    /**
     * The plain pair and the "other" pair are separate variables, and each one is set only through
     * its own abstract setter.
     */
    protected SurveyItem surveyItem;
    protected SurveyCommentItem otherSurveyComment;
    protected SurveyItem otherSurveyItem;

    protected SurveyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton submitButton
        , AppCompatCheckBox optionOne
        , AppCompatCheckBox optionTwo
        , SurveyItemBinding includeOne
        , SurveyItemBinding includeTwo
        , CommentBaseBinding includeThree
        , CommentBaseBinding includeFour
        , TextView extraView
        ) {
        // The superclass is built first, using the local field count that the subclass passes for
        // its observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.includeOne = includeOne;
        // Each included binding is tied to this one as its container. All four includes are
        // registered the same way.
        setContainedBinding(this.includeOne);
        this.includeTwo = includeTwo;
        setContainedBinding(this.includeTwo);
        this.includeThree = includeThree;
        setContainedBinding(this.includeThree);
        this.includeFour = includeFour;
        setContainedBinding(this.includeFour);
    }

    /**
     * Subclasses implement the four setters. The comment and item variables come in a plain pair
     * and an "other" pair.
     */
    public abstract void setSurveyComment(SurveyCommentItem surveyComment) ;
    public abstract void setSurveyItem(SurveyItem surveyItem) ;
    public abstract void setOtherSurveyComment(SurveyCommentItem otherSurveyComment) ;
    public abstract void setOtherSurveyItem(SurveyItem otherSurveyItem) ;
}
