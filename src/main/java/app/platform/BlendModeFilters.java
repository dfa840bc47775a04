package app.platform;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class BlendModeFilters {
    /**
     * Wraps the given color and blend mode in a platform color filter.
     */
    public static BlendModeColorFilter createFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }
}
