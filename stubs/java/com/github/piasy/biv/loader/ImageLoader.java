// Stand-in for BigImageViewer (not served by Maven Central): the image loader type.
package com.github.piasy.biv.loader;

public interface ImageLoader {
}
