/*
 * Runs CommonUtils.selectPhoto and takePhoto, with and without the crop, through the script host.
 * Each call asks for storage permissions and starts the gallery (result 111), the camera (110) or
 * the crop (112). Host "result" lines answer those requests. The finished picture reaches the game
 * as one script holding a callback name, a file path and the picture in base64. arrived parses
 * that script and checks that the file and the base64 payload are the same size.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** selectPhoto / takePhoto, with and without the crop, answered by the device's gallery, camera and crop apps. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends GameTestBase {
    /**
     * The groups are the callback name, the file path and the base64 JPEG, in that order.
     */
    private static final Pattern ARRIVED = Pattern.compile("window\\['FMJava'\\]\\.(\\w+)\\('(.*)', '(.*)'\\)");

    /** The callback's name, the file it names, and the picture's size, checked against the base64 it carries. */
    private static String arrived() {
        Matcher m = ARRIVED.matcher(lastScript());
        assertTrue(lastScript(), m.matches());
        // Both the payload and the named file are decoded and their sizes compared, so the path
        // and the data must describe the same picture.
        byte[] jpeg = Base64.decode(m.group(3), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        Bitmap file = BitmapFactory.decodeFile(m.group(2));
        assertEquals(file.getWidth() + "x" + file.getHeight(), sent.getWidth() + "x" + sent.getHeight());
        return m.group(1) + " " + sent.getWidth() + "x" + sent.getHeight();
    }

    /** A 2x2 picture in the album, as content://media/external/images/media/1. */
    private void albumHoldsAPicture() throws Exception {
        // The first picture saved to the empty album gets row id 1, which the result lines below
        // point to.
        ImageSaveUtil.saveAlbum(host.top(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.JPEG, 90, true);
    }

    @Test
    public void pickedAndTakenPhotosArriveAsTheyAre() throws Exception {
        play();
        albumHoldsAPicture();
        call("com.cocos.game.CommonUtils selectPhoto '{\"needClip\":0,\"clipX\":0,\"clipY\":0}'");
        assertTrue(printed(), printed().contains("permissions granted: [android.permission.WRITE_EXTERNAL_STORAGE, android.permission.READ_EXTERNAL_STORAGE]"));
        assertTrue(printed(), printed().contains("android.intent.action.PICK content://media/external/images/media image/* for result 111"));
        // An unclipped pick arrives as onPickImageArrive at the album picture's own 2x2 size.
        host.exec("result -1 content://media/external/images/media/1");
        assertEquals("onPickImageArrive 2x2", arrived());

        call("com.cocos.game.CommonUtils takePhoto '{\"needClip\":0,\"clipX\":0,\"clipY\":0}'");
        assertTrue(printed(), printed().contains("android.media.action.IMAGE_CAPTURE for result 110"));
        // A bare result answers the camera, and its picture arrives unclipped at 64x48.
        host.exec("result");
        assertEquals("onPickImageArrive 64x48", arrived());
    }

    @Test
    public void clippedPhotosArriveAfterTheCropAtTheAskedSize() throws Exception {
        play();
        albumHoldsAPicture();
        call("com.cocos.game.CommonUtils selectPhoto '{\"needClip\":1,\"clipX\":30,\"clipY\":20}'");
        // With needClip 1, the pick does not reach the game. It starts a crop of the same URI for
        // result 112.
        host.exec("result -1 content://media/external/images/media/1");
        assertTrue(printed(), printed().contains("com.android.camera.action.CROP content://media/external/images/media/1 image/* for result 112"));
        host.exec("result");
        // The crop's answer arrives as onImageArrive at the 30x20 asked for.
        assertEquals("onImageArrive 30x20", arrived());

        call("com.cocos.game.CommonUtils takePhoto '{\"needClip\":1,\"clipX\":0,\"clipY\":0}'");
        // The first result answers the camera and the second the crop. With clip sizes of 0, the
        // picture keeps the camera's 64x48.
        host.exec("result");
        host.exec("result -1");
        assertEquals("onImageArrive 64x48", arrived());
    }

    @Test
    public void aCancelledPickOrOneWithoutAFileSendsNothing() throws Exception {
        play();
        call("com.cocos.game.CommonUtils selectPhoto '{\"needClip\":0,\"clipX\":0,\"clipY\":0}'");
        // A cancelled pick (0) sends nothing.
        host.exec("result 0");
        call("com.cocos.game.CommonUtils selectPhoto '{\"needClip\":0,\"clipX\":0,\"clipY\":0}'");
        // A URI from another provider that yields no file also sends nothing, so the count of
        // scripts stays zero.
        host.exec("result -1 content://com.example.photos/image/7");
        assertEquals(0, scripts().size());
    }
}
