package autocomplete;

/**
 * Posted on the event bus when a new terminal session starts with command autocomplete on.
 */
public final class AutocompleteEnabledEvent {
}
