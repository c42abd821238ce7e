/*
 * Abstract binding for a photo item that holds one image view and a protected Photo variable,
 * mPhoto. The constructor stores the view and passes the rest to ViewDataBinding.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Photo;

public abstract class PhotoItemBinding extends ViewDataBinding {

    // views
    public final AppCompatImageView photoView;
    // variables
    protected Photo mPhoto;

    protected PhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView photoView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
    }
}
