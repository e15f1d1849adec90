package com.lenovo.lsf.account.qrcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The QR scanner's camera: opens it on the preview surface, hands single preview frames to the
 * decode handler, and gives the scan frame, a centred square of the screen (null while the camera
 * is closed).
 */
public final class CameraManager implements Camera.PreviewCallback {

    /**
     * Set once by init; get answers null before init.
     */
    public static CameraManager cameraManager;

    public final Context context;
    public Camera camera;
    public int previewWidth;
    public int previewHeight;
    public Rect framingRect;
    public Handler previewHandler;
    public int previewMessage;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * A second init keeps the first instance and its context.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open takes the first back-facing camera and answers null when there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
            camera.setPreviewDisplay(holder);
            // The preview size is read once at open and is what every frame message reports as its
            // size.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Clearing framingRect with the camera makes buildLuminanceSource answer null, so a
            // late decode just returns.
            framingRect = null;
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        // Cleared before stopping, so a frame already in flight is dropped in onPreviewFrame.
        previewHandler = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** The next preview frame goes to handler as message (arg1, arg2: its width and height). */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null) {
            previewHandler = handler;
            previewMessage = message;
            // One-shot: one frame, then the callback is removed, so each decode must ask for the
            // next.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler handler = previewHandler;
        if (handler != null) {
            // Cleared before sending, so one request yields at most one message.
            previewHandler = null;
            handler.obtainMessage(previewMessage, previewWidth, previewHeight, data).sendToTarget();
        }
    }

    /** The scan frame on screen: a centred square of 5/8 of the shorter side. */
    public Rect getFramingRect() {
        // Computed once and kept until closeDriver; later screen changes don't recompute it while
        // open.
        if (framingRect == null && camera != null) {
            DisplayMetrics screen = context.getResources().getDisplayMetrics();
            // Example: a 1080x1920 screen gives side 675, left (1080-675)/2 = 202, top
            // (1920-675)/2 = 622.
            int side = Math.min(screen.widthPixels, screen.heightPixels) * 5 / 8;
            int left = (screen.widthPixels - side) / 2;
            int top = (screen.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The scan frame's part of a preview frame (NV21), scaled from the screen to the preview. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect frame = getFramingRect();
        if (frame == null) {
            return null;
        }
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // Multiply before divide to keep precision. Example: frame (202,622,877,1297), preview
        // 1920x1080, screen 1080x1920 gives left 359, top 349, right 1559, bottom 729.
        int left = frame.left * width / screen.widthPixels;
        int top = frame.top * height / screen.heightPixels;
        int right = frame.right * width / screen.widthPixels;
        int bottom = frame.bottom * height / screen.heightPixels;
        // false means no horizontal flip. The crop must lie inside width x height or the
        // constructor throws.
        return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top, false);
    }
}
