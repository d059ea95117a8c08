/*
 * Runs MainActivity under Robolectric and checks that the switch, the port label and the
 * service.adb.tcp.port property stay in step. JUnit makes a new instance for each test, so the
 * fields below give every test a freshly set-up activity.
 */
package com.cyvanor.adbovertcpip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PROP = "service.adb.tcp.port";

    /**
     * setup() takes the activity through create, start and resume, so the views read below already
     * hold their opening state.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final TextView ip = activity.findViewById(R.id.tvIp);
    private final TextView port = activity.findViewById(R.id.tvPort);
    private final Switch enable = activity.findViewById(R.id.enableSwitch);

    @Test
    public void openingOnlyShowsTheStateAndLeavesAdbOff() {
        assertFalse(enable.isChecked());
        assertEquals("", port.getText().toString());
        assertEquals("", MainActivity.getSystemProp(PROP, ""));
        // This holds only on a machine with an address; NoAddressCheck covers the other case.
        assertNotEquals(activity.getString(R.string.not_connected), ip.getText().toString());
    }

    @Test
    public void comingBackFollowsThePropertyAndReadsMinusOneAsOff() {
        // The property changes while the activity is paused, so the new port and switch state can
        // only come from the activity rereading it on resume.
        controller.pause();
        MainActivity.setSystemProp(PROP, "7777");
        controller.resume();
        assertEquals("7777", port.getText().toString());
        assertTrue(enable.isChecked());

        controller.pause();
        MainActivity.setSystemProp(PROP, "-1");
        controller.resume();
        assertEquals("", port.getText().toString());
        assertFalse(enable.isChecked());
    }

    @Test
    public void flippingTheSwitchWritesThePort() {
        // The first click writes the default 5555 and shows it. The second click writes -1 and
        // blanks the label.
        enable.performClick();
        assertEquals("5555", MainActivity.getSystemProp(PROP, ""));
        assertEquals("5555", port.getText().toString());
        assertTrue(enable.isChecked());

        enable.performClick();
        assertEquals("-1", MainActivity.getSystemProp(PROP, ""));
        assertEquals("", port.getText().toString());
    }
}
