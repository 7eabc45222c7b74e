// Stand-in for Firebase Authentication's user (see FirebaseAuth): never handed out, since no one is
// signed in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class FirebaseUser {

    public abstract String getEmail();

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forException(new FirebaseAuthException("no signed-in user"));
    }
}
