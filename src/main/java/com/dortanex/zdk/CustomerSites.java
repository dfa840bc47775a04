/*
 * Gives a customer and its sites; sites() is a deprecated alias of getSites().
 */
package com.dortanex.zdk;

public interface CustomerSites {

    Site[] getSites();

    Customer getCustomer();


    @Deprecated
    default Site[] sites() {
        return this.getSites();
    }
}
