/*
 * Implements TalsanoSerializer with Moshi: both directions look up the Moshi adapter for the given
 * Type on each call and delegate to it.
 */
package com.talsano.surveys.infrastructure.serialization;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

public final class MoshiTalsanoSerializer implements TalsanoSerializer {

    public final Moshi moshi;

    public MoshiTalsanoSerializer(Moshi moshi) {
        this.moshi = moshi;
    }

    @Override
    public String toJson(Object value, Type type) {
        return moshi.adapter(type).toJson(value);
    }

    @Override
    public Object fromJson(String json, Type type) throws IOException {
        // Returns what the adapter produced as an Object, which callers cast to the requested
        // type.
        return moshi.adapter(type).fromJson(json);
    }
}
