/*
 * Stores an account key and a premium_until value, exposing the key as an access token through
 * getAccessToken and setAccessToken.
 */
package com.domain.network.api.premiumize.models;

public class PremiumizeCredentialsInfo {

    private String apikey;
    private long premium_until;

    public String getAccessToken() {
        return apikey;
    }

    public long getPremium_until() {
        return premium_until;
    }

    /**
     * A key counts as valid only when it is non-null and non-empty; premium_until is not compared
     * with any time.
     */
    public boolean isValid() {
        return apikey != null && !apikey.isEmpty();
    }

    public void setAccessToken(String apikey) {
        this.apikey = apikey;
    }

    public void setPremium_until(long premium_until) {
        this.premium_until = premium_until;
    }
}
