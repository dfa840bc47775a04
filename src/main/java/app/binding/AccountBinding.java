/*
 * Holds the more-options screen's views for direct field access. The constructor copies each
 * argument into the public final field of the same name, and getRoot returns the ConstraintLayout
 * root. There is no bind method, lookup or null check here, so the fields hold exactly what the
 * caller passed, null included.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Built by MoreOptionsFragment, which looks up every view of fragment_more_options itself.
 */
public final class AccountBinding implements ViewBinding {
    /**
     * Private, unlike the view fields, and reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageView aboutHotelImage;
    public final TextView aboutHotelText;
    public final ImageView aboutImage;
    public final TextView aboutText;
    public final ImageView chatBadge;
    public final ImageButton chatBadgeButtonImage;
    public final LinearLayout chatLayout;
    public final TextView chatText;
    /**
     * A NestedScrollView held as a child field; the root stays the ConstraintLayout.
     */
    public final NestedScrollView container;
    public final ImageView deleteAccountImage;
    public final LinearLayout deleteAccountLayout;
    public final TextView deleteAccountText;
    public final ImageView policyImage;
    public final LinearLayout policyLayout;
    public final TextView policyText;
    public final ImageView profileImage;
    public final LinearLayout profileLayout;
    public final TextView profileText;
    public final ProgressBar progressBar;
    public final ImageView roomKeyImage;
    public final TextView roomKeyText;
    public final LinearLayout roomKeyTutorial;
    public final Button signOutButton;
    public final ImageView termsImage;
    public final LinearLayout termsLayout;
    public final TextView termsText;

    /**
     * Arguments are positional and many share a type. Swapping two ImageViews, TextViews or
     * LinearLayouts, such as aboutImage and aboutHotelImage, compiles but wires the wrong view.
     */
    public AccountBinding(ConstraintLayout rootView, ImageView aboutHotelImage, TextView aboutHotelText, ImageView aboutImage, TextView aboutText, ImageView chatBadge, ImageButton chatBadgeButtonImage, LinearLayout chatLayout, TextView chatText, NestedScrollView container, ImageView deleteAccountImage, LinearLayout deleteAccountLayout, TextView deleteAccountText, ImageView policyImage, LinearLayout policyLayout, TextView policyText, ImageView profileImage, LinearLayout profileLayout, TextView profileText, ProgressBar progressBar, ImageView roomKeyImage, TextView roomKeyText, LinearLayout roomKeyTutorial, Button signOutButton, ImageView termsImage, LinearLayout termsLayout, TextView termsText) {
        this.rootView = rootView;
        this.aboutHotelImage = aboutHotelImage;
        this.aboutHotelText = aboutHotelText;
        this.aboutImage = aboutImage;
        this.aboutText = aboutText;
        this.chatBadge = chatBadge;
        this.chatBadgeButtonImage = chatBadgeButtonImage;
        this.chatLayout = chatLayout;
        this.chatText = chatText;
        this.container = container;
        this.deleteAccountImage = deleteAccountImage;
        this.deleteAccountLayout = deleteAccountLayout;
        this.deleteAccountText = deleteAccountText;
        this.policyImage = policyImage;
        this.policyLayout = policyLayout;
        this.policyText = policyText;
        this.profileImage = profileImage;
        this.profileLayout = profileLayout;
        this.profileText = profileText;
        this.progressBar = progressBar;
        this.roomKeyImage = roomKeyImage;
        this.roomKeyText = roomKeyText;
        this.roomKeyTutorial = roomKeyTutorial;
        this.signOutButton = signOutButton;
        this.termsImage = termsImage;
        this.termsLayout = termsLayout;
        this.termsText = termsText;
    }

    /**
     * Covariant override, so callers get a ConstraintLayout without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
