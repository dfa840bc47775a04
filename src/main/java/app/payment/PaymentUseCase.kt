package app.payment

import com.dortanex.zdk.DepositInfo
import com.dortanex.zdk.Folio

/**
 * Deposit, folio and card payment of a reservation, by its key.
 */
interface PaymentUseCase {
    suspend fun fetchDepositInfo(reservationKey: String): Result<DepositInfo>
    suspend fun fetchFolio(reservationKey: String): Result<Folio?>
    suspend fun makePayment(reservationKey: String, token: String): Result<Boolean>
    suspend fun isPaymentTokenized(reservationKey: String): Boolean
}
