/*
 * Drives the terminal tab strip and the per-tab context menu for a pager of terminal fragments.
 * refreshTabs inflates a custom view for each tab and sets its title from the pager adapter. On
 * the selected tab the option icon opens a popup menu; on every other tab it just selects that
 * tab. Menu actions clone the connection, pick a color scheme, rename the page or disconnect the
 * session. A chosen scheme is written to the connection and the terminal, and applyColorScheme
 * recolors the selected tab. The single contextMenu field allows only one popup at a time.
 */
package app.terminal.tabs

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ListPopupWindow
import androidx.viewpager.widget.ViewPager
import app.analytics.Analytics
import app.terminal.ai.TerminalSchemeAdapter
import app.terminal2.ColorScheme
import app.terminal2.TerminalSchemeRepository
import app.ui.CoroutineResultCheck
import app.ui.FeatureFlags
import app.ui.ServiceHolder
import app.ui.ThemeUtils
import com.valmenex.terminal.view.TerminalView
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.ssh.terminal.TerminalPagerAdapter
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView
import com.server.auditor.ssh.client.widget.ScrollableViewPager
import com.server.auditor.ssh.client.widget.TerminalTabLayout
import connection.ConnectionType
import terminal.TerminalSession

class TerminalTabsController(
    private val rootViewGroup: ViewGroup,
    private val terminalFragmentViewPagerAdapter: TerminalPagerAdapter,
    private val terminalSchemesRepository: TerminalSchemeRepository
) {
    /**
     * Carries no data. It is posted through ServiceHolder's service on every click of a tab's
     * option icon, before the popup opens or toggles.
     */
    class TabClickEvent

    /**
     * The popup that is open now, or null. Its dismiss listener clears it, so a second click on
     * the icon closes the menu instead of stacking another one.
     */
    private var contextMenu: ListPopupWindow? = null

    private val settingsHelper: FeatureFlags = FeatureFlags()

    var enabled = false

    /**
     * Theme colors are resolved once, from rootViewGroup's context. refreshTabs uses this one as
     * the text and icon color of unselected tabs.
     */
    private val activeTabTextColor: Int = ThemeUtils.resolveThemeColor(rootViewGroup.context, R.attr.terminalTabTextColor)

    /**
     * Background color that refreshTabs gives to unselected tabs.
     */
    private val inactiveTabColor : Int = ThemeUtils.resolveThemeColor(rootViewGroup.context, R.attr.terminalTabInactiveColor)

    /**
     * These localized titles also act as action keys, because onContextMenuItemSelected matches
     * the chosen string against them. If two titles ever resolved to the same text, the first
     * matching branch would win.
     */
    private val cloneTabTitle = rootViewGroup.context.getString(R.string.clone_tab)

    private val colorSchemeTitle = rootViewGroup.context.getString(R.string.chooseColorScheme)

    private val changePageTitle = rootViewGroup.context.getString(R.string.change_page_title_menu_item)

    private val closeTitle = rootViewGroup.context.getString(R.string.close)

    /**
     * A serial connection gets three items and no clone entry. Any other type, including a null
     * type, gets four, with clone first. For example, serial gives [color scheme, change title,
     * close].
     */
    private fun buildMenuItems(connectionType: ConnectionType?): List<String> {
        return mutableListOf<String>().apply {
            if (connectionType != ConnectionType.serial) add(cloneTabTitle)
            add(colorSchemeTitle)
            add(changePageTitle)
            add(closeTitle)
        }
    }

    /**
     * The quick-connect button and its shadow are always shown first. The whole strip is hidden
     * again when the user has no premium and the free-tabs flag is off.
     */
    init {
        rootViewGroup.findViewById<View>(R.id.terminal_quick_connect_layout).visibility = View.VISIBLE
        rootViewGroup.findViewById<View>(R.id.terminal_quick_connect_shadow).visibility = View.VISIBLE
        if (!AppStorage.getInstance().hasPremium() && !settingsHelper.isFreeSnippetsAndTabsEnabled) {
            setTabsVisibility(View.GONE)
        }
    }

    /**
     * Does nothing when the position has no tab or the tab has no custom view yet, for example
     * before refreshTabs has inflated one. The option icon gets both a tint list and a color
     * filter.
     */
    private fun updateTabColors(pos: Int, tabColor: Int, textColor: Int) {
        val tab = rootViewGroup.findViewById<TabLayout>(R.id.terminal_tab_layout).getTabAt(pos)
        if (tab != null && tab.customView != null) {
            val tabView = tab.customView!!.findViewById<TerminalTabLayout>(R.id.terminal_tab_layout)
            val label = tabView.findViewById<TextView>(R.id.tab_label)
            val option = tabView.findViewById<ImageView>(R.id.tab_option)
            tabView.tabColor = tabColor
            option.imageTintList = ColorStateList.valueOf(textColor)
            label.setTextColor(textColor)
            option.setColorFilter(textColor)
        }
    }

    /**
     * The one-character placeholder is fully covered by an ImageSpan over range 0 to 1, so only
     * the drawable shows.
     */
    private fun setIconText(view: TextView, resId: Int) {
        val icon = ImageSpan(rootViewGroup.context, resId)
        val iconSpannable = SpannableStringBuilder("g")
        iconSpannable.setSpan(icon, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.setText(iconSpannable, TextView.BufferType.SPANNABLE)
    }

    /**
     * Returns with no dialog if no fragment exists for tabId or it has no connection. The default
     * scheme is looked up from the connection's scheme name at opening time. It stays the reset
     * target for the whole life of the dialog, even after clicks change connection.colorScheme.
     */
    private fun showColorSchemeDialog(terminalSession: TerminalSession, tabId: Int) {
        val view = terminalFragmentViewPagerAdapter.getTerminalFragment(tabId) ?: return
        val connection = view.getConnection() ?: return
        val terminalView = view.getBinding().terminalView

        val connectionDefaultTerminalScheme = terminalSchemesRepository.findSchemeByName(connection.colorScheme)
        val colorSchemeAdapter = TerminalSchemeAdapter(rootViewGroup.context, terminalSchemesRepository.schemes, connectionDefaultTerminalScheme)
        val dialogView = LayoutInflater.from(rootViewGroup.context).inflate(R.layout.color_scheme_choose_dialog, rootViewGroup, false)
        val gridView = dialogView.findViewById<GridView>(R.id.scheme_grid_view)
        gridView.adapter = colorSchemeAdapter

        // The neutral button is created with a null listener, and its real handler is attached in
        // the show listener.
        MaterialAlertDialogBuilder(rootViewGroup.context)
            .setTitle(R.string.chooseColorScheme)
            .setView(dialogView)
            .setNegativeButton(android.R.string.ok,
                DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                    dialog.cancel()
                })
            .setNeutralButton(R.string.reset, null)
            .create()
            .also { alertDialog ->
                alertDialog.setOnShowListener { dialogInterface: DialogInterface ->
                    val resetButton = (dialogInterface as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL)
                    // Reset starts disabled and is enabled only after a grid click picks a scheme
                    // other than the default.
                    resetButton.isEnabled = false
                    // The listener is attached directly to the Button rather than through the
                    // builder, so pressing Reset does not close the dialog and the grid stays
                    // usable.
                    resetButton.setOnClickListener(
                        TabClickListener(
                            colorSchemeAdapter,
                            connectionDefaultTerminalScheme,
                            connection,
                            terminalSession,
                            this,
                            terminalView,
                            resetButton
                        )
                    )
                    // A long press shows the scheme name as a tooltip in a fresh PopupWindow.
                    // Returning true consumes the press, so the item click does not fire as well.
                    gridView.onItemLongClickListener =
                        AdapterView.OnItemLongClickListener { adapterView: AdapterView<*>?, bindedView: View?, position: Int, id: Long ->
                            val scheme = colorSchemeAdapter.getItem(position)
                            val window = PopupWindow(dialogView.context)
                            CoroutineResultCheck.showTooltip(window, bindedView!!, scheme.name)
                            true
                        }
                    // The order is: adapter selection, the name saved on the connection, the
                    // terminal model, the tab colors, the view's recolor and redraw, and finally
                    // the grid refresh that shows the new selection.
                    gridView.onItemClickListener =
                        AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, position: Int, id: Long ->
                            val newScheme = colorSchemeAdapter.getItem(position)
                            colorSchemeAdapter.setSelectedScheme(newScheme)
                            connection.colorScheme = newScheme.name
                            terminalSession.getTerminal().setColorScheme(newScheme)
                            applyColorScheme(newScheme)
                            terminalView.updateColors()
                            terminalView.postInvalidate()
                            colorSchemeAdapter.notifyDataSetChanged()
                            // Analytics receives the global color_scheme_settings preference,
                            // falling back to the default scheme's name, not the scheme this
                            // connection had before the click.
                            val previousTheme =
                                AppStorage.getInstance().getPreferences().getString("color_scheme_settings", TerminalSchemeRepository.getDefaultScheme().name)
                            Analytics.getInstance().trackColorSchemeChanged(connection.colorScheme, previousTheme)
                            // Picking the default scheme again disables Reset, because there is
                            // nothing to reset.
                            resetButton.isEnabled = newScheme != connectionDefaultTerminalScheme
                        }
                }
            }.show()
    }

    /**
     * Returns with no dialog if the fragment or its connection is missing. The field is prefilled
     * with the current page title and selects all on focus. Cancel leaves everything unchanged,
     * and the soft keyboard is asked to show when the dialog opens.
     */
    private fun showChangeTitleDialog(position: Int) {
        val view = terminalFragmentViewPagerAdapter.getTerminalFragment(position) ?: return
        val connection = view.getConnection() ?: return
        val context = rootViewGroup.context
        val dialogView = LayoutInflater.from(context).inflate(R.layout.change_page_title_dialog, rootViewGroup, false)
        val editText = dialogView.findViewById<EditText>(R.id.text).apply {
            this.append(terminalFragmentViewPagerAdapter.getPageTitle(position))
            setSelectAllOnFocus(true)
        }

        MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.change_page_title_menu_item))
            .setView(dialogView)
            .setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
            .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { _, _ ->
                connection.alias = editText.text.toString()
                // Refreshes the session notification keyed by the connection id as an Int, then
                // refreshTabs redraws the labels with the new alias.
                SessionManager.getInstance().updateNotification(connection.id.toInt())
                refreshTabs()
            })
            .create()
            .also { dialog ->
                dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }.show()
    }

    /**
     * Returns silently if the menu is already gone, and dismisses it before acting. The color
     * scheme item does nothing when no session exists for sessionId. Clone does nothing for a null
     * connection. Otherwise it clears the copy's UUID and queues it as a new terminal session.
     * Close disconnects by session id, not by tab.
     */
    private fun onContextMenuItemSelected(sessionId: Int, connection: Connection?, menuItems: List<String>, pos: Int, tabIndex: Int) {
        val menu = contextMenu ?: return
        menu.dismiss()
        val sessionManager = SessionManager.getInstance()
        val session = sessionManager.getTerminalSession(sessionId)
        val item = menuItems[pos]
        when (item) {
            cloneTabTitle -> {
                val clone = connection?.cloneConnection()?.apply {
                    setUUID(null)
                }
                if (clone != null) TerminalConnectionManager.enqueueStartTerminalSession(clone)
            }
            colorSchemeTitle -> session?.let { showColorSchemeDialog(it, tabIndex) }
            changePageTitle -> showChangeTitleDialog(tabIndex)
            closeTitle -> sessionManager.disconnectTerminalSession(sessionId)
        }
    }

    /**
     * Each click first posts TabClickEvent, even if the fragment at this position is missing. A
     * click while the popup is showing only dismisses it. Otherwise it builds a modal popup
     * anchored to the option icon, with its width taken from a dimension resource.
     */
    private fun createTabMenuClickListener(position: Int, view: View): View.OnClickListener {
        return View.OnClickListener {
            // Let subscribers know that the tab menu was clicked
            ServiceHolder.getService().post(TabClickEvent())
            val terminalFragment = terminalFragmentViewPagerAdapter.getTerminalFragment(position) ?: return@OnClickListener
            val sessionId = terminalFragment.getSessionId()
            val popupMenu = contextMenu
            if (popupMenu != null && popupMenu.isShowing) {
                contextMenu?.dismiss()
                return@OnClickListener
            }
            contextMenu = ListPopupWindow(rootViewGroup.context)
            contextMenu?.run {
                setBackgroundDrawable(ColorDrawable(ThemeUtils.resolveThemeColor(rootViewGroup.context, R.attr.terminalTabColor)))
                isModal = true
                val connection = terminalFragment.getConnection()
                val menuItems = buildMenuItems(connection?.type)
                // The item list is fixed when the popup is built, but the connection is read again
                // when an item is chosen.
                val adapter = TabSpinnerAdapter(rootViewGroup.context, menuItems) { pos ->
                    onContextMenuItemSelected(sessionId, terminalFragment.getConnection(), menuItems, pos, position)
                }
                setAnchorView(view)
                setContentWidth(rootViewGroup.context.resources.getDimension(R.dimen.tab_context_menu_width).toInt())
                setAdapter(adapter)
                // The dismiss listener removes itself and clears the field, so the next click
                // builds a fresh popup.
                setOnDismissListener {
                    setOnDismissListener(null)
                    contextMenu = null
                }
                show()
            }
        }
    }

    /**
     * Does nothing for an out-of-range index, because getTabAt returns null there.
     */
    fun selectTab(index: Int) {
        rootViewGroup.findViewById<TabLayout>(R.id.terminal_tab_layout).getTabAt(index)?.select()
    }

    /**
     * Recolors only the selected tab, using white as the fallback for both background and text. It
     * also redraws the quick-connect icon.
     */
    fun applyColorScheme(terminalColorScheme: ColorScheme) {
        val tabLayout = rootViewGroup.findViewById<TabLayout>(R.id.terminal_tab_layout)
        val backgroundColor = terminalColorScheme.getBackgroundColor(Color.WHITE)
        val textColor = terminalColorScheme.getForegroundColor(Color.WHITE, false)
        updateTabColors(tabLayout.selectedTabPosition, backgroundColor, textColor)

        val quickConnectView = rootViewGroup.findViewById<TextView>(R.id.terminal_quick_connect)
        setIconText(quickConnectView, R.drawable.ic_quick_connect_plus)
    }

    fun setAddClickListener(onAddClickListener: View.OnClickListener) {
        rootViewGroup.findViewById<KeyTextView>(R.id.terminal_quick_connect).setOnClickListener(onAddClickListener)
    }

    /**
     * setupWithPager and setupViewPager bind the same TabLayout. Only setupViewPager catches
     * exceptions, and it prints the stack trace instead of rethrowing.
     */
    fun setupWithPager(pager: ScrollableViewPager?) {
        rootViewGroup.findViewById<TabLayout>(R.id.terminal_tab_layout).setupWithViewPager(pager)
    }

    fun setupViewPager(pager: ViewPager?) {
        try {
            rootViewGroup.findViewById<TabLayout>(R.id.terminal_tab_layout).setupWithViewPager(pager)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Walks the children of the tab layout's first child, returning if that child is not a
     * ViewGroup, and zeroes its padding. Each tab keeps its existing custom view or inflates a new
     * one. Listeners depend on which tab is selected at call time, so this must run again after
     * the selection changes. The selected tab's colors are not set here; applyColorScheme sets
     * them.
     */
    fun refreshTabs() {
        val tabLayout = rootViewGroup.findViewById<TabLayout>(R.id.terminal_tab_layout)
        val root = tabLayout.getChildAt(0) as? ViewGroup ?: return
        root.setPadding(0, 0, 0, 0)
        val count = root.childCount
        for (index in 0 until count) {
            val child = root.getChildAt(index)
            val tab = tabLayout.getTabAt(index)
            if (tab == null || child == null) continue
            val view = tab.customView ?: LayoutInflater.from(rootViewGroup.context)
                .inflate(R.layout.tab_indicator_custom, root, false)
            tab.customView = view
            val qualifiedTabLayout = view.findViewById<TerminalTabLayout>(R.id.terminal_tab_layout)
            val tabLabel = qualifiedTabLayout.findViewById<TextView>(R.id.tab_label)
            val tabOption = qualifiedTabLayout.findViewById<ImageView>(R.id.tab_option)
            tabLabel.text = terminalFragmentViewPagerAdapter.getPageTitle(index)
            // Only the selected tab's icon opens the menu. On other tabs the icon selects the tab,
            // and the tab gets the inactive colors.
            if (tab.isSelected) {
                tabOption!!.setOnClickListener(createTabMenuClickListener(index, tabOption))
            } else {
                tabOption!!.setOnClickListener { view: View? ->

                    selectTabOnClick(tab, view)

                }
                tabOption.setColorFilter(activeTabTextColor)
                tabLabel.setTextColor(activeTabTextColor)
                qualifiedTabLayout.tabColor = inactiveTabColor
            }
        }
    }

    /**
     * The background, tab layout, quick-connect shadow and quick-connect button are always shown
     * or hidden together.
     */
    fun setTabsVisibility(visibility: Int) {
        rootViewGroup.findViewById<View>(R.id.tabs_background_view).visibility = visibility
        rootViewGroup.findViewById<View>(R.id.terminal_tab_layout).visibility = visibility
        rootViewGroup.findViewById<View>(R.id.terminal_quick_connect_shadow).visibility = visibility
        rootViewGroup.findViewById<View>(R.id.terminal_quick_connect_layout).visibility = visibility
    }

    companion object {

        /**
         * Holds the dialog's state so that the Reset button can restore the connection's default
         * scheme.
         */
        class TabClickListener(
            private val colorSchemeAdapter: TerminalSchemeAdapter,
            private val connectionDefaultTerminalScheme: ColorScheme,
            private val connection: Connection,
            private val terminalSession: TerminalSession,
            private val terminalTabsController: TerminalTabsController,
            private val terminalView: TerminalView,
            private val resetButton: Button
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                resetColorScheme(
                    colorSchemeAdapter,
                    connectionDefaultTerminalScheme,
                    connection,
                    terminalSession,
                    terminalTabsController,
                    terminalView,
                    resetButton,
                    view
                )
            }
        }

        /**
         * Follows the same steps as a grid click, but with the default scheme and no analytics
         * event, and it ends by disabling Reset.
         */
        private fun resetColorScheme(
            colorSchemeAdapter: TerminalSchemeAdapter,
            connectionDefaultTerminalScheme: ColorScheme,
            connection: Connection,
            terminalSession: TerminalSession,
            terminalTabsController: TerminalTabsController,
            terminalView: TerminalView,
            resetButton: Button,
            v: View
        ) {
            colorSchemeAdapter.setSelectedScheme(connectionDefaultTerminalScheme)
            connection.colorScheme = connectionDefaultTerminalScheme.name
            terminalSession.getTerminal().setColorScheme(connectionDefaultTerminalScheme)
            terminalTabsController.applyColorScheme(connectionDefaultTerminalScheme)
            terminalView.updateColors()
            terminalView.postInvalidate()
            colorSchemeAdapter.notifyDataSetChanged()
            resetButton.isEnabled = false
        }

        /**
         * The clicked view is ignored; only the tab is selected.
         */
        private fun selectTabOnClick(tab: TabLayout.Tab, view: View?) {
            tab.select()
        }
    }
}
