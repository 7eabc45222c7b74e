/*
 * Drives the SFTP panel header. It has a host bar with the connection's icon and name, a search
 * bar whose text filters the file adapter, and, on tablets, a popup menu of file and navigation
 * actions. bindMenuActions routes each menu choice by item id to either the SftpViewListener or
 * the BaseSftpManager navigator. The menu is built from the menu mode, sort mode, directories and
 * send flag at tap time, so the setters must run before the tap. setPathAdapter must be called
 * before the search field gains focus or changes text.
 */
package app.sftp.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpViewListener;

import files.FileItem;

import app.config.ToggleMode;
import app.connections.icons.ConnectionIcons;
import app.connections.icons.OsIconResolver;
import app.di.ServiceLocator;

import host.picker.HostSelectionView;

import java.io.File;

public class SftpPathBar {
    private LinearLayout switchHeader;
    private LinearLayout searchHeader;
    /**
     * Sort and hide state. Menu item 4 swaps the ordering kind but keeps the show/hide part.
     */
    private ToggleMode sortMode = ToggleMode.Abc_show;

    private SftpViewListener actions;
    private ViewGroup container;
    private String headerTitle;
    private ImageView menuButton;
    private AppCompatImageView tabletMenuButton;
    /**
     * Set from a boolean resource in the constructor. Only tablets get the popup menu button.
     */
    boolean isTablet = false;
    private HostSelectionView headerCallbacks;
    private Context context;
    private BaseSftpManager navigator;
    /**
     * 0 means the directory menu. Any other value shows the item menu, and 1 adds ids 0, 12 and
     * 13.
     */
    private int menuMode = 0;
    /**
     * Decides whether item 10 is visible and whether a click on it does anything.
     */
    private boolean canSendFile = false;
    private String currentDir;
    private String homeDir;
    private String displayName;
    private FileListAdapter pathAdapter;

    private void bindMenuActions(PopupMenu menu) {
        // These ids must match the ones added in bindMenuButton. An id not listed here falls
        // through and still returns true.
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0:
                        // Passes an item built from headerTitle with a trailing slash; for
                        // example, "/home/u" becomes "/home/u/".
                        actions.onItemsLoaded(new FileItem(headerTitle + "/", "", 0L, true, 0));
                        break;
                    case 1:
                        actions.onPathOpened(headerTitle);
                        break;
                    case 2:
                        showSearch();
                        break;
                    case 3:
                        actions.onDirectoryCreated("");
                        break;
                    case 4:
                        // Keeps visibility and swaps ordering: Abc_show becomes Size_show, and
                        // Size_hide becomes Abc_hide. The new mode is then sent to the listener.
                        switch (sortMode) {
                            case Abc_hide:
                                sortMode = ToggleMode.Size_hide;
                                break;
                            case Abc_show:
                                sortMode = ToggleMode.Size_show;
                                break;
                            case Size_show:
                                sortMode = ToggleMode.Abc_show;
                                break;
                            case Size_hide:
                                sortMode = ToggleMode.Abc_hide;
                                break;
                        }
                        actions.onSortTypeChanged(sortMode);
                        break;
                    case 5:
                        actions.onItemRenamed("");
                        break;
                    case 6:
                        navigator.cdBackward();
                        break;
                    case 7:
                        navigator.cdForward();
                        break;
                    case 8:
                        navigator.cd(homeDir);
                        break;
                    case 9:
                        navigator.cd(File.separator);
                        break;
                    case 10:
                        // Returns false, leaving the click unhandled, if sending became disallowed
                        // after the menu was built.
                        if (!canSendFile) {
                            return false;
                        }
                        actions.onRefreshed();
                        break;
                    case 11:
                        actions.onLoadStarted();
                        break;
                    case 12:
                        actions.onBackNavigated();
                        break;
                    case 13:
                        actions.onForwardNavigated();
                        break;
                }
                return true;
            }
        });
    }

    private void updateDisplayName(String displayName) {
        if (displayName.equals("Acme Local")) {
            displayName = "Acme Local";
        }
        // The name is pushed to the header view straight away.
        this.displayName = displayName;
        headerCallbacks.setHostName(displayName);
    }

    /**
     * Picks the host icon from the navigator's current connection. A connection with a host id
     * gets its OS icon from the database, a bucket name alone gets the generic OS icon, and
     * otherwise the local-device drawable is used.
     */
    private void refreshHeader() {
        Connection connection = navigator.getSshConnection();
        String directConnection = navigator.getBucketName();
        Long connectionId = connection != null ? connection.getHostId(): null;
        if (connectionId != null) {
            BaseConnection fromDb = ServiceLocator.getInstance().getHostDBRepository().loadHost(connectionId);
            // If the database returns no host, the icon is left as it was.
            if (fromDb != null) {
                headerCallbacks.setHostIcon(OsIconResolver.Companion.getIcon(fromDb.getOsModelType(), context));
            }
        } else if (!TextUtils.isEmpty(directConnection)) {
            headerCallbacks.setHostIcon(OsIconResolver.Companion.getIcon(ConnectionIcons.OsModelType.none, context));
        } else {
            headerCallbacks.setHostIcon(context.getDrawable(R.drawable.ic_new_circled_android_active));
        }

        // The name is the alias, else the host, for a connection; otherwise the bucket name. With
        // neither a connection nor a bucket name, an empty string is used.
        if (connection != null) {
            directConnection = !TextUtils.isEmpty(connection.getAlias())
                    ? connection.getAlias()
                    : connection.getHost();
        } else if (TextUtils.isEmpty(directConnection)) {
            directConnection = "";
        }
        updateDisplayName(directConnection);
    }

    private void bindSearchListeners() {
        final EditText pathEditText = searchHeader.findViewById(R.id.path_editText);
        // Gaining focus snapshots the list and shows the keyboard. Losing focus hides the
        // keyboard, clears the text and restores the full list.
        pathEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    final InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // Clearing fires afterTextChanged, which filters with an empty string and so
                    // keeps every item, before resetFilter restores the snapshot.
                    pathEditText.getText().clear();

                    pathAdapter.resetFilter();
                } else {
                    // The snapshot must come before any typing, so that filter has the full list
                    // to narrow.
                    pathAdapter.saveFullList();

                    final InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, 0);
                }
            }
        });

        pathEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke refilters from the snapshot, so deleting characters widens the
                // results again.
                pathAdapter.filter(s.toString());
            }
        });

        ImageView imageView = container.findViewById(R.id.imageView1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon switches back to the host bar.
                showHeader();
            }
        });
    }

    private void bindMenuButton() {
        tabletMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu menu = new PopupMenu(context, view, 1);

                // The item menu always offers send (10) and delete (11). Menu mode 1 also adds ids
                // 0, 12 and 13.
                if (hasMenuMode()) {
                    if (menuMode == 1) {
                        menu.getMenu().add(0, 10, 0, context.getString(R.string.sftp_send_copy));
                        menu.getMenu().add(0, 0, 0, context.getString(R.string.copy_path_menu));
                        menu.getMenu().add(0, 12, 0, context.getString(R.string.permissions_title));
                        menu.getMenu().add(0, 13, 0, context.getString(R.string.edit));
                        menu.getMenu().add(0, 11, 0, context.getString(R.string.delete));
                    } else {
                        menu.getMenu().add(0, 10, 0, context.getString(R.string.sftp_send_copy));
                        menu.getMenu().add(0, 11, 0, context.getString(R.string.delete));
                    }
                    // Send stays in the menu but is hidden when not allowed.
                    menu.getMenu().findItem(10).setVisible(canSendFile);
                } else {
                    menu.getMenu().add(0, 1, 0, context.getString(R.string.new_dir_menu));

                    // The sort entry offers the other ordering: size when the list is
                    // alphabetical, alphabetical when it is by size.
                    switch (sortMode) {
                        case Abc_hide:
                        case Abc_show:
                            menu.getMenu().add(0, 4, 0, context.getString(R.string.sort_size_menu));
                            break;
                        case Size_show:
                        case Size_hide:
                            menu.getMenu().add(0, 4, 0, context.getString(R.string.sort_alpha_beta_menu));
                            break;
                    }

                    // With a terminal session, and outside the navigation drawer activity, entries
                    // 5 and 3 replace copy path.
                    if (navigator.getTerminalSession() != null
                            && !(context instanceof SshNavigationDrawerActivity)) {
                        menu.getMenu().add(0, 5, 0, context.getString(R.string.put));
                        menu.getMenu().add(0, 3, 0, context.getString(R.string.script));
                    } else {
                        menu.getMenu().add(0, 0, 0, context.getString(R.string.copy_path_menu));
                    }

                    // Back and forward appear only when the navigator has history in that
                    // direction.
                    if (navigator.hasBackwardHistory()) {
                        menu.getMenu().add(0, 6, 0, R.string.backward_sftp);
                    }
                    if (navigator.hasForwardHistory()) {
                        menu.getMenu().add(0, 7, 0, R.string.forward_sftp);
                    }
                    // Root and home are hidden when already there. For example, currentDir "/"
                    // with homeDir "/home/u" shows only home, and an empty or null currentDir
                    // shows neither.
                    if (!TextUtils.isEmpty(currentDir)) {
                        boolean rootDir = currentDir.equals(File.separator);
                        boolean homeDir = currentDir.equals(SftpPathBar.this.homeDir);
                        if (!rootDir) {
                            menu.getMenu().add(0, 9, 0, R.string.root_sftp);
                        }
                        if (!homeDir) {
                            menu.getMenu().add(0, 8, 0, R.string.home_sftp);
                        }
                    }
                }

                menu.show();
                // A new menu and a new listener are built on every tap, after the menu is shown.
                bindMenuActions(menu);
            }
        });
    }

    private void init() {
        // The two header layouts are found first, because showHeader and bindSearchListeners use
        // them.
        switchHeader = container.findViewById(R.id.switch_host_sftp_header_lin_lay);
        searchHeader = container.findViewById(R.id.search_sftp_header_lin_lay);

        refreshHeader();

        menuButton = container.findViewById(R.id.buttonActionMenuHeader);
        // This button opens search on every device; only the tablet button opens the menu.
        menuButton.setOnClickListener(this::onMenuButtonClick);

        tabletMenuButton = container.findViewById(R.id.tablets_sftp_menu);
        if (isTablet) {
            tabletMenuButton.setVisibility(View.VISIBLE);
            bindMenuButton();
        } else {
            tabletMenuButton.setVisibility(View.GONE);
        }

        showHeader();

        bindSearchListeners();
    }

    public SftpPathBar(Context context, ViewGroup container, HostSelectionView headerCallbacks, SftpViewListener actions, BaseSftpManager navigator) {
        // Every field is set before init runs, because init reads the navigator, context and
        // header callbacks.
        isTablet = context.getResources().getBoolean(R.bool.isTablet);
        this.headerCallbacks = headerCallbacks;

        this.container = container;
        this.actions = actions;
        this.context = context;
        this.navigator = navigator;

        init();
    }

    private boolean hasMenuMode() {
        return menuMode != 0;
    }

    private void onMenuButtonClick(View view) {
        showSearch();
    }

    public void setHeaderTitle(String headerTitle) {
        // headerTitle feeds menu actions 0 and 1. The host bar is refreshed as well.
        this.headerTitle = headerTitle;
        refreshHeader();
    }


    public void setMenuMode(int menuMode) {
        this.menuMode = menuMode;
    }

    public void setNavigator(BaseSftpManager navigator) {
        // Switching navigator updates the icon and name to match the new connection.
        this.navigator = navigator;
        refreshHeader();
    }

    public void setSortMode(ToggleMode sortMode) {
        this.sortMode = sortMode;
    }

    public void showSearch() {
        // INVISIBLE keeps each header's layout space while the other one shows.
        switchHeader.setVisibility(View.INVISIBLE);
        searchHeader.setVisibility(View.VISIBLE);
        // Focusing the field fires the focus listener, which snapshots the list and opens the
        // keyboard.
        searchHeader.findViewById(R.id.path_editText).requestFocus();
    }

    public void showHeader() {
        searchHeader.setVisibility(View.INVISIBLE);
        switchHeader.setVisibility(View.VISIBLE);
    }

    public void setCanSendFile(boolean canSendFile) {
        this.canSendFile = canSendFile;
    }

    public void setDirectories(String currentDir, String homeDir) {
        // Read when the menu is built, and by item 8 as the home target.
        this.currentDir = currentDir;
        this.homeDir = homeDir;
    }

    public String getHomeDirectory() {
        return homeDir;
    }

    public SftpViewListener getActionsField() {
        return this.actions;
    }

    public String getHeaderTitle() {
        return this.headerTitle;
    }

    public BaseSftpManager getNavigatorField() {
        return this.navigator;
    }

    public ToggleMode getSortMode() {
        return this.sortMode;
    }

    public void resetMenuMode() {
        // Returns the menu to the directory mode.
        this.menuMode = 0;
    }

    public void setPathAdapter(FileListAdapter pathAdapter) {
        this.pathAdapter = pathAdapter;
    }
}
