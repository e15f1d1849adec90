/*
 * Plain stand-in for the OCR native library behind com.cocos.game.PaddleLite.Native (Paddle-Lite
 * with the PP-OCR det/cls/rec models, a device .so that can't be had here). init checks that the
 * model, config and label files are there and reads the config and labels; forward, having no real
 * model, finds no text in an image. A handle of 0 is a failed init.
 */
package paddleocr;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public class OcrLibrary {

    private static final Set<Long> handles = new HashSet<>();
    private static long next = 1;

    public static synchronized long init(String det, String cls, String rec, String config, String label,
            int threads, String powerMode) {
        try {
            for (String model : new String[]{det, cls, rec}) {
                if (new File(model).length() == 0) {
                    return 0;
                }
            }
            if (Files.readAllLines(new File(config).toPath()).isEmpty()) {
                return 0;
            }
            if (Files.readAllLines(new File(label).toPath()).isEmpty() || threads < 1) {
                return 0;
            }
            handles.add(next);
            return next++;
        } catch (IOException e) {
            return 0;
        }
    }

    public static synchronized String forward(long handle, String imageBase64) {
        if (!handles.contains(handle)) {
            throw new IllegalStateException("OCR handle " + handle + " is not initialised");
        }
        return "";
    }

    public static synchronized void release(long handle) {
        handles.remove(handle);
    }
}
