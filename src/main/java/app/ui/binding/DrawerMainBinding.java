/*
 * Gives typed access to the views of the main drawer layout, whose root must be a DrawerLayout.
 * Both inflate overloads end in bind, which finds twelve child views by ID and treats every one as
 * required. bind then passes them, together with the cast root, to the private constructor. The
 * first absent view stops binding with a NullPointerException carrying that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;

public final class DrawerMainBinding {
    /**
     * Root of the bound layout, typed as DrawerLayout because bind casts the root to that class.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final BottomAppBar bottomAppBar;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Same object as rootView, exposed publicly; getRoot returns the identical reference.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final CoordinatorLayout mainContentCoordinatorLayout;

    @NonNull
    public final FloatingActionButton materialFab;

    @NonNull
    public final LinearLayout navMenuContainer;

    @NonNull
    public final CoordinatorLayout navMenuCoordinator;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final NavigationView navViewBottom;

    @NonNull
    public final NavigationView parentNavView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Private, so instances come only from bind, after each view passed here has been found
     * non-null.
     */
    private DrawerMainBinding(@NonNull DrawerLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull BottomAppBar bottomAppBar,
            @NonNull FrameLayout contentFrame, @NonNull DrawerLayout drawerLayout,
            @NonNull CoordinatorLayout mainContentCoordinatorLayout,
            @NonNull FloatingActionButton materialFab, @NonNull LinearLayout navMenuContainer,
            @NonNull CoordinatorLayout navMenuCoordinator, @NonNull NavigationView navView,
            @NonNull NavigationView navViewBottom, @NonNull NavigationView parentNavView,
            @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.bottomAppBar = bottomAppBar;
        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.mainContentCoordinatorLayout = mainContentCoordinatorLayout;
        this.materialFab = materialFab;
        this.navMenuContainer = navMenuContainer;
        this.navMenuCoordinator = navMenuCoordinator;
        this.navView = navView;
        this.navViewBottom = navViewBottom;
        this.parentNavView = parentNavView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attachToParent false, so no container supplies layout params and
     * the null parent never reaches addView.
     */
    @NonNull
    public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it
     * directly.
     */
    @NonNull
    public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but not attached, so the returned view is the layout root that
        // bind casts; attaching happens next only if requested.
        View root = inflater.inflate(R.layout.drawer_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup here is required, and the order of checks decides which ID is named when
     * several views are missing: with both toolbar and tabLayout absent, the message names
     * tabLayout, which is checked first.
     */
    @NonNull
    public static DrawerMainBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block reports the last required ID as missing.
        missingId: {
            // id is set before each search so that after a break it still holds the ID that was
            // not found.
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.bottom_app_bar;
            BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomAppBar == null) {
                break missingId;
            }

            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            // The root is cast rather than searched for; a root that is not a DrawerLayout fails
            // here with a ClassCastException, not with the missing-view message.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.main_content_coordinator_layout;
            CoordinatorLayout mainContentCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainContentCoordinatorLayout == null) {
                break missingId;
            }

            id = R.id.material_fab;
            FloatingActionButton materialFab = ViewBindings.findChildViewById(rootView, id);
            if (materialFab == null) {
                break missingId;
            }

            id = R.id.nav_menu_container;
            LinearLayout navMenuContainer = ViewBindings.findChildViewById(rootView, id);
            if (navMenuContainer == null) {
                break missingId;
            }

            id = R.id.nav_menu_coordinator;
            CoordinatorLayout navMenuCoordinator = ViewBindings.findChildViewById(rootView, id);
            if (navMenuCoordinator == null) {
                break missingId;
            }

            id = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.nav_view_bottom;
            NavigationView navViewBottom = ViewBindings.findChildViewById(rootView, id);
            if (navViewBottom == null) {
                break missingId;
            }

            id = R.id.parent_nav_view;
            NavigationView parentNavView = ViewBindings.findChildViewById(rootView, id);
            if (parentNavView == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast a second time for the private rootView field, so rootView and
            // drawerLayout refer to the same object.
            return new DrawerMainBinding((DrawerLayout) rootView, appBarLayout, bottomAppBar,
                    contentFrame, drawerLayout, mainContentCoordinatorLayout, materialFab,
                    navMenuContainer, navMenuCoordinator, navView, navViewBottom, parentNavView,
                    tabLayout, toolbar);
        }
        // Resolves the last assigned ID to its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
