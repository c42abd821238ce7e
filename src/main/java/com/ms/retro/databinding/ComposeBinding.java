/*
 * Abstract binding for a compose screen with an edit field, a RecyclerView and a title text, all
 * public and final, plus a protected ImageListViewModel variable. Subclasses such as
 * ComposeContentBinding locate the views and implement setViewModel.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.retro.viewmodel.ImageListViewModel;

public abstract class ComposeBinding extends ViewDataBinding {

    // views
    public final AppCompatEditText composeContent;
    public final RecyclerView listAlbum;
    public final AppCompatTextView titleText;
    // variables
    protected ImageListViewModel viewModel;

    protected ComposeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatEditText composeContent
        , RecyclerView listAlbum
        , AppCompatTextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeContent = composeContent;
        this.listAlbum = listAlbum;
        this.titleText = titleText;
    }

    /**
     * Implementations store the model and schedule a rebind; ComposeContentBinding then shows the
     * model's remaining count in titleText.
     */
    public abstract void setViewModel(ImageListViewModel viewModel) ;
}
