/*
 * Builds minimal APK-shaped files in a temporary folder and checks what
 * ApkIdentifierReader.readApkIdentifier returns. Cases: a value stored under one id in a signing
 * block is read back; a file with neither a block nor a comment trailer gives an empty string; a
 * comment trailer longer than 32767 bytes is read whole.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel job: the id read from the APK signing block, through ApkSigningUtil. */
@RunWith(RobolectricTestRunner.class)
public class ApkIdentifierReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The reader keeps static state, reset here so that no test sees a result left by another.
        ApkIdentifierReader.initialized = false;
        ApkIdentifierReader.cachedIds = new String[3];
    }

    /** An APK as far as the readers look: [signing block][end of central directory + comment]. */
    private String apk(byte[] block, byte[] comment) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(block);
        ByteBuffer eocd = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        // Offset 16 holds the start of the central directory. Setting it to block.length puts that
        // start right after the block, which is where a signing block must end. Offset 20 holds
        // the comment length.
        eocd.putInt(0x06054b50).putInt(16, block.length).putShort(20, (short) comment.length);
        out.write(eocd.array());
        out.write(comment);
        File file = folder.newFile();
        Files.write(file.toPath(), out.toByteArray());
        return file.getPath();
    }

    private static byte[] signingBlock(int id, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The pair length field (8), the id (4), the value, then the trailing size (8) and the
        // 16-byte magic (the 24). For the 17-byte channel JSON, size is 53 and the buffer, with
        // the leading size, is 61.
        long size = 8 + 4 + bytes.length + 24;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).putLong(4 + bytes.length).putInt(id).put(bytes).putLong(size);
        block.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        return block.array();
    }

    private String read(String path) {
        // The reader is expected to open the file that sourceDir names.
        app.getApplicationInfo().sourceDir = path;
        return ApkIdentifierReader.readApkIdentifier(app);
    }

    @Test
    public void channelComesFromTheSigningBlock() throws Exception {
        assertEquals("{\"channel\":\"yxp\"}", read(apk(signingBlock(0x71777777, "{\"channel\":\"yxp\"}"), new byte[0])));
    }

    @Test
    public void anApkWithoutABlockGivesEmpty() throws Exception {
        // Forty zero bytes hold no magic, so no signing block is found.
        assertEquals("", read(apk(new byte[40], new byte[0])));
    }

    @Test
    public void withoutABlockTheCommentTrailerIsReadWholePast32767Bytes() throws Exception {
        String channel = "c".repeat(40000);
        ByteArrayOutputStream comment = new ByteArrayOutputStream();
        comment.write(channel.getBytes(StandardCharsets.UTF_8));
        // Little-endian 40000, which is above 32767, so the reader must treat this length as
        // unsigned.
        comment.write(new byte[]{(byte) 40000, (byte) (40000 >> 8)});
        comment.write(ZipUtil.endOfCentralDirMagic);
        assertTrue(channel.equals(read(apk(new byte[40], comment.toByteArray()))));
    }
}
