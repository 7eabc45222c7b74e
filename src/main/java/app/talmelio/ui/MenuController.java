package app.talmelio.ui;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.server.auditor.ssh.client.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Drives the activity's bottom app bar (menu) and its floating action button for the screen that
 * owns it. The state is applied on refresh, and only while the owner reports itself resumed, so a
 * screen in the background does not take the bar over.
 */
public class MenuController {

    @Nullable
    private BottomAppBar bottomAppBar;
    @Nullable
    private FloatingActionButton actionButton;

    private int menuResource;
    private int inflatedResource;
    private int actionIcon;
    @Nullable
    private Toolbar.OnMenuItemClickListener menuItemClickListener;
    @Nullable
    private View.OnClickListener actionClickListener;
    @Nullable
    private Function0<Boolean> isResumedProvider;
    /** Answers true when the action button is to be hidden. */
    @Nullable
    private Function0<Boolean> actionVisibilityProvider;
    /** Given whether the action button is hidden, answers true when the whole bar is to be hidden. */
    @Nullable
    private Function1<Boolean, Boolean> hideFunction;

    public void attachActivity(Activity activity) {
        bottomAppBar = activity.findViewById(R.id.bottom_app_bar);
        actionButton = activity.findViewById(R.id.material_fab);
        refresh();
    }

    /** Sets the menu and inflates it into the bar at once (or on the first refresh while resumed). */
    public void setMenuResource(int menuResource) {
        this.menuResource = menuResource;
        inflateMenu();
        refresh();
    }

    public void setActionIcon(int actionIcon) {
        this.actionIcon = actionIcon;
        refresh();
    }

    public void setMenuItemClickListener(@Nullable Toolbar.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
        refresh();
    }

    public void setOnActionClickListener(@Nullable View.OnClickListener listener) {
        this.actionClickListener = listener;
        refresh();
    }

    public void setIsResumedProvider(@Nullable Function0<Boolean> provider) {
        this.isResumedProvider = provider;
        refresh();
    }

    public void setActionVisibilityProvider(@Nullable Function0<Boolean> provider) {
        this.actionVisibilityProvider = provider;
        refresh();
    }

    public void setHideFunction(@Nullable Function1<Boolean, Boolean> hideFunction) {
        this.hideFunction = hideFunction;
        refresh();
    }

    @Nullable
    public Menu getMenu() {
        return bottomAppBar != null ? bottomAppBar.getMenu() : null;
    }

    @Nullable
    public MenuItemImpl findMenuItem(int id) {
        Menu menu = getMenu();
        return menu != null ? (MenuItemImpl) menu.findItem(id) : null;
    }

    /** Shows the bar, slid in, with this controller's state. */
    public void show() {
        if (bottomAppBar != null && isResumed()) {
            bottomAppBar.setVisibility(View.VISIBLE);
            bottomAppBar.performShow();
        }
        refresh();
    }

    /** Hides the action button until the next refresh. */
    public void hideAction() {
        if (actionButton != null && isResumed()) {
            actionButton.hide();
        }
    }

    public void refresh() {
        if (bottomAppBar == null || !isResumed()) {
            return;
        }
        // The menu is inflated again only when another controller or resource filled the bar, so
        // the visibility callers set on its items is kept.
        if (bottomAppBar.getTag(R.id.bottom_app_bar) != this || inflatedResource != menuResource) {
            inflateMenu();
        }
        bottomAppBar.setOnMenuItemClickListener(item -> onMenuItemClick(item));

        boolean actionHidden = actionClickListener == null
                || (actionVisibilityProvider != null && actionVisibilityProvider.invoke());
        if (actionButton != null) {
            // The screen that set the button up last owns it (as the hosts list marks it).
            actionButton.setTag(R.id.material_fab, this);
            if (actionIcon != 0) {
                actionButton.setImageResource(actionIcon);
            }
            actionButton.setOnClickListener(actionHidden ? null : v -> onActionClick(v));
            if (actionHidden) {
                actionButton.hide();
            } else {
                actionButton.show();
            }
        }
        boolean barHidden = hideFunction != null && hideFunction.invoke(actionHidden);
        bottomAppBar.setVisibility(barHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * A screen with no controller takes the drawer's bottom bar over: the menu another screen left
     * there goes, the bar shows again if that screen hid it (the history with no entries), and that
     * screen's controller, its owner no more, fills the bar again when it comes back.
     */
    public static void takeOverBottomBar(Activity activity, Object owner) {
        BottomAppBar bar = activity.findViewById(R.id.bottom_app_bar);
        if (bar != null) {
            bar.getMenu().clear();
            bar.setTag(R.id.bottom_app_bar, owner);
            bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A screen with no add action hides the drawer's shared add button, marked as its own so a list
     * whose view goes after this screen's came (the hosts list) leaves it alone.
     */
    public static void hideAddButton(Activity activity, Object owner) {
        View floatingButton = activity.findViewById(R.id.material_fab);
        if (floatingButton != null) {
            floatingButton.setTag(R.id.material_fab, owner);
            floatingButton.setOnClickListener(null);
            floatingButton.setVisibility(View.GONE);
        }
    }

    private void inflateMenu() {
        if (bottomAppBar == null || !isResumed()) {
            return;
        }
        bottomAppBar.getMenu().clear();
        if (menuResource != 0) {
            bottomAppBar.inflateMenu(menuResource);
        }
        bottomAppBar.setTag(R.id.bottom_app_bar, this);
        inflatedResource = menuResource;
    }

    private boolean onMenuItemClick(MenuItem item) {
        return menuItemClickListener != null && isResumed()
                && menuItemClickListener.onMenuItemClick(item);
    }

    private void onActionClick(View view) {
        if (actionClickListener != null && isResumed()) {
            actionClickListener.onClick(view);
        }
    }

    private boolean isResumed() {
        return isResumedProvider == null || isResumedProvider.invoke();
    }
}
