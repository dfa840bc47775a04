package app.cardloader

import com.dortanex.mobile.apps.widget.infocard.model.LoadingCardDataModel

// The id is required by the constructor but not kept.
class LoaderRequest(
	id: String,
	loaderModel: LoadingCardDataModel
) {
	/**
	 * Only the loader model is kept, and its hashCode becomes the dialog tag.
	 */
	val model: LoadingCardDataModel = loaderModel
}
