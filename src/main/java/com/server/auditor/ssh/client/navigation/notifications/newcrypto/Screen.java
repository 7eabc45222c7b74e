/*
 * Defines the fixed set of places a PersonalSubscription main view can be sent to, as nine
 * singleton subclasses of Screen that each map themselves to a matching destination object through
 * toDestination. ScreenNavigator keeps these singletons on its back stack and, each time it shows
 * one, calls toDestination and passes the result to the main view. A Screen is therefore the
 * stored stack entry, and its destination is built only when that entry is displayed.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import androidx.annotation.NonNull;

/**
 * Screen types corresponding to PersonalSubscription destinations.
 */
public abstract class Screen {
    /**
     * The private constructor closes the hierarchy, because only classes nested in Screen may call
     * it, so no code outside this file can add a new kind of screen.
     */
    private Screen() {}

    public static final class GroupsScreen extends Screen {
        /**
         * Each screen has one shared INSTANCE and a private constructor, so two references to the
         * same screen are always the same object and can be compared with ==.
         */
        public static final GroupsScreen INSTANCE = new GroupsScreen();

        private GroupsScreen() {
        }

        @Override
        @NonNull
        public GroupsDestination toDestination() {
            // A new destination is built on every call, and the screen itself holds no state to
            // reuse.
            return new GroupsDestination();
        }
    }

    public static final class IdentitiesScreen extends Screen {
        public static final IdentitiesScreen INSTANCE = new IdentitiesScreen();

        private IdentitiesScreen() {
        }

        @Override
        @NonNull
        public IdentitiesDestination toDestination() {
            return new IdentitiesDestination();
        }
    }

    public static final class SnippetsScreen extends Screen {
        public static final SnippetsScreen INSTANCE = new SnippetsScreen();

        private SnippetsScreen() {
        }

        @Override
        @NonNull
        public SnippetsDestination toDestination() {
            return new SnippetsDestination();
        }
    }

    public static final class KeysScreen extends Screen {
        public static final KeysScreen INSTANCE = new KeysScreen();

        private KeysScreen() {
        }

        @Override
        @NonNull
        public KeysDestination toDestination() {
            return new KeysDestination();
        }
    }

    public static final class HostsScreen extends Screen {
        public static final HostsScreen INSTANCE = new HostsScreen();

        private HostsScreen() {
        }

        @Override
        @NonNull
        public HostsDestination toDestination() {
            return new HostsDestination();
        }
    }

    public static final class ProfileScreen extends Screen {
        public static final ProfileScreen INSTANCE = new ProfileScreen();

        private ProfileScreen() {
        }

        @Override
        @NonNull
        public ProfileDestination toDestination() {
            return new ProfileDestination();
        }
    }

    public static final class SettingsScreen extends Screen {
        public static final SettingsScreen INSTANCE = new SettingsScreen();

        private SettingsScreen() {
        }

        @Override
        @NonNull
        public SettingsDestination toDestination() {
            return new SettingsDestination();
        }
    }

    public static final class LogsScreen extends Screen {
        public static final LogsScreen INSTANCE = new LogsScreen();

        private LogsScreen() {
        }

        @Override
        @NonNull
        public LogsDestination toDestination() {
            return new LogsDestination();
        }
    }

    public static final class AboutScreen extends Screen {
        public static final AboutScreen INSTANCE = new AboutScreen();

        private AboutScreen() {
        }

        @Override
        @NonNull
        public AboutDestination toDestination() {
            return new AboutDestination();
        }
    }

    /**
     * Subclasses narrow the return type to their own destination class, while callers holding a
     * plain Screen get the general PersonalSubscription.Destination.
     */
    @NonNull
    public abstract PersonalSubscription.Destination toDestination();
}
