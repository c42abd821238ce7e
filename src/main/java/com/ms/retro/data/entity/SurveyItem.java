/*
 * Title and checked state notify data binding when they change, while id changes notify nothing.
 * Every setter returns the same object, so calls can be chained.
 */
package com.ms.retro.data.entity;

import androidx.databinding.BaseObservable;

/**
 * Data model of a checkable survey entry
 */
public class SurveyItem extends BaseObservable {
  private int id;
  private String title;
  private boolean isChecked;

  public int getId () {
    return id;
  }

  public String getTitle () {
    return title;
  }

  public boolean isChecked () {
    return isChecked;
  }

  /**
   * The binding property is passed as a raw numeric id, not a BR constant, so it must stay in step
   * with the binding ids that the views use.
   */
  public SurveyItem setChecked (boolean checked) {
    isChecked = checked;
    notifyPropertyChanged(11);
    return this;
  }

  public SurveyItem setId (int id) {
    this.id = id;
    return this;
  }

  public SurveyItem setTitle (String title) {
    this.title = title;
    notifyPropertyChanged(4);
    return this;
  }

  @Override
  public String toString() {
    return "\"SurveyItem\":{" +
        "\"id\":" + id +
        ", title='" + title + '\'' +
        ", \"isChecked\":" + isChecked +
        "} " + super.toString();
  }
}
