package app.exoplayer.gav1;

import k8.f_2;

// Exception thrown when a decoding error occurs in GAV1 decoding.
// Can be constructed with a custom message or a Throwable cause.
public final class Gav1DecodeException extends f_2 {
    public Gav1DecodeException(Throwable cause) {
        // The message is fixed, and the underlying error stays reachable through the cause.
        super("Unexpected decode error", cause);
    }

    public Gav1DecodeException(String message) {
        super(message);
    }
}
