// Stand-in for Fragmentation's (me.yokeyword:fragmentationx, not served) SupportActivityDelegate,
// with the members the app calls. The activity forwards its calls here; transactions go through
// the shared TransactionDelegate, which the activity's fragments use too.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;
    private final TransactionDelegate transactionDelegate;
    private FragmentAnimator fragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
        this.transactionDelegate = new TransactionDelegate(support);
    }

    TransactionDelegate getTransactionDelegate() {
        return transactionDelegate;
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    /**
     * The library shows its debug stack view from here; this stand-in has none, so nothing is
     * left to do after creation.
     */
    public void onPostCreate(Bundle savedInstanceState) {
    }

    /**
     * Drops the transactions still queued for this activity.
     */
    public void onDestroy() {
        transactionDelegate.handler.removeCallbacksAndMessages(null);
    }

    /**
     * @return true to swallow the touch. The library does so while a transition animation runs;
     * the stand-in runs none, so touches always go on.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public void onBackPressed() {
        transactionDelegate.back(activity.getSupportFragmentManager());
    }

    public void onBackPressedSupport() {
        transactionDelegate.backOrFinish(activity);
    }

    public FragmentAnimator getFragmentAnimator() {
        // Hands out this one shared object, so every fragment that takes it as its default shares
        // it; the library returns a copy.
        return fragmentAnimator;
    }

    /**
     * The default animator of the activity's fragments: none in this stand-in.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    /**
     * Adds the root fragment to the container as the first back-stack entry.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        transactionDelegate.loadRootFragment(activity.getSupportFragmentManager(), containerId, toFragment, true, false);
    }
}
