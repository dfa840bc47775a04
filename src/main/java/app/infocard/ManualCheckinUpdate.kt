package app.infocard

import com.dortanex.mobile.apps.widget.infocard.model.RefreshCardDataModel

/**
 * Shows (dismiss false) or closes (dismiss true) the refresh card of a pending manual check-in.
 */
class ManualCheckinUpdate(val dismiss: Boolean, val card: RefreshCardDataModel)
