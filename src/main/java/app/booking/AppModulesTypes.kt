package app.booking

// Types that only app.di.AppModules registers; nothing else in the app uses them.

class BookingConversationState
class BookingViewModel
class ConfigWrapperManifest
class LatchPrefetch
class ReadableLogAction
class ReceiveChatMessage
class SoftwarePreferenceStore
