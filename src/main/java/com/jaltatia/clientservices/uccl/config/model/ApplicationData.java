package com.jaltatia.clientservices.uccl.config.model;

/**
 * Value Object used to group application metadata including name, short name, version and build.
 */
public final class ApplicationData {

    /**
     * None of these fields is checked for null, and equals, hashCode and toString call methods on
     * them directly. Passing null for any of them leads to a NullPointerException in equals or
     * hashCode.
     */
    private final String applicationName;
    private final String applicationShortName;
    private final String applicationVersion;
    private final String buildIdentifier;

    /**
     * Constructs a new instance.
     *
     * @param applicationName         the name of the application
     * @param applicationShortName    the application short name
     * @param applicationVersion      the application version
     * @param buildIdentifier         the internal build identifier
     */

    public ApplicationData(String applicationName, String applicationShortName, String applicationVersion, String buildIdentifier) {
        this.applicationName = applicationName;
        this.applicationShortName = applicationShortName;
        this.applicationVersion = applicationVersion;
        this.buildIdentifier = buildIdentifier;
    }

    /**
     * Returns the name of the application.
     *
     * @return the name of the application
     */
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Returns the application short name.
     *
     * @return the application short name.
     */
    public String getApplicationShortName() {
        return applicationShortName;
    }

    /**
     * Returns the application's version.
     *
     * @return the version
     */
    public String getApplicationVersion() {
        return applicationVersion;
    }

    /**
     * Returns the application's internal build identifier
     *
     * @return the buildIdentifier
     */
    public String getBuildIdentifier() {
        return buildIdentifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a class check rather than instanceof, so a subclass instance never equals a base
        // instance.
        if (o == null || getClass() != o.getClass()) return false;

        ApplicationData that = (ApplicationData) o;

        return (applicationName.equals(that.applicationName) &&
                applicationShortName.equals(that.applicationShortName) &&
                applicationVersion.equals(that.applicationVersion) &&
                buildIdentifier.equals(that.buildIdentifier));
    }

    @Override
    public int hashCode() {
        // This is the usual 31-multiplier combination over the same four fields equals compares,
        // so equal objects have equal hashes.
        int result = applicationName.hashCode();
        result = 31 * result + applicationShortName.hashCode();
        result = 31 * result + applicationVersion.hashCode();
        result = 31 * result + buildIdentifier.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "<ApplicationData " +
                "applicationName='" + applicationName + '\'' +
                ", applicationShortName='" + applicationShortName + '\'' +
                ", applicationVersion='" + applicationVersion + '\'' +
                ", buildIdentifier='" + buildIdentifier + '\'' +
                '>';
    }
}
