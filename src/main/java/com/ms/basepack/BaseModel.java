/*
 * The class is abstract only so it cannot be created itself. It adds no state, so a subclass fully
 * controls what each of the four events does.
 */
package com.ms.basepack;

/**
 * Base of the app's models. A model is added to an activity's lifecycle as an observer and gets
 * the LifecycleListener events; each hook does nothing unless a model overrides it.
 */
public abstract class BaseModel implements LifecycleListener {

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
