/*
 * Connects Glide's start-up to RetroGlideModule. Glide calls applyOptions while it builds its
 * instance and registerComponents afterwards, and each call is passed straight to one module
 * instance. The factory below decides which class every request manager is.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.ms.retro.view.RetroGlideModule;
import com.ms.retro.view.RetroRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for an app module: Glide finds this class by name,
 * runs RetroGlideModule through it and builds every request manager as a RetroRequestManager.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once in the constructor and used for every delegated call.
     */
    private final RetroGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new RetroGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // When the module returns false, Glide skips looking for modules declared in the manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no library module is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                    Context context) {
                // Every manager Glide builds for an activity, fragment or application lifecycle is
                // a RetroRequestManager, so code can treat Glide's managers as that type.
                return new RetroRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
