/*
 * Binder interface identified by a fixed descriptor string. It provides a Stub base for the
 * implementing side and asInterface for callers that turn an IBinder into an IObjectWrapper.
 */
package miroto;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.zzb;

public interface IObjectWrapper extends IInterface {
    
    public static abstract class Stub extends zzb implements IObjectWrapper {

        /**
         * Converts a IBinder to a typed instance of this interface.
         */
        public static IObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A binder from the same process answers queryLocalInterface with the implementation
            // itself, which is returned directly; otherwise calls go through an ObjectWrapperProxy
            // over the binder.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return localInterface instanceof IObjectWrapper ? (IObjectWrapper) localInterface : new ObjectWrapperProxy(iBinder);
        }

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
