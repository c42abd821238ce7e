// Stand-in for Fragmentation's (me.yokeyword:fragmentationx, not served) Fragmentation: the global
// install call. This stand-in has no debug stack view or other options, so install only makes the
// default instance.
package me.yokeyword.fragmentation;

public class Fragmentation {

    static volatile Fragmentation INSTANCE;

    Fragmentation(FragmentationBuilder builder) {
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        public Fragmentation install() {
            Fragmentation.INSTANCE = new Fragmentation(this);
            return INSTANCE;
        }
    }
}
