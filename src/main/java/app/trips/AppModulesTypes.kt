package app.trips

// Types that only app.di.AppModules registers; nothing else in the app uses them.

class CancelHotelApi
class JsonClientFactory
class MyTripsViewModel
