package app.keys

/**
 * A one-time code as the one-time code list shows it (in no file; written from
 * app/identity/dialogs/OneTimeCodeAdapter's calls): its label, empty when it has none, and value.
 */
data class OneTimeCode(val label: String, val value: String)
