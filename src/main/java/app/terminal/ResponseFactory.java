/*
 * Builds a Screen of the given size, choosing its identity reply from the terminal type name.
 */
package app.terminal;

public abstract class ResponseFactory {
	
	public static Screen create(String type, int columns, int rows) {
		// The match is exact and case-sensitive, so any other name, including "VT100", gets the
		// VT220 reply; a null type throws NullPointerException.
		if (type.equals("vt100"))
			return new Screen(columns, rows, ResponseCodes.VT100_ID_RESPONSE);
		else
			return new Screen(columns, rows, ResponseCodes.VT220_ID_RESPONSE);
	}

}
