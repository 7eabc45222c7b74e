// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served by the
// package registry): a sign-in service that no one is signed in to, so signing out has nothing to
// end.
package com.google.firebase.auth;

public final class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Ends the Firebase session of this device; the stand-in has none. */
    public void signOut() {
    }
}
