package com.domain.network.api.alldebrid.model;

/**
 * The answer of link/unlock: status and, on success, the direct link with its file name and size.
 */
public class ADUnlockResult {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String link;
        private String filename;
        private long filesize;

        public String getLink() {
            return link;
        }

        public String getFilename() {
            return filename;
        }

        public long getFilesize() {
            return filesize;
        }
    }
}
