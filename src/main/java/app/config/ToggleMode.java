/*
 * Shown and hidden states for two toggles, Size and Abc.
 */
package app.config;

public enum ToggleMode {
    Size_hide,
    Size_show,

    Abc_hide,
    Abc_show;

}
