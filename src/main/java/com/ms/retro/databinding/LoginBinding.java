/*
 * Abstract binding for the sign-in card that keeps the email button, the login container and the
 * Facebook login button, and holds the signedIn flag that the subclass reads when it rebinds.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;
import com.ms.basepack.ui.widget.StateButton;

public abstract class LoginBinding extends ViewDataBinding {
  public final StateButton emailButton;

  public final LinearLayout loginContainer;

  public final LoginButton facebookButton;

  /**
   * Stays false, the Java default, until setSignedIn is called.
   */
  protected boolean signedIn;

  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, StateButton emailButton,
      LinearLayout loginContainer, LoginButton facebookButton, TextView tvLoginSubTitle,
      TextView tvLoginTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailButton = emailButton;
    this.loginContainer = loginContainer;
    this.facebookButton = facebookButton;
  }
}
