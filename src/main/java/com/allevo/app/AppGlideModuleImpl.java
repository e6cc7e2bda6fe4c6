package com.allevo.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Lets Glide's annotation processor generate {@code GlideApp} in this package.
 */
@GlideModule
public final class AppGlideModuleImpl extends AppGlideModule {

    /**
     * Glide skips looking for module entries in the manifest and uses only the annotated modules.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
