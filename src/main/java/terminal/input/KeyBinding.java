/*
 * Turns a configured name into one of three kinds of binding: a ControlAction, a TerminalKey or an
 * OtherKey. The constructor looks the name up in three static tables, in the order control,
 * terminal, other. The first match stores its value in the matching field and fixes the type. A
 * name found in none of them becomes a Control_Key binding with ControlAction.Disable. Each getter
 * returns its value only when the stored type matches, and null otherwise.
 */
package terminal.input;

import java.util.HashMap;

/**
 * The bindings between application keys and key combinations.
 *
 */
public class KeyBinding {

    public enum ControlAction {
        Disable,
        IncreaseFontSize,
        DecreaseFontSize,
        Close,
        Hide,
        ScrollUp,
        ScrollDown,
        SwipeRight,
        SwipeLeft;
    }

    public enum OtherKey {
        Tab,
        Space,
        CtrlC,
        CtrlX,
        CtrlZ,
        CtrlL,
        Dot,
        Slash,
        Colon,
        Question,
        Minus,
        Dollar;
    }

    public enum BindingType {
        Control_Key,
        Terminal_Key,
        Other_Key
    }


    /**
     * Raw maps from exact, case-sensitive display names to enum values, so resolveType has to cast
     * whatever it reads from them.
     */
    private static final HashMap controlBindings = new HashMap();
    /**
     * Final but assigned in the static block below, which runs before any instance exists, so the
     * constructor always finds the tables filled.
     */
    private static final HashMap terminalBindings;
    private static final HashMap otherBindings;

    /**
     * The getters check type to decide which of these three fields to return; the others may still
     * hold values from an earlier lookup.
     */
    private TerminalKey terminalKey;
    private ControlAction controlAction;
    private OtherKey otherKey;

    private String binding;
    private BindingType type;

    public KeyBinding(String binding) {
        this.binding = binding;
        // type is set only here; later calls to getType or resolveType rewrite the value fields
        // but never change this field.
        type = getType();
    }

    /**
     * Get the value as a ControlAction.
     *
     * @return the control action or null
     */
    public ControlAction getControlAction() {
        // For "Close" the type is Control_Key, so this returns Close while getOtherKey and
        // getTerminalKey return null.
        if (type == BindingType.Control_Key)
            return controlAction;
        return null;
    }

    /**
     * Get the value as an OtherKey.
     *
     * @return the other key or null
     */
    public OtherKey getOtherKey() {
        if (type == BindingType.Other_Key)
            return otherKey;
        return null;
    }

    /**
     * Get the value as a TerminalKey.
     *
     * @return the terminal key or null
     */
    public TerminalKey getTerminalKey() {
        if (type == BindingType.Terminal_Key)
            return terminalKey;
        return null;
    }

    /**
     * Get the resolved BindingType of this binding
     *
     * @return the type
     */
    public BindingType getType() {
        // Runs the lookup again on every call instead of reading the stored type, and overwrites
        // the matching value field as a side effect.
        return resolveType(binding);
    }

    /**
     * Resolve the type and value of the given alias
     *
     * @param alias the alias
     * @return the type
     */
    public BindingType resolveType(String alias) {

        if (controlBindings.containsKey(alias)) {
            controlAction = (ControlAction) controlBindings.get(alias);
            return BindingType.Control_Key;
        }

        if (terminalBindings.containsKey(alias)) {
            terminalKey = (TerminalKey) terminalBindings.get(alias);
            return BindingType.Terminal_Key;
        }

        if (otherBindings.containsKey(alias)) {
            otherKey = (OtherKey) otherBindings.get(alias);
            return BindingType.Other_Key;
        }

        // Any unknown name, such as "Foo", ends up here and resolves to Disable, yet isEnabled
        // still returns true for it because that check compares the raw string.
        controlAction = ControlAction.Disable;

        return BindingType.Control_Key;

    }

    /**
     * Is this binding enabled ?
     *
     * @return enabled
     */
    public boolean isEnabled() {
        // Exact, case-sensitive comparison with the control table's "Disabled" key.
        return !binding.equals("Disabled");
    }


    static {

        controlBindings.put("Disabled", ControlAction.Disable);
        controlBindings.put("Increase font size", ControlAction.IncreaseFontSize);
        controlBindings.put("Decrease font size", ControlAction.DecreaseFontSize);
        controlBindings.put("Close", ControlAction.Close);
        controlBindings.put("Hide", ControlAction.Hide);
        controlBindings.put("Terminal Scroll Up", ControlAction.ScrollUp);
        controlBindings.put("Terminal Scroll Down", ControlAction.ScrollDown);
        controlBindings.put("Next Terminal Tab", ControlAction.SwipeRight);
        controlBindings.put("Previous Terminal Tab", ControlAction.SwipeLeft);

        terminalBindings = new HashMap();
        terminalBindings.put("Key_BackSpace", TerminalKey.Key_BackSpace);
        terminalBindings.put("Key_Esc", TerminalKey.Key_Esc);
        terminalBindings.put("Key_Return", TerminalKey.Key_Return);
        terminalBindings.put("Key_Ctrl", TerminalKey.Key_Ctrl);
        terminalBindings.put("Key_Alt", TerminalKey.Key_Alt);
        terminalBindings.put("Key_UpArrow", TerminalKey.Key_UpArrow);
        terminalBindings.put("Key_DownArrow", TerminalKey.Key_DownArrow);
        terminalBindings.put("Key_RightArrow", TerminalKey.Key_RightArrow);
        terminalBindings.put("Key_LeftArrow", TerminalKey.Key_LeftArrow);

        otherBindings = new HashMap();
        otherBindings.put("Tab", OtherKey.Tab);
        otherBindings.put("Space", OtherKey.Space);
        otherBindings.put("Ctrl+C", OtherKey.CtrlC);
        otherBindings.put("Ctrl+X", OtherKey.CtrlX);
        otherBindings.put("Ctrl+Z", OtherKey.CtrlZ);
        otherBindings.put("Ctrl+L", OtherKey.CtrlL);
        otherBindings.put(".", OtherKey.Dot);
        otherBindings.put("/", OtherKey.Slash);
        otherBindings.put(":", OtherKey.Colon);
        otherBindings.put("?", OtherKey.Question);
        otherBindings.put("-", OtherKey.Minus);
        otherBindings.put("$", OtherKey.Dollar);

    }


}
