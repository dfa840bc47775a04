/*
 * Turns a DatePickerDialog selection into a Date and hands it to the given listener.
 */
package app.booking

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar
import java.util.Date

class DateSetListener(private val listener: (Date) -> Unit) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Create a Calendar object and set the date
        val calendar = Calendar.getInstance().apply {
            set(year, month, dayOfMonth)
        }

        listener(calendar.time)
    }
}
