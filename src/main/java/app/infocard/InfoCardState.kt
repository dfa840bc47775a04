package app.infocard

import com.dortanex.mobile.apps.widget.infocard.model.InfoCardDataModel

/**
 * An info card to show, with the action run by its button (DialogActivity.onConfirmed) and the one
 * run when it is dismissed.
 */
class InfoCardState(
    infoCard: InfoCardDataModel,
    callBack: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    val dataModel = infoCard
    val cancelAction = callBack
    val dismissAction = onDismiss
}
