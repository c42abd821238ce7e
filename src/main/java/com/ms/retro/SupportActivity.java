package com.ms.retro;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.databinding.ViewDataBinding;

import com.ms.basepack.BaseActivity;
import com.ms.basepack.BaseViewModel;
import com.ms.retro.analytics.Analytics;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.b_2;
import me.yokeyword.fragmentation.c_2;
import me.yokeyword.fragmentation.d_2;
import me.yokeyword.fragmentation.f_2;

/**
 * Base activity that passes creation, touch, back, destroy and animation calls to supportDelegate.
 */
public abstract class SupportActivity<DB extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseActivity<DB, VM> implements b_2 {

    final d_2 supportDelegate = new d_2(this);

    public void loadRootFragment(int containerId, c_2 toFragment) {
        supportDelegate.a(containerId, toFragment);
    }

    public <T extends c_2> T findFragment(Class<T> targetFragmentClass) {
        return f_2.a(s(), targetFragmentClass);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the delegate returns true the event counts as consumed and the normal dispatch is
        // skipped.
        return supportDelegate.a(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void i() {
        supportDelegate.e();
    }

    @Override
    public FragmentAnimator j() {
        return supportDelegate.f();
    }

    @Override
    public d_2 m() {
        return supportDelegate;
    }

    /**
     * Final, so back presses always go to the delegate and subclasses cannot take them over here.
     */
    @Override
    public final void onBackPressed() {
        supportDelegate.d();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate gets the saved state before the base class's onCreate runs.
        supportDelegate.a(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before the base class's onDestroy runs.
        supportDelegate.g();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.startSession(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        supportDelegate.b(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.endSession(this);
    }

    @Override
    public FragmentAnimator r() {
        return supportDelegate.b();
    }

}
