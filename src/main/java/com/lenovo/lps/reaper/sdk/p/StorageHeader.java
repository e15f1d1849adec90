/*
 * Keeps the header of a slot-based event file and converts it to and from bytes. Each EventLevel
 * owns a contiguous range of slots sized by ConfigManager's event counts: segmentBase holds each
 * range's first slot, segmentPosition the next slot to read, and segmentStart the point where
 * reading stops. serialize writes the magic chars, version 1 and all fields into one reused
 * buffer, and readHeader reads them back in the same order, resetting on a magic mismatch. The
 * constructor calls reset so the arrays exist before readHeader fills them.
 */
package com.lenovo.lps.reaper.sdk.p;

import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class StorageHeader
{
  /**
   * Each char is written with putChar, so these nine characters take 18 bytes at the front of the
   * header.
   */
  public static final char[] magic = "ReaperSDK".toCharArray();
  public long startTime;
  public int revision;
  public long endTime;
  public int[] segmentStart;
  public int[] segmentPosition;
  public int[] segmentBase;
  public int flushCount;
  /**
   * Shared by every serialize call; its capacity must hold the magic, the version, two ints per
   * level and the trailing fields.
   */
  public ByteBuffer buffer = ByteBuffer.allocate(DataParser.HEADER_SIZE);
  public long writeOffset = 0L;

  public long lastSavedTime;

  public boolean readHeader(ByteBuffer byteBuffer)
  {
    char[] h = new char[magic.length];

    // If the buffer runs out early, the remaining chars stay zero, so the text cannot match and
    // the header is reset.
    for (int i = 0; i < magic.length; ++i) {
      if (byteBuffer.hasRemaining()) {
        h[i] = byteBuffer.getChar();
      }
    }

    String header = new String(h);
    if ("ReaperSDK".equals(header))
    {
      int version = byteBuffer.getInt();

      // For any other version nothing more is read and fields keep their values, yet true is still
      // returned.
      if (version == 1) {
        // The level count comes from the current config, so the stored header must have been
        // written with the same number of levels.
        for (int i = 0; i < ConfigManager.getInstance().getEventNums().length; ++i) {
          this.segmentStart[i] = byteBuffer.getInt();
          this.segmentPosition[i] = byteBuffer.getInt();
        }
        this.writeOffset = byteBuffer.getLong();
        this.flushCount = byteBuffer.getInt();
        this.startTime = byteBuffer.getLong();
        this.endTime = byteBuffer.getLong();
        this.lastSavedTime = byteBuffer.getLong();
        this.revision = byteBuffer.getInt();
      }

      return true;
    }

    reset();

    return false;
  }

  // Returns the current read slot and moves it on, or -1 when the segment is empty.
  public int advance(EventLevel segment)
  {
    int position = -1;
    // Equal start and position means nothing is left to read in this segment.
    if (this.segmentStart[segment.ordinal()] != this.segmentPosition[segment.ordinal()])
    {
      position = this.segmentPosition[segment.ordinal()];
      this.segmentPosition[segment.ordinal()] = nextSlot(segment, this.segmentPosition[segment.ordinal()]);
    }

    return position;
  }

  // Slots wrap around within each segment's range.
  public int nextSlot(EventLevel segment, int current) {
    int position = current + 1;
    int[] eventsize = ConfigManager.getInstance().getEventNums();
    // Example: base 100 and size 50 give slots 100 to 149; current 149 makes 150, which wraps back
    // to 100.
    if (position >= this.segmentBase[segment.ordinal()] + eventsize[segment.ordinal()]) {
      position = this.segmentBase[segment.ordinal()];
    }
    return position;
  }

  public StorageHeader()
  {
    reset();
  }

  public ByteBuffer serialize() {
    ((Buffer) this.buffer).clear();

    for (char c : magic) {
      this.buffer.putChar(c);
    }

    // Version 1 is the only value readHeader parses the remaining fields for.
    this.buffer.putInt(1);

    for (int i = 0; i < ConfigManager.getInstance().getEventNums().length; ++i) {
      this.buffer.putInt(this.segmentStart[i]);
      this.buffer.putInt(this.segmentPosition[i]);
    }

    this.buffer.putLong(this.writeOffset);

    this.buffer.putInt(this.flushCount);

    this.buffer.putLong(this.startTime);

    this.buffer.putLong(this.endTime);

    this.buffer.putLong(this.lastSavedTime);

    this.buffer.putInt(this.revision);

    ((Buffer) this.buffer).flip();

    // After the flip, position is 0 and limit marks the written bytes, ready for a channel write;
    // the next serialize overwrites this same buffer.
    return this.buffer;
  }

  public void setRevision(int revision)
  {
    this.revision = revision;
  }

  public void setLastSavedTime(long lastSavedTime)
  {
    this.lastSavedTime = lastSavedTime;
  }

  public int availableCount(EventLevel segment) {
    int count = 0;
    int[] eventsize = ConfigManager.getInstance().getEventNums();
    // Example: start 120 and position 110 give 10 readable slots.
    if (this.segmentStart[segment.ordinal()] >= this.segmentPosition[segment.ordinal()])
      count = this.segmentStart[segment.ordinal()] - this.segmentPosition[segment.ordinal()];
    else {
      // Wrapped case: size 50, start 105, position 140 give 105 + 50 - 140 = 15, that is slots 140
      // to 149 plus 100 to 104.
      count = this.segmentStart[segment.ordinal()] + eventsize[segment.ordinal()] - this.segmentPosition[segment.ordinal()];
    }

    return count;
  }

  public long getLastSavedTime()
  {
    return this.lastSavedTime;
  }

  public void setFlushCount(int flushCount)
  {
    this.flushCount = flushCount;
  }

  public void setStartTime(long startTime)
  {
    this.startTime = startTime;
  }

  public int getPosition(EventLevel segment) {
    return this.segmentPosition[segment.ordinal()];
  }

  public int getRevision()
  {
    return this.revision;
  }

  public void setEndTime(long endTime)
  {
    this.endTime = endTime;
  }

  public int getFlushCount()
  {
    return this.flushCount;
  }

  public void reset()
  {
    this.writeOffset = 0L;
    int[] eventsize = ConfigManager.getInstance().getEventNums();
    // Example: counts {100, 50, 20} give starts and positions {0, 100, 150}, so every segment
    // begins empty.
    this.segmentStart = new int[eventsize.length];
    this.segmentPosition = new int[eventsize.length];
    this.segmentStart[0] = 0;
    this.segmentPosition[0] = this.segmentStart[0];
    for (int i = 1; i < eventsize.length; ++i) {
      this.segmentStart[i] = (this.segmentStart[(i - 1)] + eventsize[(i - 1)]);
      this.segmentPosition[i] = this.segmentStart[i];
    }
    // Bases are computed only on the first reset, so later resets keep the original slot
    // boundaries.
    if (this.segmentBase == null) {
      this.segmentBase = new int[eventsize.length];
      this.segmentBase[0] = 0;
      for (int i = 1; i < eventsize.length; ++i)
        this.segmentBase[i] = (this.segmentBase[(i - 1)] + eventsize[(i - 1)]);
    }
  }
}
