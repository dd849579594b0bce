// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not
// rebuilt. A request carries nothing, since no ad is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
