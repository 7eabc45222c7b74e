/*
 * Wraps the dialog's static text-field clearing routine as a function value that takes the field
 * to clear.
 */
package com.server.auditor.ssh.client.fragments.connection

import com.google.android.material.textfield.TextInputEditText

private object FieldTextClearAction : (TextInputEditText) -> Unit {
    override fun invoke(textInputField: TextInputEditText) {
        NewConnectionFlowDialog.clearTextField(textInputField)
    }
}
