package app.binding;

import c5.a_2;

/**
 * Has no fields or methods and only implements a_2.
 */
public final class BlankBinding implements a_2 {
}
