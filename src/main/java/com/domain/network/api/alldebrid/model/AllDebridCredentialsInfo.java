/*
 * Stores the credentials kept for one account: the API key, its expiry, the PIN and an activation
 * flag.
 */
package com.domain.network.api.alldebrid.model;

public class AllDebridCredentialsInfo {

    private String apikey;
    private long expires_in;
    private String pin;
    private boolean activated;

    public String getApikey() {
        return apikey;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getPin() {
        return pin;
    }

    /**
     * A key counts as valid only when it is non-null and non-empty; expires_in is not consulted
     * here.
     */
    public boolean isValid(){
        return apikey != null && !apikey.isEmpty();
    }

    /**
     * Sets the key and its expiry in one call.
     */
    public void setApiKey(String apiKey, long expires_in) {
        this.apikey = apiKey;
        this.expires_in = expires_in;
    }
    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
