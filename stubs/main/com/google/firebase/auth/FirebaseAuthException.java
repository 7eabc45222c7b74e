// Stand-in for Firebase Authentication's error (see FirebaseAuth).
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {

    public FirebaseAuthException(String message) {
        super(message);
    }
}
