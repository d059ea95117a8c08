/*
 * Checks that MainActivity, finding no address, shows the not-connected text, leaves the switch
 * off and the property unset, and will not turn on when clicked.
 */
package com.cyvanor.adbovertcpip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs only with no network interfaces (unshare -n): the branch with no IPv4 address. */
@RunWith(RobolectricTestRunner.class)
public class NoAddressCheck {
    @Test
    public void withNoAddressTheSwitchStaysOffAndThePropertyUnset() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch enable = activity.findViewById(R.id.enableSwitch);
        assertFalse(enable.isChecked());
        assertEquals("", MainActivity.getSystemProp("service.adb.tcp.port", ""));
        // The IP label falls back to the not_connected string when no address is found.
        assertEquals(activity.getString(R.string.not_connected),
                ((TextView) activity.findViewById(R.id.tvIp)).getText().toString());

        // The click does not stick: the switch ends up off again and no port is written to the
        // property.
        enable.performClick();
        assertFalse(enable.isChecked());
        assertEquals("", MainActivity.getSystemProp("service.adb.tcp.port", ""));
    }
}
