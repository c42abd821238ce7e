// Stand-in for Fragmentation's (me.yokeyword:fragmentationx, not served) ISupportActivity, with the
// members the app calls.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    FragmentAnimator getFragmentAnimator();

    FragmentAnimator onCreateFragmentAnimator();

    /**
     * Back press that no fragment consumed: pops the back stack, or finishes at its root.
     */
    void onBackPressedSupport();
}
