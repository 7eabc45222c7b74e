/*
 * Fixed byte replies that a terminal returns to host queries; the identity replies are protected,
 * so only this package and subclasses can reach them.
 */
package app.terminal;

public abstract class ResponseCodes {

    public static final byte[] DEVICE_STATUS_OK = new byte[] { 27, '[', '0', 'n' };

    /* Terminal identity responses for VT100 and VT220. */
    protected static final byte[] VT100_ID_RESPONSE

            = new byte[] { 27, '[', '?', '1', ';', '0', 'c' };

    protected static final byte[] VT220_ID_RESPONSE

            = new byte[] { 27, '[', '?', '1', ';', '2', 'c' };

}
