/*
 * A plain holder of a display name and an icon resource id. Its with-methods set a value and
 * return the same object for chaining, and no binding notifications are sent.
 */
package com.ms.retro.data.entity;

public class ThanksListUser {
  private int id;
  private String name;
  private int iconRes;

  public int getIconRes () {
    return iconRes;
  }

  public String getName () {
    return name;
  }

  public void setIconRes (int iconRes) {
    this.iconRes = iconRes;
  }

  public void setName (String name) {
    this.name = name;
  }

  public ThanksListUser withIconRes(int iconRes) {
    this.setIconRes(iconRes);
    return this;
  }
  public ThanksListUser withName(String name) {
    this.setName(name);
    return this;
  }
}
