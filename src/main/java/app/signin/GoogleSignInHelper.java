/*
 * Runs Google Sign-In, then Firebase sign-in, then an ID-token fetch, and reports the outcome
 * through SignInCallback. getSignInClient builds a client that requests an ID token and email. The
 * sign-in result Intent passed to handleSignInResult yields a Google account whose ID token
 * becomes a Firebase credential. After Firebase sign-in succeeds, fetchIdToken reads the current
 * user's token and email and hands both to the callback. Exceptions at each stage go to
 * handleError, which maps them to callback methods. The single FirebaseAuth instance is shared by
 * the sign-in chain and signOut.
 */
package app.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.server.auditor.ssh.client.R;

import logging.ErrorLogger;

import app.errors.FirebaseAuthFailure;
import app.errors.SignInCancelledException;

public final class GoogleSignInHelper {
    public static final Companion Companion = new Companion();

    private final Activity activity;
    private final SignInCallback callback;
    private final FirebaseAuth firebaseAuth;

    public GoogleSignInHelper(Activity activity, SignInCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * Only genuine failures are logged. A user cancel (12501) and a sign-in already in progress
     * (12502) reach the callback without logging. Any ApiException with another status code gets
     * the generic message.
     */
    private void handleError(Exception e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // Google Sign-In status codes: 12500 failed, 12501 cancelled, 12502 already in progress
            switch (apiException.getStatusCode()) {
                case 12500: {
                    ErrorLogger.INSTANCE.logException(e);
                    String message = GoogleSignInStatusCodes.getStatusCodeString(apiException.getStatusCode());
                    callback.onError(message);
                    break;
                }
                case 12501:
                    callback.onUserCancelled();
                    break;
                case 12502:
                    callback.onInProgress("Sign-in is already in progress!");
                    break;
                default:
                    ErrorLogger.INSTANCE.logException(e);
                    callback.onError("Cannot use Google Sign-In");
                    break;
            }
        } else if (e instanceof SignInCancelledException) {
            callback.onCancelled();
        } else if (e instanceof FirebaseAuthFailure) {
            ErrorLogger.INSTANCE.logException(e);
            callback.onError("Unable to auth with firebase");
        } else {
            ErrorLogger.INSTANCE.logException(e);
            callback.onError("Cannot use Google Sign-In");
        }
    }

    private void signInToFirebase(GoogleSignInAccount account) {
        // The access-token argument is null, so the credential rests on the Google ID token alone,
        // which is present because getSignInClient called requestIdToken.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> {
                    // A failed task also triggers this completion listener, but it does nothing
                    // when isSuccessful is false, so the failure listener below is the one path
                    // that reports the error.
                    if (task.isSuccessful()) {
                        FirebaseUser user = firebaseAuth.getCurrentUser();
                        if (user != null) {
                            fetchIdToken(user);
                        } else {
                            callback.onError("Cannot use Google Sign-In");
                        }
                    }
                })
                .addOnFailureListener(e -> handleError(e));
    }

    private void fetchIdToken(FirebaseUser firebaseUser) {
        // With false, Firebase returns its cached token unless it has expired, rather than forcing
        // a refresh.
        firebaseUser.getIdToken(false)
                .addOnCompleteListener(currentTask -> {
                    if (currentTask.isSuccessful()) {
                        GetTokenResult result = currentTask.getResult();
                        if (result != null) {
                            String token = result.getToken();
                            String email = firebaseUser.getEmail();
                            // Both values are required; a token without an email, or an email
                            // without a token, is reported as an error.
                            if (token != null && email != null) {
                                callback.onTokenReceived(token, email);
                            } else {
                                callback.onError("Unable to get token or email");
                            }
                        } else {
                            callback.onError("Unable to auth with firebase");
                        }
                    }
                })
                .addOnFailureListener(e -> handleError(e));
    }

    public void handleSignInResult(Intent intent) {
        try {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            // getResult(ApiException.class) rethrows a failed sign-in as ApiException, so the
            // catch below can map its status code; other failures arrive as other exception types
            // and take the generic branch.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                signInToFirebase(account);
            } else {
                callback.onError("Cannot use Google Sign-In");
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    public GoogleSignInClient getSignInClient() {
        // The ID token is requested for the web client ID from resources, because signInToFirebase
        // needs that token to build its credential.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id)).requestEmail().build();
        return GoogleSignIn.getClient(activity, options);
    }

    public void signOut() {
        // Clears the Firebase session on the shared FirebaseAuth instance.
        firebaseAuth.signOut();
    }

    /**
     * onCancelled is raised for SignInCancelledException, while onUserCancelled is raised for
     * Google status 12501; onTokenReceived fires only when both a token and an email were
     * obtained.
     */
    public interface SignInCallback {
        void onTokenReceived(String idToken, String email);
        void onError(String message);
        void onCancelled();
        void onUserCancelled();
        void onInProgress(String message);
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
