/*
 * Supplies the six-digit variant of the PIN manager. The base class handles hashing, storage and
 * comparison. This subclass fixes the length at 6, a six-byte default used when nothing is stored,
 * an empty-PIN marker hashed from its own label, and a storage key separate from the four-digit
 * policy's.
 */
package app.applock.keystore;

import app.crypto.Base64Encoder;
import app.keystore2.KeyValueStorage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class SixDigitPinPolicy extends PinCodeManagerBase {
    public static final SixDigitPinPolicyHolder Companion = new SixDigitPinPolicyHolder((DefaultConstructorMarker) null);
    /**
     * Default PIN bytes shared by every instance; getDefaultPin returns this same array on each
     * call.
     */
    private static final byte[] pinCodeBytes = {-3, -4, -7, -2, -2, -4};

    public SixDigitPinPolicy(KeyValueStorage keyValueStorage) {
        super(keyValueStorage);
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
    }

    @Override // app.applock.keystore.PinCodeManagerBase
    public byte[] getDefaultPin() {
        return pinCodeBytes;
    }

    @Override // app.applock.keystore.PinCodeManagerBase
    public byte[] getEmptyPin() {
        // The label differs from the four-digit policy's, so the two policies produce different
        // empty markers; it is converted to UTF-8 bytes, the same form setPin stores.
        String sha256 = Base64Encoder.getSHA256("disabled_pin_code_6_length");
        Intrinsics.checkNotNullExpressionValue(sha256, "getSHA256(...)");
        byte[] bytes = sha256.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    @Override // app.applock.keystore.PinCodeManager
    public int getPinLength() {
        return 6;
    }

    @Override // app.applock.keystore.PinCodeManagerBase
    public String getStorageKey() {
        // Key used by both savePin and initialize for this policy, distinct from the four-digit
        // key, so switching policy reads a separate entry.
        return "365F6C656E6774685F70696E5F636F6465";
    }

    public static final class SixDigitPinPolicyHolder {
        private SixDigitPinPolicyHolder() {
        }

        public SixDigitPinPolicyHolder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
