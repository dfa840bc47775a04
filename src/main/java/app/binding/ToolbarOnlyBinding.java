package app.binding;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.a_2;

public final class ToolbarOnlyBinding implements a_2 {
    public final Toolbar toolbar;

    /**
     * The toolbar comes before the root, the reverse of most bindings here.
     */
    public ToolbarOnlyBinding(Toolbar toolbar, ConstraintLayout root) {
        this.toolbar = toolbar;
    }
}
