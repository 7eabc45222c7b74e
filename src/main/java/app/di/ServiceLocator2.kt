package app.di

/**
 * Shared repositories and executors of the app, created on first use.
 */
object ServiceLocator2
