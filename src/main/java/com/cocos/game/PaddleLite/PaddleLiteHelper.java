/*
 * Wraps an OCR predictor: init resolves five asset names (label list, config, and the detection,
 * classification and recognition models) to absolute paths under the app's files directory and
 * passes them, with the thread count and power mode, to one predictor. processImg hands a base64
 * image string to that predictor and returns its string result, and release frees it.
 */
package com.cocos.game.PaddleLite;

import android.content.Context;

import com.cocos.game.PaddleLite.common.Utils;

import java.io.File;
import java.io.IOException;

public class PaddleLiteHelper {
    // 模型文件名（位于 assets 目录）
    protected String detModelPath = "ch_PP-OCRv4_det_infer_nb_1.nb";
    protected String recModelPath = "ch_PP-OCRv4_rec_v1_nb_10.nb";
    protected String clsModelPath = "ch_ppocr_mobile_v2.0_cls_infer_nb.nb";

    // 其他可选参数
    protected String labelPath = "ppocr_keys_v1.txt";
    protected String configPath = "config.txt";

    // 预测时的参数：线程数与 CPU 功耗模式
    protected int cpuThreadNum = 1;
    /**
     * Passed unchanged to the predictor together with cpuThreadNum.
     */
    protected String cpuPowerMode = "LITE_POWER_NO_BIND";

    // 初始化需要上下文数据
    Context context = null;

    /**
     * Any Throwable during copying or predictor setup is printed and thrown on to the caller.
     */
    public void init(Context context) throws IOException {
        this.context = context;
        try {
            // 先将 assets 中的文件复制到应用文件目录，再把其绝对路径传给 predictor
            Utils.copyAssets(context, this.labelPath);
            // Each path is built from the same name just passed to copyAssets, so renaming a field
            // changes both the asset looked up and the file handed on.
            String label_path = new File(this.context.getFilesDir(), this.labelPath).getAbsolutePath();
            Utils.copyAssets(this.context, this.configPath);
            String config_path = new File(this.context.getFilesDir(), this.configPath).getAbsolutePath();
            Utils.copyAssets(this.context, this.detModelPath);
            String det_model_path = new File(this.context.getFilesDir(), this.detModelPath).getAbsolutePath();
            Utils.copyAssets(this.context, this.clsModelPath);
            String cls_model_path = new File(this.context.getFilesDir(), this.clsModelPath).getAbsolutePath();
            Utils.copyAssets(this.context, this.recModelPath);
            String rec_model_path = new File(this.context.getFilesDir(), this.recModelPath).getAbsolutePath();

            // 将模型路径、参数等传入 OCR Predictor 初始化
            this.predictor.init(det_model_path, cls_model_path, rec_model_path, config_path, label_path, this.cpuThreadNum, this.cpuPowerMode);
        } catch (Throwable e) {
            e.printStackTrace();
            // Rethrowing the same object means the caller still sees the original failure after it
            // is logged.
            throw e;
        }
    }

    public String processImg(String imageBase64) {
        return this.predictor.processImg(imageBase64);
    }

    public void release(){
        // This check only matters if the package-visible field has been set to null, since it is
        // created with the helper.
        if (this.predictor != null) {
            this.predictor.release();
        }
    }

    /**
     * The predictor is created with the helper, so init configures this same instance.
     */
    Native predictor = new Native();
}
