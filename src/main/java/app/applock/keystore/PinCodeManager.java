/*
 * PIN operations implemented by PinCodeManagerBase: set, save, check and clear a PIN, give its
 * length, and read or set the entered and has-PIN states.
 */
package app.applock.keystore;

public interface PinCodeManager {

    /**
     * Clears the PIN.
     */
    void clearPin();

    boolean hasPin();

    void setHasPin(boolean hasPin);

    boolean isPinEmpty();

    boolean isPinEntered();

    void setPinEntered(boolean entered);

    boolean isPinLocked();

    boolean isPinNotDefault();

    void setPin(String pin);

    void savePin();

    boolean checkPin(String pincode);

    int getPinLength();
}
