/*
 * Type implemented by TalsanoImageLoaderImpl, which holds an Android Context.
 */
package com.talsano.surveys.infrastructure.network.image;

public interface TalsanoImageLoader {
}
