/*
 * Converts values to and from JSON text by Type; MoshiTalsanoSerializer implements it.
 */
package com.talsano.surveys.infrastructure.serialization;

import java.io.IOException;
import java.lang.reflect.Type;

public interface TalsanoSerializer {

    String toJson(Object value, Type type);

    Object fromJson(String json, Type type) throws IOException;
}
