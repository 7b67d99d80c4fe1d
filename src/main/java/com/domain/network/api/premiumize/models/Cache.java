/*
 * Holds a parsed cache check reply: a status string plus four lists holding response and
 * transcoded flags, filenames, and file sizes stored as strings. The lists are stored and returned
 * by reference, with no copying or length check, so a caller that pairs entries by index must
 * compare the list sizes first.
 */
package com.domain.network.api.premiumize.models;

import java.util.List;

public class Cache {

    private String status;
    private List<Boolean> response;
    private List<Boolean> transcoded;
    private List<String> filename;
    private List<String> filesize;

    public List<String> getFilename() {
        return filename;
    }

    public List<String> getFilesize() {
        return filesize;
    }

    public List<Boolean> getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public List<Boolean> getTranscoded() {
        return transcoded;
    }

    public void setFilename(List<String> filename) {
        this.filename = filename;
    }

    public void setFilesize(List<String> filesize) {
        this.filesize = filesize;
    }

    public void setResponse(List<Boolean> response) {
        this.response = response;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTranscoded(List<Boolean> transcoded) {
        this.transcoded = transcoded;
    }

}
