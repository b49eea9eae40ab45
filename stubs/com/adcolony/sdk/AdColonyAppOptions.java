// Stand-in for the AdColony SDK's app options; the stand-in keeps none of them.
package com.adcolony.sdk;

public class AdColonyAppOptions {

    public AdColonyAppOptions setGDPRConsentString(String consentString) {
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }
}
