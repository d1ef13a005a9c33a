package com.google.firebase.platforminfo;

/**
 * One platform entry, shown in the user agent as "name/version".
 */
public class PlatformInfoEntry {
    private final String name;
    private final String version;

    public PlatformInfoEntry(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
