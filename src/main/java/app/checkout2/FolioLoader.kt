/*
 * Fetches the folio for the reservation key stored in shared preferences, turns the first payment
 * window's items and taxes into display rows and keeps a running total in minor units. From that
 * total it builds a payment model for the view model's payment state, sets the verified flag, and
 * publishes one of three folio screen variants whose texts come from Remote Config. A failed fetch
 * posts a null failure event and stops before any of this. The function must run in a coroutine,
 * and live data updates are switched to the main dispatcher.
 */
package app.checkout2

import app.checkin.util.formatDate
import app.checkin.util.formatTwoDecimals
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

class FolioLoader(private val viewModel: CheckoutViewModel) {

    suspend fun load() {
        val savedReservationId = viewModel.sharedPrefsManager.activeReservationKey.orEmpty()
        val savedItemList = mutableListOf<FolioDataModel.FolioItemModel>()
        // Total in minor units, shown after dividing by 100; it sums item prices and, in one case,
        // tax amounts.
        var savedTotalRef = 0L
        var savedCurrencyRef = ""

        val result = viewModel.paymentUseCase.fetchFolio(savedReservationId)
        // This is set before the failure check, so the tokenized flag is refreshed even when the
        // folio fetch fails.
        viewModel.paymentTokenized = viewModel.paymentUseCase.isPaymentTokenized(savedReservationId)

        if (result.isFailure) {
            withContext(Dispatchers.Main) {
                viewModel.failureEvent.postValue(null)
            }
            return
        }

        val savedFolioResult = result.getOrThrow()
        // Only the first window is read; with a null result or no windows, no rows are added, the
        // total stays 0 and the screen falls to the last branch.
        savedFolioResult?.windows?.firstOrNull()?.let {
            val folioItems = it.folioItems.map { item ->
                var price = item.unitPrice * item.quantity
                val formattedPrice = (price.toFloat() / 100).formatTwoDecimals()
                savedTotalRef = savedTotalRef.plus(price)
                FolioDataModel.FolioItemModel(
                    item.description!!,
                    formattedPrice,
                    item.quantity.toInt(),
                    item.purchasedAt?.formatDate()
                )
            }
            val folioTaxes = it.taxItems.map { tax ->
                val taxDescription = StringBuilder()
                taxDescription.append(tax.name!!)
                // The percentage is appended only when non-zero, so a 7.0 rate yields the name
                // followed by " 7.0%".
                if (tax.percentage != 0.0) {
                    taxDescription.append(" ${tax.percentage}%")
                }
                // Taxes are added to the total only when folioEnabled is false; otherwise they are
                // listed but not summed.
                if (!viewModel.folioEnabled) {
                    savedTotalRef = savedTotalRef.plus(tax.amount)
                }
                val formattedPrice = (tax.amount.toFloat() / 100).formatTwoDecimals()
                FolioDataModel.FolioItemModel(taxDescription.toString(), formattedPrice, 1, null)
            }
            savedItemList.addAll(folioItems)
            savedItemList.addAll(folioTaxes)
            // Currency is set only inside this block; without a window it stays empty and is
            // passed that way to the formatter.
            savedCurrencyRef = savedFolioResult.currencyCode!!

            val paymentWindow = PaymentWindow(
                it.windowNumber,
                savedTotalRef
            )
            // Tokenized reservations request a TOKENIZE payment, and all others request PAY.
            val paymentType = if (viewModel.paymentTokenized) {
                Reservation.PaymentType.TOKENIZE
            } else {
                Reservation.PaymentType.PAY
            }

            val paymentDataModel = PaymentDataModel(
                reservationZuid = savedReservationId,
                paymentWindows = listOf(paymentWindow),
                currency = savedCurrencyRef,
                paymentType = paymentType
            )
            withContext(Dispatchers.Main) {
                viewModel.paymentStateData.postValue(paymentDataModel)
            }
        }
        // A zero total, including the case with no window at all, marks the reservation as
        // verified.
        viewModel.verified = savedTotalRef == 0L

        withContext(Dispatchers.Main) {
            val totalBalance = (savedTotalRef.toFloat() / 100)
            val isBalanceEmpty = totalBalance == 0F
            // The header image is the first card id named PAYMENT_HEADER; if there is none, the
            // asset gets a null URL and timestamp.
            val backgroundImage = viewModel.cardIds.firstOrNull {
                it.name == "PAYMENT_HEADER"
            }
            val asset = SiteAsset(
                imageUrl = backgroundImage?.url,
                timeStamp = backgroundImage?.timeStamp?.toString()
            )

            // With items and a non-zero balance, the screen shows checkout texts; with items and a
            // zero balance, it shows settled texts; with no items, it shows settled texts and an
            // empty total.
            if (savedItemList.isNotEmpty() && !isBalanceEmpty) {
                val folioData = FolioDataModel(
                    toolbarTitle = Firebase.remoteConfig.getString("payment_register_title"),
                    cardTitle = Firebase.remoteConfig.getString("payment_folio_title"),
                    descriptionText = Firebase.remoteConfig.getString("payment_folio_description"),
                    buttonTitle = Firebase.remoteConfig.getString("payment_folio_checkout_action"),
                    folioItems = savedItemList,
                    totalPrice = CurrencyFormatter
                        .formatCurrency(savedTotalRef.toFloat() / 100, savedCurrencyRef),
                    false,
                    siteAsset = asset
                )
                // setValue is used here because this block already runs on the main dispatcher.
                viewModel.folioData.setValue(folioData)
            } else if (savedItemList.isNotEmpty() && isBalanceEmpty) {
                val folioData = FolioDataModel(
                    toolbarTitle = Firebase.remoteConfig.getString("payment_register_title"),
                    cardTitle = Firebase.remoteConfig.getString("payment_folio_settled_title"),
                    descriptionText = Firebase.remoteConfig.getString("payment_folio_checkout_settled_description"),
                    buttonTitle = Firebase.remoteConfig.getString("checkout_action"),
                    folioItems = savedItemList,
                    totalPrice = CurrencyFormatter
                        .formatCurrency(savedTotalRef.toFloat() / 100, savedCurrencyRef),
                    false,
                    siteAsset = asset
                )
                viewModel.folioData.setValue(folioData)
            } else {
                val folioData = FolioDataModel(
                    toolbarTitle = Firebase.remoteConfig.getString("payment_register_title"),
                    cardTitle = Firebase.remoteConfig.getString("payment_folio_settled_title"),
                    descriptionText = Firebase.remoteConfig.getString("payment_folio_checkout_settled_description"),
                    buttonTitle = Firebase.remoteConfig.getString("checkout_action"),
                    folioItems = savedItemList,
                    totalPrice = "",
                    false,
                    siteAsset = asset
                )
                viewModel.folioData.setValue(folioData)
            }
        }
    }

}
