package app.subscription

// Types that only app.di.AppModules registers; nothing else in the app uses them.

class HasActiveSubscription
