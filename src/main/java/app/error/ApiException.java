/*
 * Exception carrying a message, passed unchanged to its parent failure type.
 */
package app.error;

import auth.FirebaseAuthFailure;

public class ApiException extends FirebaseAuthFailure {

    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
