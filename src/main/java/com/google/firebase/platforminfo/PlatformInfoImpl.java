package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class PlatformInfoImpl implements PlatformInfo {
    private final PlatformInfoRegistry container;
    private final String userAgent;

    PlatformInfoImpl(Set<PlatformInfoEntry> platformInfoRegistrars, PlatformInfoRegistry container) {
        this.userAgent = buildUserAgent(platformInfoRegistrars);
        this.container = container;
    }

    public static Component<PlatformInfo> component() {
        Component.Builder builder = Component.builder(PlatformInfo.class);
        builder.add(Dependency.setOf(PlatformInfoEntry.class));
        builder.factory(componentContainer -> new PlatformInfoImpl(
                componentContainer.setOf(PlatformInfoEntry.class), PlatformInfoRegistry.getInstance()));
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // The set handed to the constructor is formatted once and cached, but registry entries are
        // re-read on every call. The live part is joined after a single space, e.g.
        // "fire-core/19.0.0" plus "kotlin/1.3" gives "fire-core/19.0.0 kotlin/1.3".
        if (this.container.getEntries().isEmpty()) {
            return this.userAgent;
        }
        return this.userAgent + ' ' + buildUserAgent(this.container.getEntries());
    }

    // Joins the entries as "name/version" separated by spaces.
    private static String buildUserAgent(Set<PlatformInfoEntry> infos) {
        StringBuilder sb = new StringBuilder();
        Iterator<PlatformInfoEntry> iterator = infos.iterator();
        while (iterator.hasNext()) {
            PlatformInfoEntry info = iterator.next();
            sb.append(info.getName());
            sb.append('/');
            sb.append(info.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
