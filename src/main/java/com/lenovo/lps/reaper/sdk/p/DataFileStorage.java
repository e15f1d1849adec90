/*
 * Wraps one data file opened read-write through a RandomAccessFile and its FileChannel. reopen
 * must run before sync, seek, readInto or write, because the channel is null until then; it closes
 * any earlier channel and file, pausing 20 ms after each close, and opens them again. readInto and
 * write both work from the channel position that seek sets.
 */
package com.lenovo.lps.reaper.sdk.p;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class DataFileStorage
{
  public RandomAccessFile randomAccessFile;
  public String filePath;
  public FileChannel fileChannel;
  public boolean ready;

  public void reopen()
  {
    try
    {
      // Close errors are swallowed so the file is still reopened afterward.
      if (this.fileChannel != null)
        try {
          this.fileChannel.close();
          SystemClock.sleep(20L);
        }
        catch (IOException e)
        {
        }
      if (this.randomAccessFile != null) {
        try {
          this.randomAccessFile.close();
          SystemClock.sleep(20L);
        }
        catch (IOException e) {
        }
      }
      // Mode "rw" creates the file if it does not exist yet.
      this.randomAccessFile = new RandomAccessFile(new File(this.filePath), "rw");
      this.fileChannel = this.randomAccessFile.getChannel();
    }
    catch (IOException e)
    {
      Log.e("FileStorage", new StringBuilder("Error to Close or Create DataFile. ").append(e.getMessage()).toString());
    }
    this.ready = true;
  }

  public DataFileStorage(String filePath)
  {
    this.filePath = filePath;
  }

  public void sync()
    throws IOException
  {
    // force(true) pushes both file content and metadata to the storage device.
    this.fileChannel.force(true);
  }

  public void seek(Long position)
    throws IOException
  {
    this.fileChannel.position(position.longValue());
  }

  public void readInto(ByteBuffer buffer)
    throws IOException
  {
    ((Buffer) buffer).clear();

    // One read may fill less than the buffer; at end of file it reads nothing, and the flip then
    // leaves an empty buffer.
    this.fileChannel.read(buffer);

    ((Buffer) buffer).flip();
  }

  public int write(ByteBuffer buffer)
    throws IOException
  {
    // Writes start at the channel's current position and advance it by the returned byte count.
    return this.fileChannel.write(buffer);
  }
}
