// Stand-in for Play Services' com.google.android.gms.ads.doubleclick.PublisherAdRequest (see README).
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
