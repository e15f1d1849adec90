package com.lenovo.lsf.account.capture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lenovo.lsf.account.qrcode.camera.CameraManager;
import com.lenovo.lsf.account.qrcode.ui.CaptureActivity;

import java.util.Hashtable;

/**
 * Runs on the decode thread: reads each preview frame it is given with ZXing and hands a code that
 * was found to the activity; a frame without a code asks the camera for the next one.
 */
public final class CaptureHandler extends Handler
{
    public static final int DECODE = 1;
    public static final int QUIT = 2;

    public final CaptureActivity activity;
    public final MultiFormatReader reader;

    /**
     * Handler binds to the creating thread's Looper, so this must be built on the decode thread.
     */
    public CaptureHandler(CaptureActivity activity, Hashtable hints)
    {
        this.activity = activity;
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message)
    {
        if (message.what == DECODE)
        {
            // obj, arg1 and arg2 are the frame bytes, width and height as
            // CameraManager.onPreviewFrame sends them.
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
        else if (message.what == QUIT)
        {
            // Ends the decode thread's loop; messages still queued are dropped, not handled.
            Looper.myLooper().quit();
        }
    }

    public void decode(byte[] data, int width, int height)
    {
        LuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        if (source == null)
        {
            return; // the camera was closed meanwhile
        }
        Result result = null;
        try
        {
            // decodeWithState keeps the hints set in the constructor instead of setting them per
            // frame.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        }
        catch (ReaderException notFound)
        {
            // no code in this frame
        }
        finally
        {
            // Reset after every attempt, hit or miss, so no state carries into the next frame.
            reader.reset();
        }
        if (result == null)
        {
            // No code found: ask for exactly one more frame. This loop runs until a hit or until
            // the camera closes.
            CameraManager.get().requestPreviewFrame(this, DECODE);
            return;
        }
        final Result found = result;
        // After a hit no further frame is requested, so scanning pauses until someone asks again.
        // handleDecode runs on the UI thread.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                activity.handleDecode(found);
            }
        });
    }
}
