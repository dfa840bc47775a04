package app.crypt;

/**
 * An object a channel shares with the channels of other key blocks.
 */
public interface ViewModelKey {
}
