/*
 * Mutable holder for a version string and the two flags needToUpdate and mustUpdate. There is only
 * the implicit no-argument constructor, so currentVersion starts null and both flags start false
 * until their setters run.
 */
package com.zenmerel.ttm.model.DTO;

public class DTOUpdate {

    private String currentVersion;
    private boolean needToUpdate;
    private boolean mustUpdate;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public boolean isNeedToUpdate() {
        return needToUpdate;
    }

    public void setNeedToUpdate(boolean needToUpdate) {
        this.needToUpdate = needToUpdate;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }
}
