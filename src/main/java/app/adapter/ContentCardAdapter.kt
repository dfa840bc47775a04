/*
 * Shows a list of ContentCardDataModel items in a RecyclerView, with one layout per card type.
 * Constructing the adapter sets up the RecyclerView it is given: it installs a vertical
 * LinearLayoutManager, paints the background from remote config and attaches itself as the
 * adapter. getItemViewType turns each card's type into its enum ordinal. onCreateViewHolder maps
 * that ordinal back to a layout, checks the layout's required child views and wraps them in a
 * binding and a holder. onBindViewHolder then hands the card to that holder's bind, and every
 * holder except the loading one also receives the onCardClick callback.
 */
package app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.R.id as ViewIds
import com.dortanex.mobile.apps.tellano.datamodel.ContentCardDataModel
import app.binding.ButtonCardBinding
import app.binding.ButtonCardBinding2
import app.binding.ConstraintTextTripleBinding
import app.binding.ImageCardBinding
import app.binding.ImageCardBinding2
import app.binding.ImageTextPanelBinding
import app.binding.TellaNoLoadingCardBinding
import app.contentcards.ButtonCardViewHolder
import app.contentcards.ButtonCardViewHolder2
import app.contentcards.ContentCardViewHolder
import app.contentcards.ImageCardViewHolder
import app.contentcards.ImageCardViewHolder2
import app.contentcards.LatestStayViewHolder
import app.contentcards.OfferViewHolder

/**
 * getItemCount, getItemViewType and onBindViewHolder all read cards directly, so reassigning it
 * changes what they return. Nothing in this class tells the RecyclerView that the data changed.
 */
class ContentCardAdapter(
    recyclerView: RecyclerView,
    internal var cards: List<ContentCardDataModel>,
    private val onCardClick: (ContentCardDataModel, View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The position bound last; -1 before the first bind.
     */
    internal var selectedPosition: Int = -1

    init {
        // The recyclerView parameter is only used during construction and is not kept as a
        // property.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Color.parseColor throws IllegalArgumentException if cardHolderBackground is not a colour
        // string such as "#RRGGBB" or a known colour name, so a bad remote value makes
        // construction fail.
        recyclerView.setBackgroundColor(
            Color.parseColor(
                Firebase.remoteConfig.getString("cardHolderBackground")
            )
        )
        // Constructing the adapter is enough to put the cards on screen; the caller does not need
        // to set the adapter separately.
        recyclerView.adapter = this
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is the view type, and onCreateViewHolder compares against the same
        // ordinals. Reordering CardType changes these numbers on both sides at once, so the two
        // stay in step.
        return cards[position].cardType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast throws ClassCastException if onCreateViewHolder ever returns a holder that
        // does not extend ContentCardViewHolder.
        val contentCardVH = holder as ContentCardViewHolder
        val card = cards[position]
        // RecyclerView binds items as they come into view, so this follows scrolling. After
        // scrolling back up it can be smaller than an earlier value, and it does not mark a user's
        // choice.
        selectedPosition = position
        contentCardVH.bind(card)
    }

    // Each branch looks up the required child views; the last id looked up names the missing one
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The callback is read once and handed to each holder that reports clicks.
        val onCardClickFunction = onCardClick
        // The branches are tried in order, and each one either returns or throws, so at most one
        // runs. A viewType matching none of the six ordinals falls through to the info card layout
        // at the end. For example, a LOADING card gives LOADING.ordinal in getItemViewType and
        // lands in the fourth branch.
        if (viewType == ContentCardDataModel.CardType.WARNING.ordinal) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_my_stay_warning_card, parent, false)
            var id = ViewIds.cardImageView
            val cardImageView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
            if (cardImageView != null) {
                // The layout root must itself be a CardView, or this cast throws
                // ClassCastException. The same object fills both the root slot and the cardView
                // slot of the binding.
                val cardView = view as CardView
                id = ViewIds.descriptionTextView
                val descriptionTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (descriptionTextView != null) {
                    id = ViewIds.guideline
                    // The guideline is only checked for presence and is not passed on, yet the
                    // holder cannot be built without it.
                    if ((ViewBindings.findChildViewById<View>(view, id) as Guideline?) != null) {
                        id = ViewIds.titleTextView
                        val titleTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                        if (titleTextView != null) {
                            // This branch pairs ImageCardBinding2 with ImageCardViewHolder, while
                            // the fallback branch pairs ImageCardBinding with
                            // ImageCardViewHolder2.
                            val binding = ImageCardBinding2(cardView, cardImageView, cardView, descriptionTextView, titleTextView)
                            return ImageCardViewHolder(binding, onCardClickFunction)
                        }
                    }
                }
            }
            // getResourceName turns the numeric id into a package:type/entry name for the message.
            // It throws Resources.NotFoundException if the id is not a known resource.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // The button layout needs two buttons, a ConstraintLayout container, an image and a
        // guideline. Unlike the warning layouts, its binding has no title or description views.
        if (viewType == ContentCardDataModel.CardType.BUTTON.ordinal) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_my_stay_button_card, parent, false)
            var id = ViewIds.button
            val button = ViewBindings.findChildViewById<View>(view, id) as Button?
            if (button != null) {
                id = ViewIds.buttonAction
                val buttonAction = ViewBindings.findChildViewById<View>(view, id) as Button?
                if (buttonAction != null) {
                    id = ViewIds.cardContainer
                    val cardContainer = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout?
                    if (cardContainer != null) {
                        id = ViewIds.cardImageView
                        val cardImageView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                        if (cardImageView != null) {
                            // The CardView root cast happens only after the image lookup succeeds;
                            // a root of another type throws ClassCastException at this point.
                            val cardView = view as CardView
                            id = ViewIds.guideline
                            if ((ViewBindings.findChildViewById<View>(view, id) as Guideline?) != null) {
                                val binding = ButtonCardBinding(cardView, button, buttonAction, cardContainer, cardImageView, cardView)
                                return ButtonCardViewHolder(binding, onCardClickFunction)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // This layout uses snake_case ids and a ConstraintLayout root instead of a CardView. Its
        // imageView is required but, like the guidelines in other branches, is left out of the
        // binding.
        if (viewType == ContentCardDataModel.CardType.LATEST_STAY.ordinal) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_latest_stay, parent, false)
            var id = ViewIds.description_text_view
            val descriptionTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
            if (descriptionTextView != null) {
                id = ViewIds.imageView
                if ((ViewBindings.findChildViewById<View>(view, id) as ImageView?) != null) {
                    id = ViewIds.latest_stay_label
                    val latestStayLabel = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (latestStayLabel != null) {
                        id = ViewIds.title_text_view
                        val titleTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                        if (titleTextView != null) {
                            // A root that is not a ConstraintLayout throws ClassCastException
                            // here, after all four child lookups have passed.
                            val root = view as ConstraintLayout
                            val binding = ConstraintTextTripleBinding(root, descriptionTextView, latestStayLabel, titleTextView)
                            return LatestStayViewHolder(binding, onCardClickFunction)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // The loading holder gets no click callback, so taps on loading cards never reach
        // onCardClick.
        if (viewType == ContentCardDataModel.CardType.LOADING.ordinal) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_my_stay_loading_card, parent, false)
            var id = ViewIds.cardImageView
            val cardImageView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
            if (cardImageView != null) {
                val cardView = view as CardView
                id = ViewIds.descriptionTextView
                val descriptionTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (descriptionTextView != null) {
                    id = ViewIds.progressBar
                    val progressBar = ViewBindings.findChildViewById<View>(view, id) as ProgressBar?
                    if (progressBar != null) {
                        id = ViewIds.titleTextView
                        val titleTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                        if (titleTextView != null) {
                            // As in the warning branch, the CardView root is passed twice, once as
                            // root and once as the card view.
                            val binding = TellaNoLoadingCardBinding(cardView, cardImageView, cardView, descriptionTextView, progressBar, titleTextView)
                            return LoadingCardViewHolder(binding)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // This branch combines the button layout's two buttons with the warning layout's image,
        // description, guideline and title, and checks them in that order.
        if (viewType == ContentCardDataModel.CardType.WARNING_BUTTON.ordinal) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_my_stay_warning_button_card, parent, false)
            var id = ViewIds.button
            val button = ViewBindings.findChildViewById<View>(view, id) as Button?
            if (button != null) {
                id = ViewIds.buttonAction
                val buttonAction = ViewBindings.findChildViewById<View>(view, id) as Button?
                if (buttonAction != null) {
                    id = ViewIds.cardImageView
                    val cardImageView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                    if (cardImageView != null) {
                        val cardView = view as CardView
                        id = ViewIds.descriptionTextView
                        val descriptionTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                        if (descriptionTextView != null) {
                            id = ViewIds.guideline
                            if ((ViewBindings.findChildViewById<View>(view, id) as Guideline?) != null) {
                                id = ViewIds.titleTextView
                                val titleTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                                if (titleTextView != null) {
                                    val binding = ButtonCardBinding2(cardView, button, buttonAction, cardImageView, cardView, descriptionTextView, titleTextView)
                                    return ButtonCardViewHolder2(binding, onCardClickFunction)
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // Only an image and a title are required. ImageTextPanelBinding takes the root last,
        // whereas the other bindings here take it first.
        if (viewType == ContentCardDataModel.CardType.OFFER.ordinal) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_offer_card, parent, false)
            var id = ViewIds.offerImageView
            val offerImageView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
            if (offerImageView != null) {
                id = ViewIds.titleTextView
                val titleTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (titleTextView != null) {
                    // The offer layout root must be a ConstraintLayout; any other root type throws
                    // ClassCastException here.
                    val root = view as ConstraintLayout
                    val binding = ImageTextPanelBinding(offerImageView, titleTextView, root)
                    return OfferViewHolder(binding, onCardClickFunction)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // This is the fallback for every other card type. It looks up the same ids as the warning
        // branch but inflates the info card layout.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_my_stay_info_card, parent, false)
        var id = ViewIds.cardImageView
        val cardImageView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
        if (cardImageView != null) {
            val cardView = view as CardView
            id = ViewIds.descriptionTextView
            val descriptionTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
            if (descriptionTextView != null) {
                id = ViewIds.guideline
                if ((ViewBindings.findChildViewById<View>(view, id) as Guideline?) != null) {
                    id = ViewIds.titleTextView
                    val titleTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (titleTextView != null) {
                        val binding = ImageCardBinding(cardView, cardImageView, cardView, descriptionTextView, titleTextView)
                        return ImageCardViewHolder2(binding, onCardClickFunction)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
