// Stand-in for Fragmentation's (me.yokeyword:fragmentationx, not served) SupportFragmentDelegate,
// with the members the app calls: the fragment forwards its lifecycle here; the delegate tracks
// when the fragment is visible to the user (resumed, shown, visible hint, parent visible) and calls
// onLazyInitView / onSupportVisible / onSupportInvisible, and runs load/start/pop.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentActivity activity;
    private ISupportActivity supportActivity;
    private FragmentAnimator fragmentAnimator;
    private Bundle savedInstanceState;
    private boolean supportVisible;
    private boolean firstVisible = true;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onAttach(Activity activity) {
        if (!(activity instanceof ISupportActivity)) {
            throw new RuntimeException(activity.getClass().getSimpleName() + " must impl ISupportActivity!");
        }
        this.supportActivity = (ISupportActivity) activity;
        this.activity = (FragmentActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    public void onActivityCreated(final Bundle savedInstanceState) {
        // No enter animation is played, so it ends right after the view is set up.
        handler.post(new Runnable() {
            @Override
            public void run() {
                support.onEnterAnimationEnd(savedInstanceState);
            }
        });
    }

    /**
     * The FragmentManager keeps the hidden state and back stack itself; the stand-in has nothing
     * more to save.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
            dispatchSupportVisible(true);
        }
    }

    public void onPause() {
        dispatchSupportVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment.isResumed()) {
            dispatchSupportVisible(!hidden);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed()) {
            dispatchSupportVisible(isVisibleToUser);
        }
    }

    public void onDestroyView() {
        // A new view is lazily initialised again the first time it is seen.
        firstVisible = true;
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible && isParentInvisible()) {
            return;
        }
        if (supportVisible == visible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            support.onSupportVisible();
            if (firstVisible) {
                firstVisible = false;
                support.onLazyInitView(savedInstanceState);
            }
            dispatchChildren(true);
        } else {
            dispatchChildren(false);
            support.onSupportInvisible();
        }
    }

    private boolean isParentInvisible() {
        Fragment parent = fragment.getParentFragment();
        return parent instanceof ISupportFragment && !((ISupportFragment) parent).isSupportVisible();
    }

    private void dispatchChildren(boolean visible) {
        if (!fragment.isAdded()) {
            return;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment && child.isResumed() && !child.isHidden() && child.getUserVisibleHint()) {
                ((ISupportFragment) child).getSupportDelegate().dispatchSupportVisible(visible);
            }
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /** Hooks the fragment forwards; the library's delegate does nothing in them either. */
    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * @return false: by default a fragment lets the back press go on to its parent and activity.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * The fragment's default animator is its activity's.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return supportActivity.getFragmentAnimator();
    }

    /**
     * The animation of the fragment animator that fits the transaction: opening uses enter for the
     * new fragment and popExit for the one below, closing uses exit and popEnter.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (fragmentAnimator == null) {
            return null;
        }
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            return load(enter ? fragmentAnimator.getEnter() : fragmentAnimator.getPopExit());
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            return load(enter ? fragmentAnimator.getPopEnter() : fragmentAnimator.getExit());
        }
        return null;
    }

    /**
     * How long this fragment takes to leave when popped, in ms.
     */
    public long getExitAnimDuration() {
        Animation exit = fragmentAnimator == null ? null : load(fragmentAnimator.getExit());
        return exit == null ? 0L : exit.getDuration();
    }

    private Animation load(int animRes) {
        return animRes == 0 || activity == null ? null : AnimationUtils.loadAnimation(activity, animRes);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        transactionDelegate().loadRootFragment(fragment.getChildFragmentManager(), containerId, toFragment,
                addToBackStack, allowAnimation);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        transactionDelegate().start(fragment, toFragment, launchMode);
    }

    public void pop() {
        transactionDelegate().pop(fragment.getFragmentManager());
    }

    private TransactionDelegate transactionDelegate() {
        return supportActivity.getSupportDelegate().getTransactionDelegate();
    }
}
