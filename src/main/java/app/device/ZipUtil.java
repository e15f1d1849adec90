package app.device;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The channel trailer that may end an APK's ZIP comment: [channel][u16 length, little endian]
 * [endOfCentralDirMagic].
 */
public class ZipUtil {
    /**
     * The trailer's last 13 ASCII bytes must equal these.
     */
    public static byte[] endOfCentralDirMagic = "$apk_channel$".getBytes(StandardCharsets.US_ASCII);

    public static boolean isEndOfCentralDir(byte[] bytes) {
        return Arrays.equals(bytes, endOfCentralDirMagic);
    }

    /**
     * Reads the two-byte little-endian length at the file's current position.
     */
    public static short readCommentLength(RandomAccessFile file) throws IOException {
        // readShort is big-endian, so the bytes are swapped; 0x05 0x00 gives 5. A length above
        // 32767 comes back negative.
        return Short.reverseBytes(file.readShort());
    }
}
