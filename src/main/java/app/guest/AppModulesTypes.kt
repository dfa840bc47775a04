package app.guest

// Types that only app.di.AppModules registers; nothing else in the app uses them.

class GuestReservationGate
class NotificationViewModel
