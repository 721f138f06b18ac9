/*
 * Stand-in for Google Mobile Ads' AdRequest (no ad network is reachable here): only the members
 * the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Ignores the agent, unlike the SDK's builder.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
