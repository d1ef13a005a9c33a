package com.google.firebase.platforminfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide set of entries added at run time, read again on every getUserAgent call.
 */
public class PlatformInfoRegistry {
    private static final PlatformInfoRegistry INSTANCE = new PlatformInfoRegistry();
    private final Set<PlatformInfoEntry> entries = new HashSet<>();

    public static PlatformInfoRegistry getInstance() {
        return INSTANCE;
    }

    public Set<PlatformInfoEntry> getEntries() {
        return entries;
    }
}
