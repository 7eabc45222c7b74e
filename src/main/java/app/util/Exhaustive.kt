package app.util

/**
 * Used on the value of a `when` so that the `when` is an expression: the compiler then insists
 * that every case is handled.
 */
fun <T> exhaustive(value: T): T = value

/** The same, written after the `when`. */
val <T> T.exhaustive: T get() = this
