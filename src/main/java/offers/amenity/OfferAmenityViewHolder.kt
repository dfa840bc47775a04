/*
 * Holds one amenity row's binding and the context that ImageLoader needs.
 */
package offers.amenity

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding

class OfferAmenityViewHolder(
    val context: Context,
    val binding: ImageTextBinding
) : RecyclerView.ViewHolder(binding.root)
