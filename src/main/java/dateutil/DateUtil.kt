package dateutil

import java.util.Date

/** True once the given moment lies before now. */
fun hasPassed(date: Date): Boolean = date.before(Date())
