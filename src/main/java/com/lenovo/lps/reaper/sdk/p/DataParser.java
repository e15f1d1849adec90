package com.lenovo.lps.reaper.sdk.p;

import com.lenovo.lps.reaper.sdk.util.EventLevel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads another app's db14 data file: the StorageHeader in its first 4096 bytes, then one slot of
 * RECORD_SIZE bytes per ring position (slot n at 4096 + n * RECORD_SIZE), each an int byte length
 * and that much UTF-8 text. A level's records run from its read position to its write end;
 * markReported moves the read position on and writes the header back.
 */
public class DataParser {
    /**
     * Records start here: slot 3 is at 4096 + 3 * 1024 = 7168.
     */
    public static final int HEADER_SIZE = 4096;
    public static final int RECORD_SIZE = 1024;
    public StorageHeader header;
    public DataFileStorage storage;

    public void setHeader(StorageHeader header) {
        this.header = header;
    }

    public void setStorage(DataFileStorage storage) {
        this.storage = storage;
    }

    /** Opens the file and reads its header; a file without the magic reads as empty. */
    public void parse() throws IOException {
        this.storage.reopen();
        // Seek to 0 first: the header always occupies the first HEADER_SIZE bytes, whatever was
        // read before.
        this.storage.seek(0L);
        this.storage.readInto(this.header.buffer);
        this.header.readHeader(this.header.buffer);
    }

    /** The level's records not yet reported, oldest first. */
    public String[] getData(EventLevel level) throws IOException {
        String[] data = new String[this.header.availableCount(level)];
        int slot = this.header.getPosition(level);
        for (int i = 0; i < data.length; i++) {
            // The long cast keeps slot * RECORD_SIZE from overflowing int.
            data[i] = readRecord(this.storage, HEADER_SIZE + (long) slot * RECORD_SIZE);
            slot = this.header.nextSlot(level, slot);
        }
        return data;
    }

    public void markReported(int count, EventLevel level) throws IOException {
        for (int i = 0; i < count; i++) {
            this.header.advance(level);
        }
        // The header is written back once, after all advances, at offset 0; sync forces it to disk
        // so the read position survives a restart.
        this.storage.seek(0L);
        this.storage.write(this.header.serialize());
        this.storage.sync();
    }

    public int getRemaining(EventLevel level) {
        return this.header.availableCount(level);
    }

    /** The text of the record slot at offset. */
    public static String readRecord(DataFileStorage storage, long offset) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(RECORD_SIZE);
        storage.seek(offset);
        storage.readInto(buffer);
        // The length is read big-endian, ByteBuffer's default; a length above RECORD_SIZE - 4 =
        // 1020 throws BufferUnderflowException.
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
