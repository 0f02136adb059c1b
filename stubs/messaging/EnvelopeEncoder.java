package messaging;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Flutter's JSON method codec: a success envelope is the JSON array [result], an
 * error envelope [code, message, details], in UTF-8.
 */
public final class EnvelopeEncoder {
    public ByteBuffer encodeSuccess(Object result) {
        return encode(new JSONArray().put(JSONObject.wrap(result)));
    }

    public ByteBuffer encodeError(String code, String message, Object details) {
        return encode(new JSONArray().put(JSONObject.wrap(code)).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }

    private static ByteBuffer encode(JSONArray envelope) {
        return ByteBuffer.wrap(envelope.toString().getBytes(StandardCharsets.UTF_8));
    }
}
