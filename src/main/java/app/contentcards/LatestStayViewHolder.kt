/*
 * Fills three text views from the item's latestStay; an item without latestStay leaves all three
 * views as they were.
 */
package app.contentcards

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import app.binding.ConstraintTextTripleBinding
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel

class LatestStayViewHolder(
    val binding: ConstraintTextTripleBinding,
    val onClickListener: (ContentCardDataModel, View) -> Unit
) : ContentCardViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    override fun bind(item: ContentCardDataModel) {
        item.latestStay?.let {
            binding.thirdText.text = it.siteName
            binding.thirdText.setTextColor(Color.BLACK)

            // Dates and nights are stacked on two lines of one view; the string is built in code,
            // hence the SetTextI18n suppression.
            binding.firstText.text = "${it.dates}\n${it.nights}"
            binding.firstText.setTextColor(Color.BLACK)
            binding.secondText.setTextColor(Color.BLACK)
        }
    }
}
