package app.device;

import api.Logger;

import java.util.Collections;

public class HexUtils {
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Converts bytes to a lowercase hex string.
     *
     * @param data bytes to convert
     * @return hex string, or null when data is null
     */
    public static String toHex(byte[] data) {
        // Null input is logged and returns null instead of throwing.
        if (data == null) {
            Logger.getInstance()
                    .warn(Collections.singletonList("DigestUtils"), "bytes is null");
            return null;
        }
        int len = data.length;
        // start is fixed at 0, so this bounds check can never fail here.
        int start = 0;

        if ((start + len) > data.length)
            throw new IndexOutOfBoundsException();

        // Each byte becomes two characters; for example 3 bytes give a 6-character string.
        char[] hexChars = new char[len * 2];
        int index = 0;
        for (int i = 0; i < len; i++) {
            // The mask turns a signed byte such as -1 into 255, so the digit lookup never uses a
            // negative index.
            int bt = data[start + i] & 0xFF;
            // The high nibble comes first, for example 0xAB gives "ab".
            hexChars[index++] = HEX_DIGITS[bt >> 4];
            hexChars[index++] = HEX_DIGITS[bt & 0xF];
        }

        return new String(hexChars, 0, hexChars.length);
    }
}
