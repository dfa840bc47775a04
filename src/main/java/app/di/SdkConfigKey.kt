package app.di

/**
 * When the terms card shows: Remote Config's "showTerms" is its index.
 */
enum class SdkConfigKey { NEVER, INSTALL, ALWAYS }
