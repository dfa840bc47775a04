package app.guest

/**
 * The reservation repository as the guest screens are handed it; they call no member through this type.
 */
interface GuestRepository
