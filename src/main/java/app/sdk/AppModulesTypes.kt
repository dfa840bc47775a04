package app.sdk

// Types that only app.di.AppModules registers; nothing else in the app uses them.

class ExtractGuestFields
class KeyIssuanceCoordinator
class PaymentViewModel
class SdkInitDefinition
