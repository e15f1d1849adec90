/*
 * Caches the UDID list as one text value under the key udid_list.
 */
package app.device;

public class UdidListCacheHandler extends IdCacheHandler<String> {
    public UdidListCacheHandler(IdCache cache) {
        super(cache, "udid_list");
    }
}
