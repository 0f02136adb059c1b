package messaging;

/**
 * Stand-in for Flutter's EventChannel: the messenger, the envelope encoder and the channel name
 * events are sent on.
 */
public final class MessageCodec {
    public final BinaryMessenger messenger;
    public final EnvelopeEncoder encoder = new EnvelopeEncoder();
    public final String channel;

    public MessageCodec(BinaryMessenger messenger, String channel) {
        this.messenger = messenger;
        this.channel = channel;
    }
}
