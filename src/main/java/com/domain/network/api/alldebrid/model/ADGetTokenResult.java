/*
 * Holds the parsed reply of a token request: a status string plus a DataBean carrying the API key,
 * an activation flag and an expires_in lifetime. It has only getters and setters, and the fields
 * stay null, false or 0 until they are set.
 */
package com.domain.network.api.alldebrid.model;

public class ADGetTokenResult {

    private String status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * getData returns null when no payload was set, so callers must check it before reading the
     * key.
     */
    public static class DataBean {

        private String apikey;
        private boolean activated;
        private int expires_in;

        public String getApikey() {
            return apikey;
        }

        public int getExpires_in() {
            return expires_in;
        }

        public boolean isActivated() {
            return activated;
        }

        public void setActivated(boolean activated) {
            this.activated = activated;
        }

        public void setApikey(String apikey) {
            this.apikey = apikey;
        }

        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }
    }
}
