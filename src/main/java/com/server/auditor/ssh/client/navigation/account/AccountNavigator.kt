package com.server.auditor.ssh.client.navigation.account

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.ui.binding.AccountContextMenuBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage

/**
 * The account screen's menu, a pop-up under the action bar's right button: the last sync with
 * "Sync now", the change of email while the screen has no row for it (the email is confirmed), and
 * the two-factor state while two-factor sign-in is on (the screen's row offers to turn it on
 * otherwise). Each item closes the menu and tells the listener.
 */
class AccountNavigator(private val anchor: View, private val listener: Listener) {

    interface Listener {
        /** "Sync now". */
        fun onSubscriptionSync()

        /** "Change email". */
        fun onSyncRequested()

        /** The two-factor item. */
        fun showSubscriptionScreen()
    }

    private var changeEmailShown = true
    private var twoFactorShown = false
    private var popup: PopupWindow? = null

    fun onVerifyEmailShown() {
        changeEmailShown = false
    }

    fun onVerifyEmailHidden() {
        changeEmailShown = true
    }

    fun onEnableTwoFactorShown() {
        twoFactorShown = false
    }

    fun onTwoFactorItemHidden() {
        twoFactorShown = true
    }

    /** Shows the menu with the account's current state. */
    fun update() {
        release()
        val menu = AccountContextMenuBinding.inflate(LayoutInflater.from(anchor.context))
        menu.lastSyncDateItem.text = lastSyncText(anchor.context)
        menu.changeEmailItem.visibility = if (changeEmailShown) View.VISIBLE else View.GONE
        menu.twoFaItem.visibility = if (twoFactorShown) View.VISIBLE else View.GONE
        menu.twoFaStateItem.setText(R.string.account_two_factor_on)
        val window = PopupWindow(menu.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        menu.syncNowItem.setOnClickListener { window.dismiss(); listener.onSubscriptionSync() }
        menu.changeEmailItem.setOnClickListener { window.dismiss(); listener.onSyncRequested() }
        menu.twoFaItem.setOnClickListener { window.dismiss(); listener.showSubscriptionScreen() }
        window.showAsDropDown(anchor)
        popup = window
    }

    fun release() {
        popup?.dismiss()
        popup = null
    }
}

/** When the vault was last synced, as the sync stored it, or that it never was. */
fun lastSyncText(context: Context): String {
    val time = AppStorage.getInstance().getPreferences().getString("Last Synced Time for bulk", null)
    return if (time.isNullOrEmpty()) context.getString(R.string.account_never_synced)
    else context.getString(R.string.account_last_sync, time)
}
