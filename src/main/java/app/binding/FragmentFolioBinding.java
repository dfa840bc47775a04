/*
 * Binds a folio screen: a card with an icon and a header image, description and total-sum text, an
 * expenses list container, a progress bar with its label and group, and next, skip and
 * more-details buttons. bind looks up eleven required children in a fixed order. If any is
 * missing, it throws and names the first absent ID. headerImage is fetched last without a check,
 * so it is the one view field that may be null. The constructor takes its views by position, so
 * the order of its arguments must match its parameter list.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class FragmentFolioBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final CardView card;
    public final TextView descriptionTextView;
    public final LinearLayout expensesListView;
    /**
     * Can hold null, because bind stores its lookup result unchecked, unlike the other view fields
     * here.
     */
    public final ImageView headerImage;
    public final ImageView icon;
    public final Button moreDetailsButton;
    public final Button nextButton;
    public final ProgressBar progressBar;
    public final TextView progressBarLabel;
    public final Group progressGroup;
    public final Button skipButton;
    public final TextView totalSumTextView;

    public FragmentFolioBinding(ConstraintLayout rootView, CardView card, TextView descriptionTextView, LinearLayout expensesListView, ImageView headerImage, ImageView icon, Button moreDetailsButton, Button nextButton, ProgressBar progressBar, TextView progressBarLabel, Group progressGroup, Button skipButton, TextView totalSumTextView) {
        this.rootView = rootView;
        this.card = card;
        this.descriptionTextView = descriptionTextView;
        this.expensesListView = expensesListView;
        this.headerImage = headerImage;
        this.icon = icon;
        this.moreDetailsButton = moreDetailsButton;
        this.nextButton = nextButton;
        this.progressBar = progressBar;
        this.progressBarLabel = progressBarLabel;
        this.progressGroup = progressGroup;
        this.skipButton = skipButton;
        this.totalSumTextView = totalSumTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a binding in which every field except headerImage is non-null. Otherwise it throws
     * NullPointerException for the first required view it cannot find, and the views after that
     * one are not looked up.
     */
    public static FragmentFolioBinding bind(View rootView) {
        int id;
        // The label lets any failed lookup jump straight to the error path. id is set before each
        // lookup, so it still names the missing view there. Example: if nextButton is absent, the
        // checks from card through moreDetailsButton pass and the message names R.id.nextButton.
        missingId: {
            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }
            id = R.id.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }
            id = R.id.expensesListView;
            LinearLayout expensesListView = ViewBindings.findChildViewById(rootView, id);
            if (expensesListView == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.moreDetailsButton;
            Button moreDetailsButton = ViewBindings.findChildViewById(rootView, id);
            if (moreDetailsButton == null) {
                break missingId;
            }
            id = R.id.nextButton;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.progressBarLabel;
            TextView progressBarLabel = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLabel == null) {
                break missingId;
            }
            id = R.id.progressGroup;
            Group progressGroup = ViewBindings.findChildViewById(rootView, id);
            if (progressGroup == null) {
                break missingId;
            }
            id = R.id.skipButton;
            Button skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }
            id = R.id.totalSumTextView;
            TextView totalSumTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalSumTextView == null) {
                break missingId;
            }
            // Looked up outside the id bookkeeping, so a missing header image neither changes id
            // nor triggers the exception; callers must handle a null headerImage.
            ImageView headerImage = ViewBindings.findChildViewById(rootView, R.id.headerImage);
            // The arguments follow the constructor order, which puts headerImage between
            // expensesListView and icon, not the lookup order.
            return new FragmentFolioBinding((ConstraintLayout) rootView, card, descriptionTextView, expensesListView, headerImage, icon, moreDetailsButton, nextButton, progressBar, progressBarLabel, progressGroup, skipButton, totalSumTextView);
        }
        // Reached only through a break, so id is the first required ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
