/*
 * Wraps the callback-based reservation API in suspending functions. Each call first loads the
 * reservation detail from the data layer, then suspends until DepositInfoCallback or
 * ReservationUpdateCallback resumes it.
 */
package app.chat

import app.datalayer.ReservationFolioSource
import app.guest.GuestRepository
import app.payment.PaymentUseCase
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.DepositInfo
import com.dortanex.zdk.Folio
import kotlinx.coroutines.suspendCancellableCoroutine

class ReservationRepository(
    private val dataLayer: ReservationFolioSource,
) : PaymentUseCase, GuestRepository {

    override suspend fun fetchDepositInfo(reservationKey: String): Result<DepositInfo> {
        val result = dataLayer.fetchReservationDetail(reservationKey)
        // A failed detail lookup is passed straight back, so getOrThrow below runs only after a
        // successful lookup.
        if (result.isFailure) return Result.failure(result.exceptionOrNull()!!)
        // runCatching turns the DortanexError resumed by the callback into a failed Result, and it
        // turns cancellation into a failed Result too.
        return runCatching {
            suspendCancellableCoroutine { continuation ->
                result.getOrThrow().fetchDepositInfo(CachePolicy.NETWORK_ONLY, DepositInfoCallback(continuation))
            }
        }
    }

    override suspend fun fetchFolio(reservationKey: String): Result<Folio?> = dataLayer.fetchFolio(reservationKey)

    override suspend fun makePayment(reservationKey: String, token: String): Result<Boolean> {
        val result = dataLayer.fetchReservationDetail(reservationKey)
        if (result.isFailure) return Result.failure(result.exceptionOrNull()!!)
        return runCatching {
            suspendCancellableCoroutine { continuation ->
                result.getOrThrow().makePayment(token, ReservationUpdateCallback(continuation))
            }
        }
    }

    /**
     * Unlike the other methods, this one throws instead of returning a Result: a failed lookup is
     * rethrown, and a missing site or payment info raises a NullPointerException.
     */
    override suspend fun isPaymentTokenized(reservationKey: String): Boolean {
        return dataLayer.fetchReservationDetail(reservationKey).getOrThrow().site!!.siteDetails.paymentInfo!!.isTokenized
    }
}
