package com.domain.network.api.alldebrid.model;

/**
 * The answer of the user endpoint: status and data.user.
 */
public class ADUserResult {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private User user;

        public User getUser() {
            return user;
        }
    }
}
