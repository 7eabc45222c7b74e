package com.server.auditor.ssh.client.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A vault or entity id passed to another screen, where no id (null) is a value of its own. */
@Parcelize
data class NavigationLong(val value: Long?) : Parcelable
