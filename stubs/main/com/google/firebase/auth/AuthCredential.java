// Stand-in for Firebase Authentication's credential (see FirebaseAuth): the identity provider's
// token, kept as given.
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
