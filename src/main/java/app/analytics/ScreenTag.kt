/*
 * Screen name and class name that logScreenView logs as SCREEN_NAME and SCREEN_CLASS.
 */
package app.analytics

class ScreenTag(val tag: String, val className: String)
