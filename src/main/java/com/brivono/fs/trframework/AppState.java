package com.brivono.fs.trframework;

/** Whether the app is in the foreground, as TRAppLifecycleObserver last saw it. */
enum AppState {
    Unknown,
    Foreground,
    Background
}
