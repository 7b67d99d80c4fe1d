/* Stand-in for the Google User Messaging Platform SDK (com.google.android.ump): no network; consent is required only where the
 * system property "ump.geography" is "EEA", and the form is a plain dialog whose dismissal records consent. */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
