/*
 * Holds the SafetyNet Api definition, which is built from the client builder and client key, plus
 * the zzae and zzag instances. The getClient factories return a new SafetyNetClient on each call,
 * for either an Activity or a Context.
 */
package safetynet;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.safetynet.zzae;
import com.google.android.gms.internal.safetynet.zzag;

public abstract class SafetyNet {

    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    public static final Api.AbstractClientBuilder CLIENT_BUILDER = new SafetyNetClientBuilder();
    /**
     * CLIENT_BUILDER and CLIENT_KEY are declared above this line, so static initialisation sets
     * them first; moving API above them would pass nulls to the Api constructor.
     */
    public static final Api API = new Api("SafetyNet.API", CLIENT_BUILDER, CLIENT_KEY);
    public static final RecaptchaApi RECAPTCHA_API = new zzae();
    public static final zzag HARMFUL_APPS_API = new zzag();

    public SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient(activity);
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient(context);
    }

}
