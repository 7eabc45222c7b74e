package com.server.auditor.ssh.client.synchronization.api.models.sso

import qd.c_2

/**
 * Request body carrying the Firebase token under the JSON key "firebase_token".
 */
data class DetectFirebaseActionModel(
    @c_2("firebase_token")
    val firebaseToken: String
)
