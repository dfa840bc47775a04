/*
 * Copies content-card fields by position into info-card and loading-card models; the loading model
 * takes fewer fields and gets null as its last argument.
 */
package app.mapper

import app.contentcard.ContentCard
import app.contentcard.SimpleContentCard
import com.dortanex.mobile.apps.widget.infocard.model.InfoCardDataModel
import com.dortanex.mobile.apps.widget.infocard.model.LoadingCardDataModel

object CardMappers {

	fun toInfoCardModel(error: ContentCard) = InfoCardDataModel(
		error.analyticsTag,
		error.siteAsset,
		error.imageResId,
		error.title,
		error.content,
		error.actionLabel,
		error.actionUrl
	)

	fun toLoadingCardModel(loader: SimpleContentCard) = LoadingCardDataModel(
		loader.analyticsTag,
		loader.siteAsset,
		loader.imageResId,
		loader.title,
		loader.content,
		null
	)
}
