/*
 * Runs the QR screen's path from camera to server. onResume or the surface callback opens the
 * camera and starts a decode thread fed with preview frames, and onPause stops that thread and the
 * camera. hasSurface decides whether onResume opens the camera itself or waits for surfaceCreated.
 * Two QrLoginTask runs share the scanned text in values: the first, with no argument, reports the
 * scan and on success shows the confirm dialog; its buttons start the second run with state "1" or
 * "0". Any other outcome shows a toast when there is text, then closes the screen.
 */
package com.lenovo.lsf.account.qrcode.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.lenovo.lsf.account.capture.CaptureHandler;
import com.lenovo.lsf.account.capture.DecodeThread;
import com.lenovo.lsf.account.capture.FinishTimeout;
import com.lenovo.lsf.account.qrcode.camera.CameraManager;
import com.lenovo.lsf.account.qrcode.view.ViewfinderResultPointCallback;
import com.lenovo.lsf.account.qrcode.view.ViewfinderView;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.ui.ResJSON;
import com.lenovo.lsf.lenovoid.userauth.NormalUserAuth;

/**
 * QR login: the camera preview under the viewfinder; the decode thread reads its frames, and the
 * code found is the web login's values: loginByQRCode tells the server it was scanned by the
 * signed-in account, then the user confirms (loginByQRState state 1) or cancels (state 0) the web
 * sign-in. The screen closes itself after 300 s without a result.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    public ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists; it is set in surfaceCreated and cleared in
     * surfaceDestroyed.
     */
    public boolean hasSurface;
    public DecodeThread decodeThread;
    public FinishTimeout finishTimeout;
    /**
     * The scanned text, kept so that the later confirm or cancel run sends the same values as the
     * scan run.
     */
    public String values;
    /**
     * Stays non-null after the first decode, so handleDecode ignores any further codes, even while
     * confirm replaces it.
     */
    public QrLoginTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraManager.init(getApplication());
        setContentView(ResourceHelper.getIdentifier(this, "layout", "activity_capture"));
        viewfinderView = (ViewfinderView) findViewById(ResourceHelper.getIdentifier(this, "id", "viewfinder_view"));
        finishTimeout = new FinishTimeout(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder holder = surfaceView().getHolder();
        // A surface that outlived the pause fires no new surfaceCreated, so the camera must be
        // opened here; otherwise opening waits for the callback.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (decodeThread != null) {
            Message.obtain(decodeThread.getHandler(), CaptureHandler.QUIT).sendToTarget();
            try {
                // Waits at most 500 ms for the decode thread to quit, then stops the camera
                // whether or not the thread has finished.
                decodeThread.join(500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Cleared so a repeated onPause sends no second QUIT; the next initCamera creates a
            // fresh thread.
            decodeThread = null;
        }
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
        // When the surface exists, the callback stays registered so that surfaceDestroyed can
        // still clear hasSurface.
        if (!hasSurface) {
            surfaceView().getHolder().removeCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        finishTimeout.release();
        super.onDestroy();
    }

    public SurfaceView surfaceView() {
        return (SurfaceView) findViewById(ResourceHelper.getIdentifier(this, "id", "preview_view"));
    }

    public void initCamera(SurfaceHolder holder) {
        try {
            // On any exception the screen toasts and closes before a decode thread exists, so
            // onPause then finds decodeThread null.
            CameraManager.get().openDriver(holder);
        } catch (Exception e) {
            Toast.makeText(this, ResourceHelper.getIdentifier(this, "string", "camera_failure"), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        decodeThread = new DecodeThread(this, null, null, new ViewfinderResultPointCallback(viewfinderView));
        decodeThread.start();
        CameraManager.get().startPreview();
        // The thread is started before its handler receives frames, and the preview is running
        // before a frame is requested; each frame goes to the decode handler as DECODE.
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), CaptureHandler.DECODE);
        viewfinderView.invalidate();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the callback fires again while the surface
        // already exists.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /** A code was read (on the main thread); the decode thread reads no further frames. */
    public void handleDecode(Result result) {
        finishTimeout.resetTimer();
        if (task == null) {
            values = result.getText();
            task = new QrLoginTask();
            task.execute();
        }
    }

    public void confirm(String state) {
        task = new QrLoginTask();
        task.execute(state);
    }

    /** execute(): the code was scanned; execute(state): the web sign-in confirmed or cancelled. */
    public class QrLoginTask extends AsyncTask<String, Void, String> {
        public String state;

        /** Null when the server took it, else the error code. */
        @Override
        public String doInBackground(String... params) {
            // With nobody signed in, both kinds of run fail with USS-C0202, which onPostExecute
            // shows as qr_tgt_error.
            String account = NormalUserAuth.getUserName(CaptureActivity.this);
            if (account == null) {
                return "USS-C0202";
            }
            // No argument means the scan run; loginByQRCode already returns null or the error
            // code.
            if (params.length == 0) {
                return LenovoIdServerApi.loginByQRCode(CaptureActivity.this, values, account);
            }
            // Set only by the confirm run; the scan run leaves it null, which is how onPostExecute
            // chooses the dialog.
            state = params[0];
            int code = LenovoIdServerApi.loginByQRState(CaptureActivity.this, values, account, state);
            // A nonzero int code becomes its text, so 7 becomes "7" and is looked up by ResJSON.
            return code == 0 ? null : String.valueOf(code);
        }

        @Override
        public void onPostExecute(String error) {
            // A scan that the server accepted (state null, error null) shows the dialog; it is not
            // cancelable, so the user must press one of its two buttons.
            if (state == null && error == null) {
                new AlertDialog.Builder(CaptureActivity.this)
                        .setMessage(ResourceHelper.getIdentifier(CaptureActivity.this, "string", "weblogin"))
                        .setPositiveButton(ResourceHelper.getIdentifier(CaptureActivity.this, "string", "weblogin_confirm"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirm("1");
                            }
                        })
                        .setNegativeButton(ResourceHelper.getIdentifier(CaptureActivity.this, "string", "weblogin_cancel"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirm("0");
                            }
                        })
                        .setCancelable(false)
                        .show();
                return;
            }
            String text;
            if (error == null) {
                // Only a confirmed sign-in ("1") shows the success toast; a cancel ("0") closes
                // the screen silently.
                text = "1".equals(state) ? getString(ResourceHelper.getIdentifier(CaptureActivity.this, "string", "login_common_loginsuccess_toast")) : null;
            } else if (error.equals("USS-C0202")) {
                text = getString(ResourceHelper.getIdentifier(CaptureActivity.this, "string", "qr_tgt_error"));
            } else {
                text = ResJSON.getErrorText(CaptureActivity.this, error);
            }
            if (text != null) {
                Toast.makeText(CaptureActivity.this, text, Toast.LENGTH_SHORT).show();
            }
            // Every outcome except the dialog case closes the screen, including errors from the
            // scan run.
            finish();
        }
    }
}
