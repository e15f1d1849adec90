/*
 * Caches the UDID as text under the key udid.
 */
package app.device;

public class UdidCacheHandler extends IdCacheHandler<String> {
    public UdidCacheHandler(IdCache cache) {
        super(cache, "udid");
    }
}
