/*
 * Shows the device's IPv4 address and the ADB TCP port, and turns ADB over TCP/IP on or off by
 * writing the service.adb.tcp.port system property. Property reads and writes go through
 * reflection on android.os.SystemProperties. Write failures are only logged, and read failures are
 * logged and return the default. onResume re-reads address and port on each return to the screen.
 * The switch handler writes 5555 or -1 and then re-reads the property, so the label shows what the
 * system actually holds.
 */
package com.cyvanor.adbovertcpip;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Yields "AdbOverTCPIP-MainActivity".
     */
    private static final String TAG = App.APP_TAG + MainActivity.class.getSimpleName();

    private TextView mIpTextView, mPortTextView;
    private Switch mEnableSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mIpTextView = findViewById(R.id.tvIp);
        mPortTextView = findViewById(R.id.tvPort);
        mEnableSwitch = findViewById(R.id.enableSwitch);
        // A port of "-1" and an unset property both display as blank.
        mPortTextView.setText(getAdbTcpipPort());
        // Opening the screen only shows the current state; only the switch changes it.
        mEnableSwitch.setChecked(!getAdbTcpipPort().equals(""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null means no non-loopback IPv4 address was found on any interface.
        final String ipAddress = getIPAddress(true);
        if (ipAddress == null) {
            mIpTextView.setText(R.string.not_connected);
        } else {
            mIpTextView.setText(ipAddress);
        }
        final String port = getAdbTcpipPort();
        mPortTextView.setText(port);
        // Checked exactly when the property holds something other than "-1" or nothing.
        mEnableSwitch.setChecked(!port.equals(""));
    }

    /**
     * Acts on the switch's state after it was flipped; the view argument is not used.
     */
    public void onToggle(View view) {
        startOrStopAdbOverTcpip(mEnableSwitch.isChecked());
    }

    private void startOrStopAdbOverTcpip (boolean status) {
        // Enabling with no IPv4 address reverts the switch and leaves the property unchanged;
        // disabling always writes -1, with or without a network.
        if (status && getIPAddress(true) == null) {
            mEnableSwitch.setChecked(false);
        } else {
            setSystemProp(PROP_ADB, status ? ADB_PORT : ADB_PORT_DISABLED);
            // Re-reads instead of showing the written value, so a failed write, which
            // setSystemProp only logs, leaves the old port on screen.
            mPortTextView.setText(getAdbTcpipPort());
        }
    }

    private String getAdbTcpipPort() {
        // An unset property comes back as the "" default.
        String port = getSystemProp(PROP_ADB, "");
        return !port.equals(ADB_PORT_DISABLED) ? port : "";
    }

    /**
     * Get IP address from first non-localhost interface
     *
     * @param useIPv4 true=return ipv4, false=return ipv6
     * @return address or null
     */
    private static String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces are scanned in enumeration order and the first matching address wins.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // IPv6 text always contains ':', dotted IPv4 text never does.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // Example: "fe80::1a2b%wlan0" becomes "FE80::1A2B".
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "Fail to get inet address: ", e);
        }
        // Reached when no address of the requested family exists or enumeration threw.
        return null;
    }

    private static final String PROP_ADB = "service.adb.tcp.port";
    /**
     * getAdbTcpipPort treats this value as disabled; 5555 is the only port this screen writes.
     */
    private static final String ADB_PORT_DISABLED = "-1";
    private static final String ADB_PORT = "5555";

    /**
     * Set system property
     *
     * @param prop property
     * @param val value to set
     */
    public static void setSystemProp(String prop, String val) {
        try {
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method set = systemProperties.getMethod("set", String.class, String.class);
            // The method is static, so the receiver argument is ignored.
            set.invoke(systemProperties, prop, val);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Get system property
     *
     * @param prop property
     * @param def  default value
     * @return system property, or the default value on failure
     * @throws IllegalArgumentException rethrown from the underlying lookup
     */
    @SuppressWarnings({"ConstantConditions", "StringOperationCanBeSimplified"})
    public static String getSystemProp(String prop, String def) throws IllegalArgumentException {
        try {
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method get = systemProperties.getMethod("get", String.class, String.class);
            // Returns the property's value, or def when the property is unset.
            return (String) get.invoke(systemProperties, new String(prop), new String(def));
        } catch (IllegalArgumentException ex) {
            // Only an IllegalArgumentException raised by invoke itself propagates; one thrown
            // inside get arrives wrapped in InvocationTargetException and falls to the handler
            // below.
            throw ex;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return def;
        }
    }
}
