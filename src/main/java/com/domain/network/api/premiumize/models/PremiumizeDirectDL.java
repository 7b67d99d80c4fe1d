/*
 * Holds a parsed direct download reply: a status string and a list of ContentBean entries, each
 * with a path, a size, a direct link, an optional stream link and a transcode status. Only
 * getStream_link adds logic; every other accessor stores or returns its value unchanged.
 */
package com.domain.network.api.premiumize.models;

import java.util.List;

public class PremiumizeDirectDL {

    private String status;
    private List<ContentBean> content;

    /**
     * This is null until setContent is called, so callers must check it before iterating.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ContentBean {

        private String path;
        private long size;
        private String link;
        private String stream_link;
        private String transcode_status;

        public String getLink() {
            return link;
        }

        public String getPath() {
            return path;
        }

        public long getSize() {
            return size;
        }

        // Falls back to the direct link when no stream link is set
        public String getStream_link() {
            // A null stream link and an empty one are treated alike, so both return link. For
            // example, an empty stream link with link set returns link, and if link is also null
            // the result is null.
            if(stream_link==null || stream_link.isEmpty()){
                return link;
            }
            return stream_link;
        }

        public String getTranscode_status() {
            return transcode_status;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setStream_link(String stream_link) {
            this.stream_link = stream_link;
        }

        public void setTranscode_status(String transcode_status) {
            this.transcode_status = transcode_status;
        }
    }
}
