/*
 * Supplies the four-digit variant of the PIN manager. The base class does the hashing, storage and
 * comparisons. This subclass only fixes the PIN length at 4, a default byte array used when
 * nothing is stored, an empty-PIN marker built from the SHA-256 of a fixed label, and the storage
 * key.
 */
package app.applock.keystore;

import app.crypto.Base64Encoder;
import app.keystore2.KeyValueStorage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class FourDigitPinPolicy extends PinCodeManagerBase {
    public static final FourDigitPinPolicyHolder Companion = new FourDigitPinPolicyHolder((DefaultConstructorMarker) null);
    /**
     * Default PIN bytes shared by every instance; getDefaultPin returns this same array on each
     * call.
     */
    private static final byte[] pinCodeBytes = {-3, -4, -5, -1};

    public FourDigitPinPolicy(KeyValueStorage keyValueStorage) {
        super(keyValueStorage);
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
    }

    @Override // app.applock.keystore.PinCodeManagerBase
    public byte[] getDefaultPin() {
        return pinCodeBytes;
    }

    @Override // app.applock.keystore.PinCodeManagerBase
    public byte[] getEmptyPin() {
        // The marker is a hash string turned into UTF-8 bytes, the same form setPin produces, so
        // initialize and isPinEmpty can compare it directly with a loaded or set PIN.
        String sha256 = Base64Encoder.getSHA256("disabled_pin_code");
        Intrinsics.checkNotNullExpressionValue(sha256, "getSHA256(...)");
        byte[] bytes = sha256.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    @Override // app.applock.keystore.PinCodeManager
    public int getPinLength() {
        return 4;
    }

    @Override // app.applock.keystore.PinCodeManagerBase
    public String getStorageKey() {
        // Fixed key under which savePin writes and initialize reads this policy's PIN; it differs
        // from the six-digit policy's key, so the two keep separate entries.
        return "70696E5F73637265656E5F696E74656E745F636F6465";
    }

    public static final class FourDigitPinPolicyHolder {
        private FourDigitPinPolicyHolder() {
        }

        public FourDigitPinPolicyHolder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
