package com.cocos.game.PaddleLite;

import paddleocr.OcrLibrary;

/**
 * The OCR predictor: holds one handle of the OCR library (det, cls and rec models) from init until
 * release.
 */
public class Native {
    private long nativePointer = 0;

    public boolean init(String detModelPath, String clsModelPath, String recModelPath, String configPath,
            String labelPath, int cpuThreadNum, String cpuPowerMode) {
        // Frees the handle of an earlier init first, so a second init does not leak it; after a
        // failed init the handle stays 0.
        release();
        nativePointer = OcrLibrary.init(detModelPath, clsModelPath, recModelPath, configPath, labelPath,
                cpuThreadNum, cpuPowerMode);
        return nativePointer != 0;
    }

    /**
     * The text found in a base64 image; "" before a successful init.
     */
    public String processImg(String imageBase64) {
        if (nativePointer == 0) {
            return "";
        }
        return OcrLibrary.forward(nativePointer, imageBase64);
    }

    public void release() {
        if (nativePointer != 0) {
            OcrLibrary.release(nativePointer);
            // Zeroing the handle makes a second release, or processImg after release, do nothing
            // instead of using a freed handle.
            nativePointer = 0;
        }
    }
}
