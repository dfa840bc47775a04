package app.binding;

import c5.a_2;

/**
 * Declares nothing beyond implementing a_2, like BlankBinding.
 */
public final class EmptyContainerBinding implements a_2 {
}
