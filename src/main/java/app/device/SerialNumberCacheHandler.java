/*
 * Caches the device serial number as text under the key serial_number.
 */
package app.device;

public class SerialNumberCacheHandler extends IdCacheHandler<String> {
    public SerialNumberCacheHandler(IdCache cache) {
        super(cache, "serial_number");
    }
}
