/*
 * Keeps the Moshi instance given at construction as a final public field.
 */
package com.talsano.surveys.infrastructure.serialization;

import com.squareup.moshi.Moshi;

public final class TalsanoSuggestionsSerializer implements SuggestionsSerializer {

    public final Moshi moshi;

    public TalsanoSuggestionsSerializer(Moshi moshi) {
        this.moshi = moshi;
    }
}
