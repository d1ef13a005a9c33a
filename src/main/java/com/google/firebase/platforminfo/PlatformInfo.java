package com.google.firebase.platforminfo;

/**
 * The platform information that Firebase components hand out, joined as one user agent.
 */
public interface PlatformInfo {
    String getUserAgent();
}
