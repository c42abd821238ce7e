/*
 * Keeps one transition object per target activity class, keyed by class name, and starts
 * activities with shared-element animations. Shared views are given as a map from transition name
 * to view. Starting registers the caller under the target's class name, so the launched activity
 * can look up the same object through getInstance.
 */
package com.ms.retro.mvvm.common;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;
import android.view.View;

import androidx.collection.ArrayMap;

import java.util.Map;

public class SharedElementTransition {

    /**
     * Static registry, keyed by activity class name, that holds its entries for the life of the
     * process.
     */
    private static final ArrayMap<String, SharedElementTransition>
            instances = new ArrayMap<>();

    public interface SharedViewsProvider {
        /**
         * The returned map keys are transition names and its values are the views that carry them.
         */
        Map<String, View> getSharedViews(int position);
    }

    /**
     * Returns the registered instance for the class, creating and storing a new one on first
     * request.
     */
    public static <T extends Activity>
    SharedElementTransition getInstance(Class<T> targetClass) {
        String className = targetClass.getName();
        if(instances.containsKey(className)) {
            return instances.get(className);
        }
        SharedElementTransition instance = new SharedElementTransition();
        instances.put(className, instance);
        return instance;
    }

    public final void startWithViews(
            Activity activity, Intent intent, Map<String, View> sharedViews) {
        startWithPairs(activity, intent, toPairs(sharedViews));
    }

    public final void startWithPairs(
            Activity activity, Intent intent, Pair<View, String>[] sharedViews) {
        ComponentName component = intent.getComponent();
        // Only intents with an explicit component are accepted, because the component class name
        // is the registry key.
        if(component == null) {
            throw new UnsupportedOperationException();
        } else {
            if(instances.containsKey(component.getClassName())) {
                instances.remove(component.getClassName());
            }
            // Any instance already stored under this class name is replaced by this one before the
            // activity starts.
            instances.put(component.getClassName(), this);

            // Scene transition options exist only from Lollipop on; older devices get a plain
            // start with no shared elements.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                        activity, sharedViews);
                activity.startActivity(intent, options.toBundle());
            } else {
                activity.startActivity(intent);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Pair<View, String>[] toPairs(Map<String, View> sharedViews) {
        // Sized to the map and filled in its iteration order, with each entry flipped to (view,
        // name), the order that makeSceneTransitionAnimation expects.
        Pair[] pairs = new Pair[sharedViews.size()];

        int cursor = 0;
        for (Map.Entry<String, View> entry : sharedViews.entrySet()) {
            pairs[cursor++] = Pair.create(entry.getValue(), entry.getKey());
        }

        return pairs;
    }
}
