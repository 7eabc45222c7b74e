/*
 * Factory that returns a new zzab, built on the given context, as the PhoneAuthApi.
 */
package auth.phone;

import android.content.Context;

import com.google.android.gms.internal.auth_api_phone.zzab;

public abstract class PhoneAuthClients {
	public static PhoneAuthApi createClient(Context context) {
		return new zzab(context);
	}
}
