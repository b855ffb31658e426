/*
 * Fixed catalogue of third-party resources, each with a display name, a repository path and a
 * host. The repository URL is the host's base URL followed directly by the path. The license URL
 * adds the host's license file suffix to that. A host with an empty suffix, such as GIT_HUB4 or
 * GOOGLE, yields a license URL equal to the repository URL.
 */
package com.fenvatia.license.model;

public enum License {

    // alphabetical list of licensed resources
    ANDROID_BETTER_PICKERS("android-betterpickers", "code-troopers/android-betterpickers", LicenseHost.GIT_HUB4),
    ANDROID_RATE("Android-Rate", "hotchemi/Android-Rate", LicenseHost.GIT_HUB1),
    CRASHLYTICS("Crashlytics", "crashlytics/crashlytics-services", LicenseHost.GIT_HUB1),
    LEAK_CANARY("LeakCanary", "square/leakcanary", LicenseHost.GIT_HUB2),
    MATERIAL_DATE_TIME_PICKER("Material DateTime Picker", "wdullaer/MaterialDateTimePicker", LicenseHost.GIT_HUB1),
    MATERIAL_DESIGN("MaterialDesign", "Templarian/MaterialDesign", LicenseHost.GIT_HUB3),
    MATERIAL_ICONS("Material icons", "icons/", LicenseHost.GOOGLE),
    SHOW_CASE_VIEW("ShowcaseView", "amlcurran/ShowcaseView", LicenseHost.GIT_HUB4);

    /**
     * Each host pairs a URL prefix with the suffix that points to the license file within a
     * repository. Hosts that differ only in suffix cover different license file names.
     */
    private enum LicenseHost {
        GIT_HUB1("https://github.com/", "/blob/master/LICENSE"),
        GIT_HUB2("https://github.com/", "/blob/master/LICENSE.txt"),
        GIT_HUB3("https://github.com/", "/blob/master/license.txt"),
        GIT_HUB4("https://github.com/", ""),
        BIT_BUCKET("", ""),
        GOOGLE("https://design.google.com/", "");

        private String baseUrl;

        private String licenseFileSuffix;

        LicenseHost(String baseUrl, String licenseFileSuffix) {
            this.baseUrl = baseUrl;
            this.licenseFileSuffix = licenseFileSuffix;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getLicenseFileSuffix() {
            return licenseFileSuffix;
        }
    }

    private String name;

    private String path;

    private LicenseHost host;

    /**
     * Enum constructor: the values are fixed per constant and set once when the enum class loads.
     */
    License(String name, String path, LicenseHost host) {
        this.name = name;
        this.path = path;
        this.host = host;
    }

    public String getName() {
        return this.name;
    }

    public String getRepoUrl() {
        // The path is joined with no separator, so the base URL must carry its own trailing slash.
        return this.host.getBaseUrl() + this.path;
    }

    public String getLicenseUrl() {
        String licenseFileSuffix = this.host.getLicenseFileSuffix();
        // Built on getRepoUrl, so the license link always starts with the repository link.
        return getRepoUrl() + licenseFileSuffix;
    }
}
