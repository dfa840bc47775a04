// Stand-in for `ai.d0_2`, a renamed library class that app.startup2.AppBootstrap constructs in its init block; the
// library behind the name is not known, so constructing it does nothing here.
package ai

class d0_2
