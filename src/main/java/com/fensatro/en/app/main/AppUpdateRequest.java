/*
 * Builds the update-check body. The caller fills an AppUpdate through its setters and wraps it
 * once in the constructor; with no getters, nothing in this code reads the values back.
 */
package com.fensatro.en.app.main;

/**
 * Body of the update check: {"app":{"version":...,"platform":"android"}}.
 */
public class AppUpdateRequest {

    /**
     * Final, so the wrapped AppUpdate cannot be swapped after construction, though its fields can
     * still change through the setters.
     */
    private final AppUpdate app;

    public AppUpdateRequest(AppUpdate app) {
        this.app = app;
    }

    public static class AppUpdate {
        private String version;
        private String platform;

        public void setVersion(String version) {
            this.version = version;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
