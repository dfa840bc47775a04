/*
 * Maps a customer and its sites from JSON with Gson, using the keys "sites" and "customer", and
 * exposes them through the com.dortanex.zdk.CustomerSites interface.
 */
package com.dortanex.sdk.domain;

import com.google.gson.annotations.SerializedName;

public class CustomerSites {
    public static class Data implements com.dortanex.zdk.CustomerSites {
        @SerializedName("sites")
        private Site.Data[] sites = null;

        @SerializedName("customer")
        private Customer customer = null;

        /**
         * Gson can build instances through this private constructor; absent keys leave the fields
         * null.
         */
        private Data() {
        }

        public Data(Site.Data[] sites, Customer customer) {
            this.sites = sites;
            this.customer = customer;
        }

        @Override
        public Customer getCustomer() {
            return this.customer;
        }

        /**
         * Returns the stored array itself, so changes by the caller affect this object.
         */
        @Override
        public Site.Data[] getSites() {
            return this.sites;
        }
    }
}
