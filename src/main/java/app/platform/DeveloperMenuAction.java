package app.platform;

import android.graphics.ColorSpace;

import app.colorspace.TransferFunction;

import com.amplifyframework.devmenu.DeveloperMenu;
import com.amplifyframework.devmenu.DeveloperMenuActivity;

// Serves two roles: target is a ColorSpace.Rgb when used as a transfer
// function, or a DeveloperMenuActivity when used as a hide action.
public final class DeveloperMenuAction implements TransferFunction, DeveloperMenu.HideAction {
    public final Object target;

    public DeveloperMenuAction(Object target) {
        this.target = target;
    }

    @Override
    public final double apply(double value) {
        // Valid only when target is a ColorSpace.Rgb; applies its OETF, from linear to encoded
        // values.
        return ((ColorSpace.Rgb) target).getOetf().applyAsDouble(value);
    }

    /**
     * Valid only when target is a DeveloperMenuActivity; finishing it hides the menu.
     */
    @Override
    public final void hideDeveloperMenu() {
        ((DeveloperMenuActivity) target).finish();
    }
}
