/*
 * Integer levels for the severity and visibility arguments of onLogMessage in ISshOptions and
 * ITelnetOptions; severity runs 0 to 3 from NONE to ERROR, and visibility runs 0 to 2 from NONE to
 * DEBUG.
 */
package com.valmenex.termius.libtermius;

public final class Logging {
    public static final int SEVERITY_ERROR = 3;
    public static final int SEVERITY_INFO = 1;
    public static final int SEVERITY_NONE = 0;
    public static final int SEVERITY_WARNING = 2;
    public static final int VISIBILITY_DEBUG = 2;
    public static final int VISIBILITY_NONE = 0;
    public static final int VISIBILITY_USER = 1;
}
