package com.fenvania.aly.ad;

public class AdConfig {

    /**
     * The network an ad adapter serves.
     */
    public enum AdSource {
        /**
         * UNITY is the only constant this enum declares.
         */
        UNITY
    }
}
