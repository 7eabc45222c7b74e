/*
 * Carries five strings as an immutable data class, including a key handle and an encoded
 * challenge.
 */
package com.valmenex.termius.libtermius.wrappers

data class WebAuthnAuth(
    val relyingPartyId: String,
    val keyHandle: String,
    val encodedChallenge: String,
    val keyTitle: String,
    val keyType: String
)
