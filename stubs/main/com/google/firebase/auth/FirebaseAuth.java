// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served by the
// package registry): a sign-in service that no one is signed in to, so signing out has nothing to
// end, and a credential signs no one in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** No one is signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** The stand-in has no Firebase project to check the credential with, so it is refused. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseAuthException("Firebase Authentication is not available"));
    }

    /** Ends the Firebase session of this device; the stand-in has none. */
    public void signOut() {
    }
}
