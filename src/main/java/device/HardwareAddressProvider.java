package device;

import app.device.HexUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Reads the Wi-Fi MAC address from the network interfaces.
 */
public class HardwareAddressProvider implements Callable<String> {

    /**
     * The MAC of wlan0 as "aa:bb:cc:dd:ee:ff", or null when there is none.
     */
    @Override
    public String call() throws SocketException {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = ni.getHardwareAddress();
            // The name is matched ignoring case, and an interface without a hardware address is
            // passed over.
            if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null) {
                // A colon goes after every two characters except the last pair, e.g.
                // "aabbccddeeff" becomes "aa:bb:cc:dd:ee:ff".
                return HexUtils.toHex(mac).replaceAll("(..)(?!$)", "$1:");
            }
        }
        return null;
    }
}
