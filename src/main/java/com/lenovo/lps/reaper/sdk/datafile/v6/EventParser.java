package com.lenovo.lps.reaper.sdk.datafile.v6;

import com.lenovo.lps.reaper.sdk.p.DataFileStorage;
import com.lenovo.lps.reaper.sdk.p.DataParser;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Reads another app's db6 data file: an int count of the records already reported, an int count of
 * the records written, then the records from byte 8 in slots as DataParser's. parse takes at most
 * the configured number of the records not yet reported; markReported counts them as reported in
 * the file.
 */
public class EventParser {
    public EventParserConfig config;
    public DataFileStorage storage;
    public int reported;
    public int written;
    public String[] events = new String[0];

    public void setConfig(EventParserConfig config) {
        this.config = config;
    }

    public void setStorage(DataFileStorage storage) {
        this.storage = storage;
    }

    public void parse() throws IOException {
        this.storage.reopen();
        ByteBuffer counts = ByteBuffer.allocate(8);
        this.storage.seek(0L);
        this.storage.readInto(counts);
        if (counts.remaining() < 8) {
            return;
        }
        this.reported = counts.getInt();
        this.written = counts.getInt();
        // Clamped to 0 when reported is above written, and to maxEvents: reported 10, written 25,
        // maxEvents 10 gives 10 records from slot 10.
        this.events = new String[Math.max(0, Math.min(getEventCount(), this.config.maxEvents))];
        for (int i = 0; i < this.events.length; i++) {
            // Record i sits at 8 + (reported + i) * RECORD_SIZE; the long cast keeps large offsets
            // from overflowing int.
            this.events[i] = DataParser.readRecord(this.storage, 8L + (long) (this.reported + i) * DataParser.RECORD_SIZE);
        }
    }

    /** The records not yet reported. */
    public int getEventCount() {
        return this.written - this.reported;
    }

    public String[] getEvents() {
        return this.events;
    }

    public void markReported(int count) throws IOException {
        // A zero or negative count changes nothing in memory or in the file.
        if (count <= 0) {
            return;
        }
        this.reported += count;
        // Only the first int, the reported count, is rewritten; the written count is left to the
        // app that writes the file.
        ByteBuffer buffer = ByteBuffer.allocate(4).putInt(this.reported);
        ((Buffer) buffer).flip();
        this.storage.seek(0L);
        this.storage.write(buffer);
        // Synced before returning so the new reported count is on disk.
        this.storage.sync();
    }
}
