package replies;

import java.util.concurrent.atomic.AtomicReference;

import messaging.MessageCodec;
import messaging.ResponseCallback;

/**
 * Stand-in for Flutter's EventChannel stream handler state: the sink now listening (if any) and
 * the channel it sends on.
 */
public final class ReplyRegistry {
    public final AtomicReference<ResponseCallback> current = new AtomicReference<>();
    public final MessageCodec codec;

    public ReplyRegistry(MessageCodec codec) {
        this.codec = codec;
    }
}
