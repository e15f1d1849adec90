package device;

/**
 * Receives the device's OAID once it is known.
 */
public interface DeviceIdCallback {
    /**
     * The OAID and its type arrive as strings.
     */
    void initAvatarSuccess(String oaid, String type);
}
