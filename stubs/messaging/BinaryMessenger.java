package messaging;

import java.nio.ByteBuffer;

/**
 * Stand-in for Flutter's BinaryMessenger: sends an encoded message on a channel to the Dart side.
 */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);
}
