// Stand-in for Fragmentation's (me.yokeyword:fragmentationx, not served) ISupportFragment, with the
// members the app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    /** Launch modes of SupportFragmentDelegate.start. */
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    SupportFragmentDelegate getSupportDelegate();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Once the enter animation has ended (at once here: the stand-in plays none). */
    void onEnterAnimationEnd(Bundle savedInstanceState);

    /** The first time the fragment becomes visible to the user. */
    void onLazyInitView(Bundle savedInstanceState);

    /** A SINGLETOP/SINGLETASK start reached this existing fragment with the new arguments. */
    void onNewBundle(Bundle args);

    /** @return true if the fragment consumed the back press. */
    boolean onBackPressedSupport();

    FragmentAnimator onCreateFragmentAnimator();

    boolean isSupportVisible();

    void onSupportVisible();

    void onSupportInvisible();
}
