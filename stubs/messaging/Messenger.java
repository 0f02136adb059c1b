package messaging;

/**
 * Stand-in for Flutter's MethodChannel.Result, as far as the result bridge uses it: the error
 * reply to a method call.
 */
public interface Messenger {
    void send(String errorCode, String errorMessage, Object errorDetails);
}
