/*
 * Builds the payment screen state for the active reservation. It first checks whether payment is
 * already tokenized and fetches the deposit only when it is not. It then picks the title,
 * description and action text from remote config and publishes everything on the main thread. The
 * deposit step sets needsRegistration and checkingIn on the shared view model, and the text
 * selection reads those flags, so it must run after them.
 */
package app.checkin4

import app.checkin.util.formatTwoDecimals
import app.checkin.util.isPmsCreatedOlderThan
import app.door.PaymentDataModel
import app.prefs.CurrencyFormatter
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.payment.datamodel.FolioDataModel
import com.dortanex.zdk.PaymentWindow
import com.dortanex.zdk.Reservation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaymentFolioLoader(private val viewModel: CheckInViewModel2) {

    suspend fun load() {
        // A missing key becomes an empty string, which is still passed to every use case call
        // below.
        val reservationZuid = viewModel.sharedPrefsManager.activeReservationKey ?: ""
        var totalDeposit = 0L
        val folioItems: MutableList<FolioDataModel.FolioItemModel> = mutableListOf()
        var currencyResult = viewModel.currency


        viewModel.paymentTokenized = viewModel.paymentUseCase.isPaymentTokenized(reservationZuid)
        if (!viewModel.paymentTokenized) {
            // On failure the tutorial event is cleared on the main thread and load returns early,
            // so neither LiveData is updated.
            viewModel.paymentUseCase.fetchDepositInfo(reservationZuid)
                .onFailure {
                    withContext(Dispatchers.Main) {
                        viewModel.checkinTutorialEvent.value = null
                    }
                    return
                }
                .onSuccess {
                    // A zero deposit means nothing is due: the flag switches the text to the
                    // settled variants, and folioItems stays empty with totalDeposit at 0.
                    if (it.depositAmount == 0L) {
                        viewModel.needsRegistration = true
                    } else {
                        // Amounts are in hundredths, divided by 100 before formatting, so 12345
                        // becomes 123.45.
                        totalDeposit += it.depositAmount
                        currencyResult = it.currencyCode ?: ""
                        folioItems.add(
                            FolioDataModel.FolioItemModel(
                                "",
                                (totalDeposit.toFloat() / 100).formatTwoDecimals(),
                                1,
                                null
                            )
                        )
                    }
                }
        }
        // There is one window from 0 up to the deposit; when tokenized the deposit is never
        // fetched, so the window ends at 0.
        val paymentWindow = PaymentWindow(0L, totalDeposit)

        val paymentType = if (viewModel.paymentTokenized) {
            Reservation.PaymentType.TOKENIZE
        } else {
            Reservation.PaymentType.PAY
        }
        val paymentDataModel = PaymentDataModel(
            reservationZuid,
            listOf(paymentWindow),
            currencyResult,
            paymentType
        )

        val reservation = viewModel.reservationUseCase.getReservation(reservationZuid).getOrNull()
        // A failed reservation lookup counts as not checking in.
        viewModel.checkingIn = reservation != null && reservation.isPmsCreatedOlderThan(viewModel.blockerWindow)

        // Tokenized payment never adds items, so the first branch covers all tokenized cases; the
        // second covers a deposit still due, and the last covers an untokenized zero deposit.
        val title = when {
            viewModel.paymentTokenized && folioItems.isEmpty() -> Firebase.remoteConfig.getString(
                "payment_register_token_title"
            )
            !viewModel.paymentTokenized && !viewModel.needsRegistration -> Firebase.remoteConfig.getString(
                "payment_folio_title"
            )
            else -> Firebase.remoteConfig.getString("payment_folio_settled_title")
        }
        val description = when {
            !viewModel.paymentTokenized && viewModel.needsRegistration -> Firebase.remoteConfig.getString(
                "payment_folio_checkin_settled_description"
            )
            !viewModel.paymentTokenized -> Firebase.remoteConfig.getString("payment_folio_description")
            viewModel.checkingIn -> Firebase.remoteConfig.getString("payment_register_token_description")
            else -> Firebase.remoteConfig.getString("payment_register_token_description")
            }
        // Only the untokenized, settled case chooses between check-in and completion wording;
        // every other case uses the register action.
        val cta = when {
            !viewModel.paymentTokenized && viewModel.needsRegistration -> {
                if (viewModel.checkingIn) {
                    Firebase.remoteConfig.getString("checkin_action")
                } else {
                    Firebase.remoteConfig.getString("complete_action")
                }
            }

            else -> Firebase.remoteConfig.getString("payment_register_action")

        }

        withContext(Dispatchers.Main) {
            // If no PAYMENT_HEADER entry exists, the asset is built with a null url and timestamp.
            val paymentHeader = viewModel.doorIds.firstOrNull { it.name == "PAYMENT_HEADER" }
            val paymentSiteAsset = SiteAsset(paymentHeader?.url, paymentHeader?.timeStamp?.toString())

            // Both values are set inside this main-thread block, after all the text has been
            // chosen.
            viewModel.doorsLiveData.value = paymentDataModel
            viewModel.folioLiveData.value = FolioDataModel(
                Firebase.remoteConfig.getString("payment_register_title"),
                title,
                description,
                cta,
                folioItems,
                CurrencyFormatter.formatCurrency(totalDeposit.toFloat() / 100, currencyResult),
                canSkip = true,
                paymentSiteAsset
            )
        }
    }
}
