/*
 * Data binding needs one getter here for each adapter class with instance methods, so a new class
 * of that kind means a new getter.
 */
package androidx.databinding;

import com.ms.retro.binding.ImageLoader;

/**
 * The binding component the generated bindings ask for their instance adapters: the app's only
 * one is the ImageLoader. ImageLoaderBinding implements it.
 */
public interface DataBindingComponent {
    ImageLoader getImageLoader();
}
