package app.hotels

// Types that only app.di.AppModules registers; nothing else in the app uses them.

class HotelListViewModel
class LaunchViewModel
