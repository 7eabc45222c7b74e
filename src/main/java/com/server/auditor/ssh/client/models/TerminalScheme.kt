package com.server.auditor.ssh.client.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking and each field annotated with its serialized name, so renaming a property
 * leaves the mapped key unchanged.
 */
@Keep
data class TerminalScheme(
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("colorPaletteOverrides")
    val colorPaletteOverrides: List<String>,
    @field:SerializedName("backgroundColor")
    val backgroundColor: String,
    @field:SerializedName("cursorColor")
    val cursorColor: String,
    @field:SerializedName("foregroundColor")
    val foregroundColor: String,
    @field:SerializedName("selectionColor")
    val selectionColor: String
)
