/*
 * Shows the details of one offer card. onCreate hands the card from the launching intent to the
 * shared view model and adds CardDetailsFragment to the container on first creation only. When the
 * fragment reports a click, onOfferClicked opens its link with the offer's title.
 */
package com.dortanex.mobile.apps.carddetails.cordinator

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.contentcard2.OfferDetailsViewModel
import app.navigation.AppNavigator.LinkOpener
import app.offers.card.CardDetailsFragment
import cards.CardDetailsListener
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the offer details of the card passed under "CARD_DATA_MODEL_ARGS"; the offer's call to action opens its link.
 */
class CardDetailsActivity : AppCompatActivity(), CardDetailsListener {

    private val viewModel: OfferDetailsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_details)
        @Suppress("DEPRECATION")
        viewModel.contentCard = intent.extras?.getParcelable<ContentCardDataModel>("CARD_DATA_MODEL_ARGS")
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, CardDetailsFragment()).commit()
        }
    }

    override fun onOfferClicked(url: String?) {
        // A null URL is ignored.
        url ?: return
        LinkOpener.openLink(this, url, LinkOpener.LinkType.OfferDetails, viewModel.contentCard?.offer?.title)
    }
}
