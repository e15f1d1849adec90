/*
 * Reads up to three identifier strings embedded in the installed package file and caches them in
 * static state for later calls. The first call parses the signing block through ApkSigningUtil,
 * looks up three integer keys and decodes each value as UTF-8. If the first two ids come out
 * empty, the first slot is filled from the archive's trailing comment, found with ZipUtil. The
 * third id is then trimmed, and the volatile flag marks the cache as filled so later calls skip
 * all file access.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public class ApkIdentifierReader {
    public static volatile boolean initialized;
    /**
     * Starts as three nulls, which TextUtils.isEmpty treats as empty; the first call replaces or
     * fills this array and later calls only read it.
     */
    public static String[] cachedIds = new String[3];

    public ApkIdentifierReader() {
    }

    /**
     * Returns cachedIds[0] if it is non-empty, otherwise cachedIds[1], otherwise "". Calls run one
     * at a time, so only the first call reads and trims the ids; later calls get its cache.
     */
    public static synchronized String readApkIdentifier(Context context) {
        if (!initialized) {
            // Keys looked up in the parsed signing-block values; the value for index i of this
            // array fills slot i of the id array.
            int[] idCodes = new int[]{-1721342362, 1903654775, 1903654776};
            RandomAccessFile rFile = null;
            Map<Integer, ByteBuffer> valueMap = null;
            String sourceDir = null;

            try {
                ApplicationInfo appInfo = context.getApplicationInfo();
                if (appInfo != null) {
                    sourceDir = appInfo.sourceDir;
                }
            } catch (Throwable t) {
                sourceDir = null;
            }

            // An empty or missing sourceDir resets the cache but does not return early. The File
            // constructor below is then reached with an empty path, which no file has.
            if (TextUtils.isEmpty(sourceDir)) {
                cachedIds = new String[]{"", "", ""};
                sourceDir = "";
            }

            File apkFile = new File(sourceDir);
            FileChannel fCh = null;

            try {
                rFile = new RandomAccessFile(apkFile, "r");
                fCh = rFile.getChannel();
                // Any IO or signing-block failure leaves valueMap null, so the ids below fall back
                // to whatever the cache already holds.
                valueMap = ApkSigningUtil.parseIdValues(ApkSigningUtil.findSigningBlock(fCh).first);
            } catch (IOException ignored) {
            } catch (ApkSigningException ignored) {
            } finally {
                if (fCh != null) {
                    try {
                        fCh.close();
                    } catch (IOException ignored) {
                    }
                }

                if (rFile != null) {
                    try {
                        rFile.close();
                    } catch (IOException ignored) {
                    }
                }

            }

            byte[][] idBytes = null;
            if (valueMap != null) {
                idBytes = new byte[3][];

                for(int i = 0; i < 3; ++i) {
                    ByteBuffer id = valueMap.get(idCodes[i]);
                    if (id != null) {
                        // The copy runs from arrayOffset plus position to arrayOffset plus limit,
                        // so only the buffer's window is taken even when it is a slice of a larger
                        // array; e.g. offset 10, position 2, limit 6 copies backing bytes 12 to
                        // 15.
                        int backed = id.arrayOffset();
                        idBytes[i] = Arrays.copyOfRange(id.array(), backed + id.position(), backed + id.limit());
                    }
                }
            }

            String[] ids = null;
            if (idBytes != null) {
                ids = new String[3];

                for(int i = 0; i < 3; ++i) {
                    try {
                        if (idBytes[i] != null) {
                            ids[i] = new String(idBytes[i], "UTF-8");
                        } else {
                            // A key absent from the map becomes an empty string rather than null.
                            ids[i] = "";
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }

            if (ids == null) {
                ids = cachedIds;
            }

            // From here ids and cachedIds are the same array, so both names in the next check read
            // one set of values; the comment fallback runs only when slots 0 and 1 are both empty.
            cachedIds = ids;
            if (ids.length >= 2 && TextUtils.isEmpty(ids[0]) && TextUtils.isEmpty(cachedIds[1])) {
                // fall back to the zip comment at the end of the apk
                RandomAccessFile commentFile = null;
                String comment = null;

                try {
                    commentFile = new RandomAccessFile(apkFile, "r");
                    long fileLength = commentFile.length();
                    byte[] eocdMagic = ZipUtil.endOfCentralDirMagic;
                    byte[] chunk = new byte[eocdMagic.length];
                    // Reads the last bytes of the file, as many as the magic array holds, and goes
                    // on only if ZipUtil accepts them.
                    long pos = fileLength - (long)eocdMagic.length;
                    commentFile.seek(pos);
                    commentFile.readFully(chunk);
                    if (ZipUtil.isEndOfCentralDir(chunk)) {
                        // Steps back two bytes so the comment length is read just before that
                        // final chunk; the comment itself is then read from the commentLen bytes
                        // ending at this same position.
                        --pos;
                        --pos;
                        commentFile.seek(pos);
                        // Masking keeps the low 16 bits as an unsigned value, so a returned -2
                        // becomes 65534 instead of a negative length.
                        int commentLen = ZipUtil.readCommentLength(commentFile) & 0xFFFF;
                        // A zero length gives an empty comment.
                        if (commentLen > 0) {
                            commentFile.seek(pos - (long)commentLen);
                            byte[] bytes = new byte[commentLen];
                            commentFile.readFully(bytes);
                            comment = new String(bytes, "UTF-8");
                        } else {
                            comment = "";
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (commentFile != null) {
                        try {
                            commentFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // A failed read or an ending ZipUtil does not accept leaves comment null, which
                // stores an empty string.
                cachedIds[0] = comment == null ? "" : comment;
            }

            // The third id loses two characters from each end; e.g. "ab1234cd" becomes "1234",
            // while any value of four characters or fewer becomes empty.
            if (cachedIds.length >= 3 && !TextUtils.isEmpty(cachedIds[2])) {
                int length = cachedIds[2].length();
                if (length > 4) {
                    cachedIds[2] = cachedIds[2].substring(2, length - 2);
                } else {
                    cachedIds[2] = "";
                }
            }

            // Set only after every step, so a call that throws earlier leaves the next call to
            // repeat the whole read.
            initialized = true;
        }

        return !TextUtils.isEmpty(cachedIds[0])?cachedIds[0]:(!TextUtils.isEmpty(cachedIds[1])?cachedIds[1]:"");
    }
}
