/*
 * Abstract binding for a survey row with a checkbox and a title text, both public, plus a
 * protected SurveyItem variable. Implementations must provide the abstract setItem that sets it.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.SurveyItem;

public abstract class SurveyItemBinding extends ViewDataBinding {

  public final AppCompatCheckBox checkBox;

  public final TextView title;

  protected SurveyItem mItem;

  protected SurveyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBox, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.title = title;
  }

  public abstract void setItem(SurveyItem item);
}
