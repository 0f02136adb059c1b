package messaging;

import java.util.concurrent.atomic.AtomicBoolean;

import replies.ReplyRegistry;

/**
 * Stand-in for Flutter's EventChannel event sink: sends events to the Dart listener while it is
 * open and still the channel's current sink.
 */
public final class ResponseCallback {
    public final AtomicBoolean done = new AtomicBoolean(false);
    public final ReplyRegistry registry;

    public ResponseCallback(ReplyRegistry registry) {
        this.registry = registry;
    }

    public void reply(Object event) {
        if (done.get() || registry.current.get() != this) {
            return;
        }
        MessageCodec codec = registry.codec;
        codec.messenger.send(codec.channel, codec.encoder.encodeSuccess(event));
    }
}
