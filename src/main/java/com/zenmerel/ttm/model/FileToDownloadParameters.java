package com.zenmerel.ttm.model;

/**
 * What FileDownloader needs: the URL to fetch and the name to save it under in Downloads.
 */
public class FileToDownloadParameters {

    private String url;
    private String filename;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
