/*
 * Runs barcode decoding on its own looper thread. The constructor builds the decoding hints; run
 * prepares a looper, creates a CaptureHandler from the activity and those hints, then releases the
 * latch. getHandler waits on that latch, so other threads receive the handler only once it exists.
 */
package com.lenovo.lsf.account.capture;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.lenovo.lsf.account.qrcode.ui.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread
{
    public final CaptureActivity activity;
    public final Hashtable decodeHints;
    public Handler handler;
    public final CountDownLatch readyLatch;
    public DecodeThread(CaptureActivity captureactivity, Vector decodeFormats, String characterSet, ResultPointCallback resultpointcallback)
    {
        activity = captureactivity;
        readyLatch = new CountDownLatch(1);
        decodeHints = new Hashtable(3);
        // With no formats requested, the thread decodes one-dimensional, QR and Data Matrix
        // formats together.
        if (decodeFormats == null || decodeFormats.isEmpty())
        {
            decodeFormats = new Vector();
            decodeFormats.addAll(BarcodeFormats.ONE_D_FORMATS);
            decodeFormats.addAll(BarcodeFormats.QR_FORMATS);
            decodeFormats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
        }
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null)
            decodeHints.put(DecodeHintType.CHARACTER_SET, characterSet);
        decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultpointcallback);
    }

    // blocks until the decoding looper has started
    public Handler getHandler()
    {
        try
        {
            readyLatch.await();
        }
        catch (InterruptedException interruptedexception)
        {
            // Restores the interrupt flag; the returned handler may then still be null if run has
            // not yet counted down.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run()
    {
        Looper.prepare();
        handler = new CaptureHandler(activity, decodeHints);
        // Counting down only after the handler is assigned keeps getHandler from returning null in
        // the normal case.
        readyLatch.countDown();
        // Blocks until the looper quits, so the log line after it runs only then.
        Looper.loop();
        Log.d("DecodeHandler", "DecodeThread run end");
    }
}
