/*
 * Holds a reservation's payment data: its identifier, payment windows, currency and optional
 * payment type. equals compares all four fields, with paymentWindows compared element by element
 * through List equality. hashCode combines the same fields so equal instances hash alike, and a
 * null paymentType hashes as 0.
 */
package app.door

import com.dortanex.zdk.PaymentWindow
import com.dortanex.zdk.Reservation

class PaymentDataModel(
    val reservationZuid: String,
    val paymentWindows: List<PaymentWindow>,
    val currency: String,
    val paymentType: Reservation.PaymentType?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentDataModel) return false

        if (reservationZuid != other.reservationZuid) return false
        if (paymentWindows != other.paymentWindows) return false
        if (currency != other.currency) return false
        if (paymentType != other.paymentType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reservationZuid.hashCode()
        result = 31 * result + paymentWindows.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + (paymentType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentDataModel(reservationZuid=$reservationZuid, paymentWindows=$paymentWindows, currency=$currency, paymentType=$paymentType)"
    }


}
