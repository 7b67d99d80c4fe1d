/*
 * Holds the parsed reply of a PIN request: a status string and a DataBean with the PIN, a check
 * value, base, user and check URLs, and an expires_in lifetime. It stores state only and does no
 * validation, so any field may be null or 0 when it was not filled in.
 */
package com.domain.network.api.alldebrid.model;

public class ADPin {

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

    public static class DataBean {

        private String base_url;
        private String pin;
        private String check;
        /**
         * This is an int, while AllDebridCredentialsInfo keeps expires_in as a long, so copying
         * the value there widens it without loss.
         */
        private int expires_in;
        private String user_url;
        private String check_url;

        public String getBase_url() {
            return base_url;
        }

        public String getCheck() {
            return check;
        }

        public String getCheck_url() {
            return check_url;
        }

        public int getExpires_in() {
            return expires_in;
        }

        public String getPin() {
            return pin;
        }

        public String getUser_url() {
            return user_url;
        }

        public void setBase_url(String base_url) {
            this.base_url = base_url;
        }

        public void setCheck(String check) {
            this.check = check;
        }

        public void setCheck_url(String check_url) {
            this.check_url = check_url;
        }

        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setUser_url(String user_url) {
            this.user_url = user_url;
        }
    }
}
