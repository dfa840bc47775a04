/*
 * A View click callback that ignores the clicked view and passes its stored card to the holder's
 * onClickListener.
 */
package app.contentcards

import android.view.View
import app.model.ContentCardsScreen

class ItemClickLambda(private val holder: CardButtonViewHolder,
                              private val card: ContentCardsScreen.ContentCardItem
) : (View) -> Unit {
    override fun invoke(p1: View) {
        holder.onClickListener.invoke(card)
    }
}
