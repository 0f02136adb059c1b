package com.google.crypto.tink.shaded.protobuf;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Tink's shaded protobuf Internal: a holds the UTF-8 charset.
 */
public final class i0_2 {
    public static final Charset a = StandardCharsets.UTF_8;

    private i0_2() {
    }
}
