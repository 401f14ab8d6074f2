// Stand-in for BigImageViewer's Fresco loader (not served by Maven Central): sets up Fresco's image pipeline with the given config.
package com.github.piasy.biv.loader.fresco;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.github.piasy.biv.loader.ImageLoader;

public final class FrescoImageLoader implements ImageLoader {

    private FrescoImageLoader() {
    }

    /** The viewer only fetches through the pipeline, so the pipeline (not the Drawee views) is initialised. */
    public static FrescoImageLoader with(Context appContext, ImagePipelineConfig imagePipelineConfig) {
        ImagePipelineFactory.initialize(imagePipelineConfig);
        return new FrescoImageLoader();
    }
}
