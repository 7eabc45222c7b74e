package app.navigation;

/**
 * Told when a gesture moved through the content, with the move's name ("Up", "Page Down",
 * "Home"...).
 */
public interface NavigationListener {
    void onNavigate(String direction);
}
