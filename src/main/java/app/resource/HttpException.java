/*
 * IOException that carries an integer status code alongside its message, with no cause attached.
 */
package app.resource;

import java.io.IOException;

public final class HttpException extends IOException {
    private static final long serialVersionUID = 1L;
    private final int statusCode;

    public HttpException(final String message, final int statusCode) {
        super(message, null);
        this.statusCode = statusCode;
    }
}
