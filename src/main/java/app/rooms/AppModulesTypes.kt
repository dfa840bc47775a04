package app.rooms

// Types that only app.di.AppModules registers; nothing else in the app uses them.

class InSessionRefundState
class OperationalRoomDispenser
class TemporalReservationEvaluator
