/*
 * Checks SDKControl's version constants and that checkDevMinVer accepts versions at or above
 * S01.01-012700, including a higher S part with a lower build number, and rejects 012699.
 */
package com.brinevik.mpos.business.control;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SDKControlTest {

    @Test
    public void versionsAndTheDevicesMinimum() {
        assertEquals("1.9", SDKControl.getSdkVer());
        assertEquals(1.9f, SDKControl.getSdkVerCode(), 0f);
        assertTrue(SDKControl.checkDevMinVer("VER01.00-H01.20-S01.01-012700"));
        assertTrue(SDKControl.checkDevMinVer("VER01.00-H01.20-S01.02-000100"));
        assertFalse(SDKControl.checkDevMinVer("VER01.00-H01.20-S01.01-012699"));
    }
}
