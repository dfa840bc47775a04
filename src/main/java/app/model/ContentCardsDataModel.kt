/*
 * Holds a list of content cards; CardOption pairs a selection flag with a nullable label.
 */
package app.model

import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel

class ContentCardsDataModel(val cards: List<ContentCardDataModel>) {

    class CardOption(val selected: Boolean, val label: String?)
}
