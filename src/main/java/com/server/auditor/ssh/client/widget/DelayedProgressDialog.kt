/*
 * Shows and hides a progress AlertDialog only after fixed delays, so short work never flashes the
 * dialog on screen. Each schedule call launches a coroutine on Dispatchers.Default that waits and
 * then switches to Main, because the dialog may only be touched on the main thread. Scheduling one
 * action cancels whatever is pending for the other. A pending dismiss keeps its original timer,
 * while each new show request restarts its own delay.
 */
package com.server.auditor.ssh.client.widget

import androidx.appcompat.app.AlertDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DelayedProgressDialog(
    private val progressDialog: AlertDialog,
    private val showDelayMs: Long,
    private val dismissDelayMs: Long
) {

    private var showJob: Job? = null
    private var dismissJob: Job? = null

    fun scheduleDismiss() {
        showJob?.cancel()
        showJob = null

        // A dismiss that is already counting down is left running, so repeated calls never push
        // the dismissal further back.
        if (dismissJob?.isActive == true) return
        dismissJob?.cancel()

        dismissJob = CoroutineScope(Dispatchers.Default).launch {
            delay(dismissDelayMs)
            withContext(Dispatchers.Main) {
                dismissDialog()
            }
        }
    }

    fun scheduleShow() {
        dismissJob?.cancel()
        dismissJob = null

        showJob?.cancel()
        showJob = CoroutineScope(Dispatchers.Default).launch {
            delay(showDelayMs)
            withContext(Dispatchers.Main) {
                showDialog()
            }
        }
    }

    private fun showDialog() {
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    private fun dismissDialog() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    companion object

}
