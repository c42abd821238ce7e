/*
 * A survey entry that also carries free text; setComment notifies data binding and returns the
 * same object so calls can chain.
 */
package com.ms.retro.data.entity;

public class SurveyCommentItem extends SurveyItem {

  private String comment;

  public String getComment () {
    return comment;
  }

  public SurveyCommentItem setComment (String comment) {
    this.comment = comment;
    notifyPropertyChanged(31);
    return this;
  }

  @Override public String toString () {
    return super.toString();
  }
}
