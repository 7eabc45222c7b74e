/*
 * Caller-side proxy that wraps a remote IBinder under the same descriptor string as
 * IObjectWrapper.Stub.
 */
package miroto;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class ObjectWrapperProxy extends zza implements IObjectWrapper {

    /**
     * Package-private, so outside code gets instances through Stub.asInterface.
     */
    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
