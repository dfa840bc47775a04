package app.binding;

import c5.a_2;

/**
 * Has no fields or methods, and only its a_2 type is provided.
 */
public final class EmptyHolderBinding implements a_2 {
}
