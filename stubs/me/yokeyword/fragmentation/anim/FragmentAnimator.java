// Stand-in for Fragmentation's (me.yokeyword:fragmentationx, not served) anim.FragmentAnimator:
// the four animation resources of a fragment transaction (0 = no animation).
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    /** The started fragment coming in. */
    protected int enter;
    /** The started fragment leaving when it is popped. */
    protected int exit;
    /** The fragment below coming back when the one above is popped. */
    protected int popEnter;
    /** The fragment below leaving when another one is started over it. */
    protected int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
