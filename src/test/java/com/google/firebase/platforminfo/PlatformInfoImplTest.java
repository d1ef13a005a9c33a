package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

public class PlatformInfoImplTest {

    private static PlatformInfo platformInfo() {
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                PlatformInfoImpl.component(),
                Component.intoSet(new PlatformInfoEntry("fire-core", "19.0.0"), PlatformInfoEntry.class),
                Component.intoSet(new PlatformInfoEntry("kotlin", "1.3"), PlatformInfoEntry.class));
        return runtime.get(PlatformInfo.class);
    }

    @After
    public void emptyRegistry() {
        PlatformInfoRegistry.getInstance().getEntries().clear();
    }

    @Test
    public void userAgentJoinsTheRegisteredEntries() {
        String userAgent = platformInfo().getUserAgent();
        assertTrue(userAgent, userAgent.equals("fire-core/19.0.0 kotlin/1.3")
                || userAgent.equals("kotlin/1.3 fire-core/19.0.0"));
    }

    @Test
    public void liveRegistryEntriesFollowAfterOneSpace() {
        PlatformInfo info = platformInfo();
        String registered = info.getUserAgent();
        PlatformInfoRegistry.getInstance().getEntries().add(new PlatformInfoEntry("flutter", "2.0"));
        assertEquals(registered + " flutter/2.0", info.getUserAgent());
    }
}
