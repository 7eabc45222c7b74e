// Stand-in for Google Sign-In's client (see GoogleSignIn): its sign-in intent, under the Play services
// action, opens the stand-in page (GoogleSignInActivity).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, GoogleSignInActivity.class).setAction("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** No one is signed in, so there is nothing to end. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
