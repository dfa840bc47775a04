/*
 * Holds site offers and special offers as two separate nullable lists.
 */
package com.dortanex.zdk

interface Offers {
    val siteOffers: List<Offer>?
    val specialOffers: List<Offer>?
}
