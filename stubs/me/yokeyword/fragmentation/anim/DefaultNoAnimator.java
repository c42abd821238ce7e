// Stand-in for Fragmentation's (me.yokeyword:fragmentationx, not served) anim.DefaultNoAnimator:
// transactions without animations.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
