package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import androidx.annotation.NonNull;

import java.util.Stack;

/**
 * Keeps a back stack of screens and shows the top one on the main view.
 */
public final class ScreenNavigator {
    /**
     * The top of the stack is the screen on display; every method that changes the stack also
     * shows its new top, except goBack when the stack empties.
     */
    private final Stack<Screen> backStack = new Stack<>();

    /**
     * Shows the screen on top of the back stack without changing the stack.
     * Returns false when the stack is empty.
     */
    public final boolean showCurrentScreen(@NonNull PersonalSubscription.MainView mainView) {
        if (backStack.isEmpty()) {
            return false; // No screen to show
        }
        Screen screen = backStack.peek();
        showScreen(mainView, screen);
        return true; // Screen was shown
    }

    /**
     * Pushes a new screen onto the stack and navigates to it.
     */
    public final void pushScreen(@NonNull PersonalSubscription.MainView mainView, @NonNull Screen screen) {
        backStack.push(screen);
        showScreen(mainView, screen);
    }

    /**
     * Replaces the top screen with a new screen without adding to stack history.
     */
    public final void replaceTopScreen(@NonNull PersonalSubscription.MainView mainView, @NonNull Screen screen) {
        // The guard keeps Stack.pop from throwing EmptyStackException; on an empty stack this acts
        // like pushScreen.
        if (!backStack.isEmpty()) {
            backStack.pop();
        }
        backStack.push(screen);
        showScreen(mainView, screen);
    }

    /**
     * Goes back to the previous screen in the stack.
     * If stack is empty or has only one item, shows Home screen.
     */
    public final void goBack(@NonNull PersonalSubscription.MainView mainView) {
        
        // Popping then peeking means a stack of one falls through to home rather than re-showing
        // the same screen; an empty stack also goes home without throwing.
        if (!backStack.isEmpty()) {
            backStack.pop(); // Remove current screen
        }
        
        if (backStack.isEmpty()) {
            // Stack is empty, show home screen
            mainView.showHome();
        } else {
            // Show the previous screen from the stack
            Screen previous = backStack.peek();
            showScreen(mainView, previous);
        }
    }

    /**
     * Clears the stack and shows the root screen (Settings).
     */
    public final void resetToRoot(@NonNull PersonalSubscription.MainView mainView) {
        backStack.clear();
        // Settings becomes the only entry, so a following goBack pops it and shows home.
        backStack.push(Screen.SettingsScreen.INSTANCE);
        Screen root = backStack.peek();
        showScreen(mainView, root);
    }

    /**
     * Shows the Home screen without touching the back stack.
     */
    public final void showHome(@NonNull PersonalSubscription.MainView mainView) {
        mainView.showHome();
    }

    /**
     * Hides the menu.
     */
    public final void hideMenu(@NonNull PersonalSubscription.MainView mainView) {
        mainView.hideMenu();
    }

    /**
     * Sets a new root screen and clears the stack.
     */
    public final void setRootScreen(@NonNull PersonalSubscription.MainView mainView, @NonNull Screen screen) {
        // Clearing first keeps the new root as the sole entry, so goBack from here goes straight
        // to home.
        backStack.clear();
        backStack.push(screen);
        Screen root = backStack.peek();
        showScreen(mainView, root);
    }

    /**
     * Each call asks the screen for a fresh destination, so the main view never gets the same
     * destination object twice.
     */
    private void showScreen(@NonNull PersonalSubscription.MainView mainView, @NonNull Screen screen) {
        PersonalSubscription.Destination destination = screen.toDestination();
        mainView.showDestination(destination);
    }
}
