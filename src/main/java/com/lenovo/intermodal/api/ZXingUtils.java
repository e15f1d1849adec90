/*
 * Turns text into a QR code bitmap and can overlay a centered logo on it. createQRImage encodes
 * the text with ZXing's QRCodeWriter and passes the BitMatrix to deleteWhite to cut away the blank
 * border. It then paints each remaining bit as an opaque black or white ARGB_8888 pixel. addLogo
 * takes such a bitmap and draws a logo, scaled to one fifth of its width, over the middle.
 */
package com.lenovo.intermodal.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class ZXingUtils {

    /**
     * 把白边删除,返回按编码区域裁剪后的BitMatrix
     *
     * @param matrix 原始BitMatrix
     * @return BitMatrix
     */
    public static BitMatrix deleteWhite(BitMatrix matrix) {
        //获取编码区域的位置和尺寸
        int[] rec = matrix.getEnclosingRectangle();
        /**rec[0]   left文本距左
         * rec[1]   top文本距上
         * rec[2]   width 文本宽
         * rec[3]   height  文本高*/
        int resWidth = rec[2];
        int resHeight = rec[3];
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();

        // Copies the enclosing rectangle to the origin, so result bit (i, j) is source bit (i +
        // left, j + top); if set bits span rows and columns 20 to 279, rec is {20, 20, 260, 260}
        // and the result is 260 by 260.
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }


    /**
     * 生成二维码图
     *
     * @param url     二维码URL
     * @param sizeW   二维码大小W
     * @param sizeH   二维码大小H
     * @return 二维码图片，内容为空时返回null
     */
    public static Bitmap createQRImage(String url,final int sizeW,final int sizeH) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, sizeW, sizeH,hints);
            // The encoder pads the code with a quiet zone to fill sizeW by sizeH, and cropping
            // removes it, so the returned bitmap can be smaller than requested.
            BitMatrix croppedMatrix = deleteWhite(matrix);

            int width = croppedMatrix.getWidth();
            int height = croppedMatrix.getHeight();
            //生成二维码图片的格式  ARGB_8888
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (croppedMatrix.get(x, y)) {
                        // Row-major index: pixel (x, y) sits at y * width + x, matching the stride
                        // width passed to setPixels.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //创建图片       宽  高  Config参数
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //设置像素
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加logo
     *
     * @param qrBitmap 二维码图片
     * @param logoBmp  logo图片
     * @return Bitmap
     */
    public static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBmp) {
        // A missing QR image yields null, while a missing logo returns the QR bitmap itself
        // unchanged; zero sizes below follow the same rule.
        if (qrBitmap == null) {
            return null;
        } else if (logoBmp == null) {
            return qrBitmap;
        }
        //获取二维码大小
        int qrBitMapWidth = qrBitmap.getWidth();
        int qrBitMapHeight = qrBitmap.getHeight();
        //logo大小
        int logoBitmapWidth = logoBmp.getWidth();
        int logoBitmapHeight = logoBmp.getHeight();
        if (qrBitMapWidth == 0 || qrBitMapHeight == 0) {
            return null;
        }
        if (logoBitmapWidth == 0 || logoBitmapHeight == 0) {
            return qrBitmap;
        }
        //logo缩放到二维码图片宽度的5分之一
        float scaleSize = qrBitMapWidth * 1.0f / 5 / logoBitmapWidth;
        Bitmap targetBmp = Bitmap.createBitmap(qrBitMapWidth, qrBitMapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(targetBmp);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // The scale pivots on the image center, and the logo's own center is placed there, so
            // it stays centered: a 200 by 200 logo on a 500 by 500 image spans 150 to 350, which
            // 0.5 maps to 200 to 300.
            canvas.scale(scaleSize, scaleSize, qrBitMapWidth / 2, qrBitMapHeight / 2);
            canvas.drawBitmap(logoBmp, (qrBitMapWidth - logoBitmapWidth) / 2, (qrBitMapHeight - logoBitmapHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            targetBmp = null;
            e.getStackTrace();
        }
        return targetBmp;
    }
}
