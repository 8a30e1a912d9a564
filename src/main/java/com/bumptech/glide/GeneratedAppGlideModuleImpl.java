/*
 * Forwards each of Glide's setup callbacks to one MyAppGlideModule, unchanged. Glide also gets a
 * request-manager factory from here, so the managers it builds are GlideRequests rather than plain
 * RequestManager instances.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.callebex.zhihuijiayou.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for MyAppGlideModule: Glide finds this class
 * by name and, through it, builds GlideRequests for GlideApp.with.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * Created together with this object and reused for every callback, so any options or
     * components it sets come from this one instance.
     */
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    GeneratedAppGlideModuleImpl() {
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
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Empty set, so no module class is filtered out of Glide's startup.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A fresh factory on each call; it keeps no fields, so any instance behaves the same.
        return new GeneratedRequestManagerFactory();
    }
}
