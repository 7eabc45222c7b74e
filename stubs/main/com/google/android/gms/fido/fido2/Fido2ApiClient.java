// Stand-in for Google's FIDO2 client (com.google.android.gms:play-services-fido), which the package
// registry does not serve: only the members this app calls. It answers as a device without Play
// services and without a security key: no registration can be asked, no credential can be read.
package com.google.android.gms.fido.fido2;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Fido2ApiClient {

    public Fido2ApiClient(Context context) {
    }

    /** No authenticator here: the task fails, as it does on a device without Play services. */
    public Task<PendingIntent> getRegisterPendingIntent(PublicKeyCredentialCreationOptions options) {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "No FIDO2 authenticator is available")));
    }
}
