package app.binding;

import c5.a_2;

/**
 * Declares no fields or methods of its own besides implementing a_2.
 */
public final class PlaceholderBinding implements a_2 {
}
