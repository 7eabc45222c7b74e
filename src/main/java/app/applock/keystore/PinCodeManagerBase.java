/*
 * Keeps one PIN in memory as hash bytes and persists it through a KeyValueStorage under a key
 * chosen by the subclass. initialize must run first: it loads the stored bytes, falling back to
 * the subclass default, and fixes the default and empty markers that the comparison methods use.
 * setPin and clearPin change only the in-memory value, and savePin writes it out. The entered,
 * locked and has-PIN flags are plain fields that only initialize and their setters change.
 */
package app.applock.keystore;

import app.crypto.Base64Encoder;
import app.keystore2.KeyValueStorage;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public abstract class PinCodeManagerBase implements PinCodeManager {
    /**
     * Filled only by initialize from getDefaultPin; until then every method that reads it throws.
     */
    private byte[] defaultPin;
    /**
     * Marker meaning that no PIN is set, taken from getEmptyPin in initialize.
     */
    private byte[] emptyPin;
    private boolean hasPinFlag;
    private final KeyValueStorage keyValueStorage;
    /**
     * Current PIN, loaded by initialize or replaced by setPin or clearPin; it is not persisted
     * until savePin runs.
     */
    private byte[] pin;
    private boolean pinEntered;
    private boolean pinLocked;

    public PinCodeManagerBase(KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        this.keyValueStorage = keyValueStorage;
    }

    public abstract byte[] getDefaultPin();

    public abstract byte[] getEmptyPin();

    public abstract String getStorageKey();

    /**
     * Must be called once after construction and before isPinEmpty, savePin, checkPin,
     * isPinNotDefault or clearPin, which otherwise throw an uninitialized-property exception.
     */
    public void initialize() {
        byte[] bArr;
        byte[] bArr2;
        this.defaultPin = getDefaultPin();
        this.emptyPin = getEmptyPin();
        KeyValueStorage keyValueStorage = this.keyValueStorage;
        String storageKey = getStorageKey();
        byte[] bArr3 = this.defaultPin;
        if (bArr3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultPin");
            bArr3 = null;
        }
        // The default is passed as the fallback, so with nothing stored under the key, pin starts
        // as the default array.
        byte[] bytes = keyValueStorage.getBytes(storageKey, bArr3);
        this.pin = bytes;
        if (bytes == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pin");
            bArr = null;
        } else {
            bArr = bytes;
        }
        byte[] bArr5 = this.emptyPin;
        if (bArr5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyPin");
            bArr2 = null;
        } else {
            bArr2 = bArr5;
        }
        // hasPin is true unless the loaded bytes equal the empty marker; for example, clearPin
        // followed by savePin makes the next initialize set it false.
        setHasPin(!Arrays.equals(bArr, bArr2));
        // Each initialize resets the entered and locked states to false.
        setPinEntered(false);
        setPinLocked(false);
    }

    @Override // app.applock.keystore.PinCodeManager
    public boolean isPinEmpty() {
        byte[] bytes = this.pin;
        byte[] bArr = null;
        if (bytes == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pin");
            bytes = null;
        }
        byte[] bArr2 = this.emptyPin;
        if (bArr2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyPin");
        } else {
            bArr = bArr2;
        }
        // Arrays.equals compares contents, so a freshly hashed marker matches the stored copy even
        // though they are different arrays.
        return Arrays.equals(bytes, bArr);
    }

    @Override // app.applock.keystore.PinCodeManager
    public boolean isPinLocked() {
        return this.pinLocked;
    }

    public void setPinLocked(boolean locked) {
        this.pinLocked = locked;
    }

    @Override // app.applock.keystore.PinCodeManager
    public boolean isPinEntered() {
        return this.pinEntered;
    }

    @Override // app.applock.keystore.PinCodeManager
    public void setPinEntered(boolean entered) {
        this.pinEntered = entered;
    }

    @Override // app.applock.keystore.PinCodeManager
    public void setPin(String pincode) {
        Intrinsics.checkNotNullParameter(pincode, "pinCode");
        // Hashes the PIN with SHA-256 and keeps the UTF-8 bytes of the result; nothing reaches
        // storage until savePin.
        String sha256 = Base64Encoder.getSHA256(pincode);
        Intrinsics.checkNotNullExpressionValue(sha256, "getSHA256(...)");
        byte[] bytes = sha256.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        this.pin = bytes;
    }

    @Override // app.applock.keystore.PinCodeManager
    public void savePin() {
        KeyValueStorage keyValueStorage = this.keyValueStorage;
        String storageKey = getStorageKey();
        byte[] bArr = this.pin;
        if (bArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pin");
            bArr = null;
        }
        keyValueStorage.putBytes(storageKey, bArr);
    }

    @Override // app.applock.keystore.PinCodeManager
    public boolean checkPin(String pincode) {
        Intrinsics.checkNotNullParameter(pincode, "pinCode");
        // Hashes the candidate exactly as setPin does and compares it with the in-memory pin, so a
        // value set but not yet saved already matches.
        String sha256 = Base64Encoder.getSHA256(pincode);
        Intrinsics.checkNotNullExpressionValue(sha256, "getSHA256(...)");
        byte[] bytes = sha256.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] bArr = this.pin;
        if (bArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pin");
            bArr = null;
        }
        return Arrays.equals(bytes, bArr);
    }

    @Override // app.applock.keystore.PinCodeManager
    public boolean hasPin() {
        return this.hasPinFlag;
    }

    @Override // app.applock.keystore.PinCodeManager
    public void setHasPin(boolean hasPin) {
        this.hasPinFlag = hasPin;
    }

    @Override // app.applock.keystore.PinCodeManager
    public boolean isPinNotDefault() {
        byte[] bArr = this.pin;
        byte[] bArr2 = null;
        if (bArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pin");
            bArr = null;
        }
        byte[] bArr3 = this.defaultPin;
        if (bArr3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultPin");
        } else {
            bArr2 = bArr3;
        }
        // True whenever pin's contents differ from the default array, including when pin holds the
        // empty marker.
        return !Arrays.equals(bArr, bArr2);
    }

    @Override // app.applock.keystore.PinCodeManager
    public void clearPin() {
        byte[] bArr = this.emptyPin;
        if (bArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyPin");
            bArr = null;
        }
        // Only the in-memory value changes; savePin is needed to persist the cleared state.
        this.pin = bArr;
    }
}
