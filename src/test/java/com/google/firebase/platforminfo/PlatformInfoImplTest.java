/*
 * Checks that the UserAgentPublisher from PlatformInfoImpl joins library versions as name/version
 * entries separated by spaces, both those given as components and those registered later with
 * GlobalLibraryVersionRegistrar.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;

import java.util.Collections;

public class PlatformInfoImplTest {

    private static UserAgentPublisher userAgentPublisher() {
        // Runnable::run makes the runtime's executor run work inline on the test thread.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                PlatformInfoImpl.component(),
                Component.intoSet(LibraryVersion.create("fire-core", "19.0.0"), LibraryVersion.class),
                Component.intoSet(LibraryVersion.create("kotlin", "1.3"), LibraryVersion.class));
        return runtime.get(UserAgentPublisher.class);
    }

    @Test
    public void userAgentJoinsTheRegisteredEntries() {
        // The process-wide registrar may already hold the other test's entry, which follows these.
        String userAgent = userAgentPublisher().getUserAgent();
        // The order of the two component entries is not fixed, so both are accepted.
        assertTrue(userAgent, userAgent.startsWith("fire-core/19.0.0 kotlin/1.3")
                || userAgent.startsWith("kotlin/1.3 fire-core/19.0.0"));
    }

    @Test
    public void liveRegistryEntriesFollowAfterOneSpace() {
        UserAgentPublisher publisher = userAgentPublisher();
        String registered = publisher.getUserAgent();
        // The test expects an entry added after the publisher exists to appear in its next answer.
        GlobalLibraryVersionRegistrar.getInstance().registerVersion("flutter", "2.0");
        assertEquals(registered + " flutter/2.0", publisher.getUserAgent());
    }
}
