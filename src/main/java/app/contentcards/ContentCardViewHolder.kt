/*
 * A common base that lets an adapter call bind with a ContentCardDataModel on any content card
 * holder.
 */
package app.contentcards

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel

abstract class ContentCardViewHolder(
    itemView: ViewGroup
) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(card: ContentCardDataModel)
}
