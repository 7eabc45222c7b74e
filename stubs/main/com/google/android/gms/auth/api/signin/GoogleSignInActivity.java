// Stand-in for Google Sign-In's page (see GoogleSignIn): it answers the client's sign-in intent with
// a plain screen saying that signing in with Google is not available, signs no one in and returns
// what a cancelled Google sign-in returns (RESULT_CANCELED, no data).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class GoogleSignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("Signing in with Google is not available here.");
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}
