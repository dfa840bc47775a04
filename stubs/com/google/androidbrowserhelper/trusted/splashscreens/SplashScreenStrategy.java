// Stand-in for androidbrowserhelper's com.google.androidbrowserhelper.trusted.splashscreens.SplashScreenStrategy
// (Auth0's runtime dependency, not served here): the type of the splash screen argument of TwaLauncher.launch.
package com.google.androidbrowserhelper.trusted.splashscreens;

public interface SplashScreenStrategy {
}
