package com.umeng.update;

/**
 * Stand-in for the Umeng update check's answer: the newer version offered.
 */
public class UpdateResponse {

    public String version;
    public String updateLog;

    public UpdateResponse(String version, String updateLog) {
        this.version = version;
        this.updateLog = updateLog;
    }
}
