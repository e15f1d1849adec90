/*
 * Builds APK-shaped files in memory and checks how ReportUtil reads them. Each file holds a
 * signing block of id-value pairs placed just before the central directory that the end record
 * points to. The tests check that ReportUtil finds the CHANNEL_ID entry and returns its JSON as
 * text or as a map. They also check that it gives null when the block or entry is missing, and
 * rejects pairs whose sizes do not fit.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import push.report.ReportUtil;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoTest {

    /**
     * Id of the pair whose value is expected back as the channel JSON.
     */
    private static final int CHANNEL_ID = 0x71777777;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An APK signing block holding one entry per id and value. */
    private static byte[] block(int[] ids, byte[]... values) {
        int pairs = 0;
        for (byte[] value : values) {
            // Each pair takes an 8-byte length, a 4-byte id and the value.
            pairs += 12 + value.length;
        }
        // Leading size, pairs, then the trailing size and 16-byte magic; one 3-byte value gives
        // pairs 15 and 47 bytes in all.
        ByteBuffer block = ByteBuffer.allocate(8 + pairs + 24).order(ByteOrder.LITTLE_ENDIAN);
        // Both size fields count the bytes after the leading one, pairs + 24.
        block.putLong(pairs + 24);
        for (int i = 0; i < ids.length; i++) {
            // A pair's length counts its id and value, not the length field itself.
            block.putLong(4 + values[i].length).putInt(ids[i]).put(values[i]);
        }
        block.putLong(pairs + 24).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        return block.array();
    }

    /** Entry bytes, the block, a central directory and the end record with a comment of the given length. */
    private File apk(byte[] block, int commentLength) throws Exception {
        // The first 30 zero bytes fill the place of a local entry, and the block ends exactly
        // where the directory starts, so it is found from the directory offset.
        int cdOffset = 30 + block.length;
        ByteBuffer file = ByteBuffer.allocate(cdOffset + 46 + 22 + commentLength).order(ByteOrder.LITTLE_ENDIAN);
        file.position(30);
        file.put(block);
        file.position(cdOffset + 46);
        // End record fields in ZIP order: signature, two disk numbers, one entry on this disk and
        // in all, a 46-byte directory, its offset, and the comment length. A length of 40000
        // stored as a short reads back as -25536 if taken as signed.
        file.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 1).putShort((short) 1)
                .putInt(46).putInt(cdOffset).putShort((short) commentLength);
        File apk = folder.newFile();
        Files.write(apk.toPath(), file.array());
        return apk;
    }

    @Test
    public void channelIsReadFromTheSigningBlock() throws Exception {
        byte[] json = "{\"channel\":\"store\",\"n\":3}".getBytes(StandardCharsets.UTF_8);
        File apk = apk(block(new int[] {0x7109871a, CHANNEL_ID}, new byte[20], json), 0);
        assertEquals("{\"channel\":\"store\",\"n\":3}", ReportUtil.readChannelInfo(apk));
        assertEquals("3", ReportUtil.readJsonMap(apk).get("n"));
        // A comment longer than 32767 bytes: its length field is unsigned.
        assertEquals("store", ReportUtil.readJsonMap(apk(block(new int[] {CHANNEL_ID}, json), 40000)).get("channel"));
    }

    @Test
    public void noBlockOrNoChannelEntryGivesNull() throws Exception {
        assertNull(ReportUtil.readChannelInfo(apk(new byte[0], 0)));
        // 64 zero bytes hold no magic, so no block is found.
        assertNull(ReportUtil.readJsonMap(apk(new byte[64], 5)));
        // A block without a CHANNEL_ID pair.
        assertNull(ReportUtil.readChannelInfo(apk(block(new int[] {7}, new byte[3]), 0)));
        assertNull(ReportUtil.readJsonMap(folder.newFile()));
    }

    @Test
    public void badEntrySizesFailTheParse() throws Exception {
        byte[] bad = block(new int[] {CHANNEL_ID}, new byte[8]);
        // Offset 8 is the first pair's length field: 3 is too small for the 4-byte id, and 100
        // runs past the block.
        ByteBuffer.wrap(bad).order(ByteOrder.LITTLE_ENDIAN).putLong(8, 3);
        assertNull(ReportUtil.readChannelInfo(apk(bad, 0)));
        ByteBuffer.wrap(bad).order(ByteOrder.LITTLE_ENDIAN).putLong(8, 100);
        assertNull(ReportUtil.readChannelInfo(apk(bad, 0)));
        // A block with no pairs parses to an empty map, not null.
        assertEquals(Collections.emptyMap(), ReportUtil.parseSigningBlock(
                ByteBuffer.wrap(block(new int[0])).order(ByteOrder.LITTLE_ENDIAN)));
    }
}
