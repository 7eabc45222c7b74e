package com.server.auditor.ssh.client.models.account

import android.os.Parcelable

/**
 * How the user proves who they are when signing in: email and password, an enterprise SSO domain
 * token, or a Firebase token.
 */
sealed class AuthenticationModel : Parcelable
