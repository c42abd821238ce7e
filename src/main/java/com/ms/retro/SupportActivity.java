/*
 * Abstract activity base that joins the project's data-binding activity with one
 * SupportActivityDelegate per instance. The delegate receives create, post-create and destroy
 * events, touch dispatch, back presses and animator queries. Fragment lookups use SupportHelper on
 * the activity's support fragment manager. onResume and onPause also start and end an Analytics
 * session, so each resumed period is bracketed by one pair of calls.
 */
package com.ms.retro;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.databinding.ViewDataBinding;

import com.ms.basepack.BaseActivity;
import com.ms.basepack.BaseViewModel;
import com.ms.retro.analytics.Analytics;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;

public abstract class SupportActivity<DB extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseActivity<DB, VM> implements ISupportActivity {

    final SupportActivityDelegate supportDelegate = new SupportActivityDelegate(this);

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        supportDelegate.loadRootFragment(containerId, toFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> targetFragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), targetFragmentClass);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The || short-circuits: when the delegate returns true, super.dispatchTouchEvent is not
        // called.
        return supportDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressedSupport() {
        supportDelegate.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return supportDelegate.onCreateFragmentAnimator();
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return supportDelegate;
    }

    /**
     * final, so subclasses cannot override it; every system back press goes to the delegate.
     */
    @Override
    public final void onBackPressed() {
        supportDelegate.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Delegate before super here, the reverse of onPostCreate, where super runs first.
        supportDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        supportDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.endSession(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        supportDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.startSession(this);
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return supportDelegate.getFragmentAnimator();
    }

}
