/*
 * Adds Fragmentation-library navigation and visibility handling to the project's data-binding
 * fragment by routing each ISupportFragment callback and most lifecycle callbacks to one
 * SupportFragmentDelegate owned by the instance. Lifecycle overrides call super and the delegate
 * in a fixed order per callback, so the delegate sees attach, create, save, pause, resume and
 * destroy events alongside the base class. Navigation (start, pop, root load) goes through the
 * delegate. Top-of-stack and by-class lookups use SupportHelper on getFragmentManager(), the
 * manager holding this fragment, and popOrFinish uses that lookup to choose between popping and
 * finishing the activity.
 */
package com.ms.retro;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.ms.basepack.BaseViewModel;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;

public abstract class BaseFragment<DB extends ViewDataBinding, VM extends BaseViewModel>
        extends com.ms.basepack.BaseFragment<DB, VM> implements ISupportFragment {
    /**
     * Built with this fragment during construction, so it exists before any lifecycle callback
     * runs. Every override below forwards to this one instance, and getSupportDelegate() hands out
     * the same object. It is package-private, so classes in com.ms.retro can reach it directly.
     */
    final SupportFragmentDelegate supportDelegate = new SupportFragmentDelegate(this);

    protected FragmentActivity getSupportActivity() {
        return supportDelegate.getActivity();
    }

    public ISupportFragment topFragment() {
        // Looks in getFragmentManager(), not the child manager, so the result is the top among
        // this fragment's siblings.
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    public void popOrFinish() {
        // Identity check against the topmost fragment found in getFragmentManager(). When this is that fragment,
        // the hosting activity finishes and the delegate's pop() does not run.
        if (this == topFragment()) {
            getSupportActivity().finish();
        } else {
            supportDelegate.pop();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        supportDelegate.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        supportDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle newState) {
        supportDelegate.onLazyInitView(newState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        supportDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        supportDelegate.onSaveInstanceState(outState);
    }

    @Override
    public boolean onBackPressedSupport() {
        return supportDelegate.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Returns whatever animator the delegate builds; the method is not final, so a subclass
        // can override it.
        return supportDelegate.onCreateFragmentAnimator();
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return supportDelegate;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment,
                                 boolean addToBack, boolean allowAnimation) {
        supportDelegate.loadRootFragment(containerId, toFragment, addToBack, allowAnimation);
    }

    @Override
    public void onSupportVisible() {
        supportDelegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        supportDelegate.onSupportInvisible();
    }

    /**
     * Final, so subclasses cannot change what isSupportVisible() reports; the value always comes from the
     * delegate.
     */
    @Override
    public final boolean isSupportVisible() {
        return supportDelegate.isSupportVisible();
    }

    @Override
    public void onDestroy() {
        // Here the delegate runs before super, while in onPause, onResume, onActivityCreated, onCreate and onSaveInstanceState it runs after. Keep
        // each order when changing one of them.
        supportDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Delegate before super, the same order as onDestroy.
        supportDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        supportDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        supportDelegate.onResume();
    }

    @Override
    public void onNewBundle(Bundle savedInstanceState) {
        supportDelegate.onNewBundle(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // super records the hint first, then the delegate is told the same value.
        supportDelegate.setUserVisibleHint(visible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        supportDelegate.onHiddenChanged(hidden);
    }

    public void startFragment(ISupportFragment supportFragment) {
        // Shorthand that passes launch mode 0 to the two-argument overload.
        startFragment(supportFragment, 0);
    }

    public void startFragment(ISupportFragment targetFragment, int launchMode) {
        supportDelegate.start(targetFragment, launchMode);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the Activity overload of onAttach; super runs first, then the delegate receives the
        // same activity.
        supportDelegate.onAttach(activity);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returns the delegate's animation without calling super, so the base class never supplies
        // the animation here.
        return supportDelegate.onCreateAnimation(transit, enter, nextAnim);
    }


    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches getFragmentManager(), the manager this fragment sits in, not this fragment's
        // child manager; T comes from the class argument.
        return SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

}
