/*
 * Callback interface for key presses, releases and text input, by key name.
 */
package keyboard2;

public interface KeyInputListener {
    void onKeyDown(String keyName);
    void onKeyUp(String keyName);
    void onKeyText(String text);
}
