package com.server.auditor.ssh.client.models

import androidx.annotation.Keep
import qd.c_2

/**
 * Kept from shrinking and each field annotated with its serialized name, so renaming a property
 * leaves the mapped key unchanged.
 */
@Keep
data class TerminalScheme(
    @field:c_2("name")
    val name: String,
    @field:c_2("colorPaletteOverrides")
    val colorPaletteOverrides: List<String>,
    @field:c_2("backgroundColor")
    val backgroundColor: String,
    @field:c_2("cursorColor")
    val cursorColor: String,
    @field:c_2("foregroundColor")
    val foregroundColor: String,
    @field:c_2("selectionColor")
    val selectionColor: String
)
