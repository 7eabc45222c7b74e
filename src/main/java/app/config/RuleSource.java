/*
 * Three rule origins, each with a matching display label constant.
 */
package app.config;

public enum RuleSource {
    Local,
    Remote,
    Dynamic;
    public static final String DYNAMIC = "Dynamic Rule";
    public static final String LOCAL = "Local Rule";
    public static final String REMOTE = "Remote Rule";
}
