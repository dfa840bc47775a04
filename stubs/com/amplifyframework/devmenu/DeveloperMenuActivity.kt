// Stand-in for Amplify's com.amplifyframework.devmenu.DeveloperMenuActivity (amplify core, not served here): the
// developer menu's screen, which the app's hide action finishes.
package com.amplifyframework.devmenu

import android.app.Activity

open class DeveloperMenuActivity : Activity()
