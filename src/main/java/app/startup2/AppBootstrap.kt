/*
 * Constructing an AppBootstrap calls d0_2 once, from its initializer.
 */
package app.startup2

import ai.d0_2

class AppBootstrap {

    init {
        d0_2()
    }

}
