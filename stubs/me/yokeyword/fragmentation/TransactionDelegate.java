// Stand-in for Fragmentation's (me.yokeyword:fragmentationx, not served) TransactionDelegate: the
// fragment transactions, run one after another through the library's action queue (queue.ActionQueue).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.queue.Action;
import me.yokeyword.fragmentation.queue.ActionQueue;

class TransactionDelegate {
    final Handler handler = new Handler(Looper.getMainLooper());
    private final ActionQueue actionQueue = new ActionQueue(handler);
    private final ISupportActivity support;

    TransactionDelegate(ISupportActivity support) {
        this.support = support;
    }

    void loadRootFragment(final FragmentManager fragmentManager, final int containerId, final ISupportFragment to,
                          final boolean addToBackStack, final boolean allowAnimation) {
        actionQueue.enqueue(new Action(Action.ACTION_LOAD, fragmentManager) {
            @Override
            public void run() {
                Fragment toFragment = (Fragment) to;
                String tag = toFragment.getClass().getName();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (allowAnimation) {
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }
                transaction.add(containerId, toFragment, tag);
                if (addToBackStack) {
                    transaction.addToBackStack(tag);
                }
                transaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * Adds to over from in from's container and hides from, as one back-stack entry. SINGLETOP
     * reuses a top fragment of the same class, SINGLETASK pops back to an existing one; either
     * gets to's arguments through onNewBundle.
     */
    void start(final Fragment from, final ISupportFragment to, final int launchMode) {
        final FragmentManager fragmentManager = from.getFragmentManager();
        actionQueue.enqueue(new Action(Action.ACTION_NORMAL, fragmentManager) {
            @Override
            public void run() {
                Fragment toFragment = (Fragment) to;
                String tag = toFragment.getClass().getName();
                Bundle args = toFragment.getArguments();
                if (launchMode == ISupportFragment.SINGLETOP) {
                    ISupportFragment top = SupportHelper.getTopFragment(fragmentManager);
                    if (top != null && top.getClass() == toFragment.getClass()) {
                        top.onNewBundle(args);
                        return;
                    }
                } else if (launchMode == ISupportFragment.SINGLETASK) {
                    Fragment existing = fragmentManager.findFragmentByTag(tag);
                    if (existing instanceof ISupportFragment) {
                        fragmentManager.popBackStackImmediate(tag, 0);
                        ((ISupportFragment) existing).onNewBundle(args);
                        return;
                    }
                }
                fragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(from.getId(), toFragment, tag)
                        .hide(from)
                        .addToBackStack(tag)
                        .commitAllowingStateLoss();
            }
        });
    }

    void pop(final FragmentManager fragmentManager) {
        actionQueue.enqueue(new Action(Action.ACTION_POP, fragmentManager) {
            @Override
            public void run() {
                fragmentManager.popBackStack();
            }
        });
    }

    /**
     * Offers the back press to the active fragment, then its parents; if none consumes it, the
     * activity's onBackPressedSupport runs.
     */
    void back(final FragmentManager fragmentManager) {
        actionQueue.enqueue(new Action(Action.ACTION_BACK, fragmentManager) {
            @Override
            public void run() {
                ISupportFragment fragment = SupportHelper.getActiveFragment(fragmentManager);
                while (fragment != null) {
                    if (fragment.onBackPressedSupport()) {
                        return;
                    }
                    Fragment parent = ((Fragment) fragment).getParentFragment();
                    fragment = parent instanceof ISupportFragment ? (ISupportFragment) parent : null;
                }
                support.onBackPressedSupport();
            }
        });
    }

    /**
     * The activity's default back: pop while more than the root is on the back stack, else finish.
     */
    void backOrFinish(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            pop(fragmentManager);
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }
}
