/*
 * Builds a user-agent string of "name/version" pairs for the component system. component()
 * registers a factory that receives every injected LibraryVersion plus the global registrar. The
 * constructor formats the injected set once and keeps only the string. getUserAgent appends the
 * registrar's versions afresh on each call, so versions registered after construction still
 * appear.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class PlatformInfoImpl implements UserAgentPublisher {
    private final GlobalLibraryVersionRegistrar container;
    private final String userAgent;

    PlatformInfoImpl(Set<LibraryVersion> platformInfoRegistrars, GlobalLibraryVersionRegistrar container) {
        // Only the formatted string is kept, not the set, so later changes to the injected set are
        // not reflected.
        this.userAgent = buildUserAgent(platformInfoRegistrars);
        this.container = container;
    }

    public static Component<UserAgentPublisher> component() {
        Component.Builder builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(componentContainer -> new PlatformInfoImpl(
                componentContainer.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance()));
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // With no global versions the fixed part is returned alone, so no trailing space is added.
        // Otherwise, for example, "a/1 b/2" plus {c/3} gives "a/1 b/2 c/3".
        if (this.container.getRegisteredVersions().isEmpty()) {
            return this.userAgent;
        }
        return this.userAgent + ' ' + buildUserAgent(this.container.getRegisteredVersions());
    }

    // Joins the entries as "name/version" separated by spaces.
    private static String buildUserAgent(Set<LibraryVersion> infos) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = infos.iterator();
        while (iterator.hasNext()) {
            LibraryVersion info = iterator.next();
            sb.append(info.getLibraryName());
            sb.append('/');
            sb.append(info.getVersion());
            // The separator goes only between entries, never after the last one, and an empty set
            // yields "".
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
