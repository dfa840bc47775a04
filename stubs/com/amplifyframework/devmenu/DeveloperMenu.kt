// Stand-in for Amplify's com.amplifyframework.devmenu.DeveloperMenu (amplify core, not served here): only the hide
// action that the app implements.
package com.amplifyframework.devmenu

class DeveloperMenu {
    fun interface HideAction {
        fun hideDeveloperMenu()
    }
}
