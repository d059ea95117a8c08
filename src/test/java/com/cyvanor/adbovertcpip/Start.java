package com.cyvanor.adbovertcpip;

import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric, standing in for Android, opens MainActivity as the launcher would and
 * this prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("IP: " + ((TextView) activity.findViewById(R.id.tvIp)).getText());
        System.out.println("Port: " + ((TextView) activity.findViewById(R.id.tvPort)).getText());
        System.out.println("Switch: " + (((Switch) activity.findViewById(R.id.enableSwitch)).isChecked() ? "on" : "off"));
    }
}
