/*
 * Keeps the Android Context given at construction as a final public field.
 */
package com.talsano.surveys.infrastructure.network.image;

import android.content.Context;

public final class TalsanoImageLoaderImpl implements TalsanoImageLoader {

    public final Context context;

    public TalsanoImageLoaderImpl(Context context) {
        this.context = context;
    }
}
