/*
 * Checks that IdCache.resolve returns a value when one is read and falls back to the stored value
 * when nothing is read. A null serial after sn-1 still yields sn-1, sn-2 then replaces it, and an
 * empty SIM serial array yields the stored pair.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdCacheTest {

    @Test
    public void aStoredIdIsKeptWhenItCanNoLongerBeRead() throws Exception {
        IdCache cache = new IdCache(RuntimeEnvironment.getApplication().getSharedPreferences("ids", Context.MODE_PRIVATE));
        assertEquals("sn-1", cache.resolve(null, "sn-1", new SerialNumberCacheHandler(cache)));
        assertEquals("sn-1", cache.resolve(null, null, new SerialNumberCacheHandler(cache)));
        assertEquals("sn-2", cache.resolve(null, "sn-2", new SerialNumberCacheHandler(cache)));

        cache.resolve(null, new String[]{"8986001", "8986002"}, new SimSerialCacheHandler(cache));
        assertArrayEquals(new String[]{"8986001", "8986002"}, cache.resolve(null, new String[0], new SimSerialCacheHandler(cache)));
    }
}
