/*
 * Builds a new Moshi with only built-in adapters on each call; it cannot be instantiated.
 */
package com.talsano.surveys.infrastructure.serialization;

import com.squareup.moshi.Moshi;

public final class MoshiProvider {

    private MoshiProvider() {
    }

    public static Moshi provideMoshi() {
        return new Moshi.Builder().build();
    }
}
