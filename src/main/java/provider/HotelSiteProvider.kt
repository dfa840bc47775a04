package provider

/**
 * The hotel sites under the name the repository gives them; nothing calls a member through this type.
 */
interface HotelSiteProvider
