/*
 * Plays the device apps that a picture flow talks to under Robolectric. install registers the
 * media store provider, a camera that resolves image-capture intents and a crop activity with its
 * intent filter, and it clears the grant record. answer then plays a camera or crop app's reply,
 * writing a JPEG through the content resolver to the request's EXTRA_OUTPUT only when that app
 * would hold write access. UriGrants records the write grants the app hands out, which answer
 * consults. MediaStoreProvider keeps album rows in memory, while their pictures live as files
 * reached through stream suppliers registered per item URI.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The device's own apps that the app's jobs reach: the media store (the album, as a content
 * provider under "media" whose images are files in external storage, with their `_data` path), a
 * camera app and a crop app, whose answers write a picture to the request's EXTRA_OUTPUT.
 */
public class DeviceApps {
    /**
     * Used both to register the crop activity and as the package in grant keys.
     */
    static final ComponentName CROP_APP = new ComponentName("com.android.crop", "com.android.crop.CropImage");

    static void install(Application app) throws Exception {
        // Registers the provider under the media authority, so resolver calls on MediaStore URIs
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Lets an ACTION_IMAGE_CAPTURE intent resolve to the camera.
        packages.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        packages.addActivityIfNotPresent(CROP_APP);
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addCategory(Intent.CATEGORY_DEFAULT);
        crop.addDataType("image/*");
        packages.addIntentFilterForActivity(CROP_APP, crop);
        // WRITES is static and outlives a test, so grants from an earlier run would otherwise
        // count.
        UriGrants.WRITES.clear();
    }

    /**
     * A camera or crop app's answer: an OK result writes its picture (outputX x outputY, else 64 x 48).
     * Android grants a camera the write on EXTRA_OUTPUT; a crop app gets it only from the request's
     * write flag with the output in its ClipData, or from the app's grantUriPermission to its package.
     */
    static void answer(Application app, Intent request, int code, PrintStream out) throws Exception {
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A cancelled answer, or a request without EXTRA_OUTPUT, writes nothing.
        if (code != Activity.RESULT_OK || output == null) {
            return;
        }
        // Refused only when all three fail: it is not a capture, it has no write flag with the
        // output as its first ClipData item, and no grant was recorded. For example, a crop
        // request carrying the write flag but no ClipData, with no grantUriPermission call, prints
        // no write grant.
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())
                && ((request.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == 0
                || request.getClipData() == null || !output.equals(request.getClipData().getItemAt(0).getUri()))
                && !UriGrants.WRITES.contains(CROP_APP.getPackageName() + " " + output)) {
            out.println("no write grant for " + output);
            return;
        }
        int width = request.getIntExtra("outputX", 0);
        int height = request.getIntExtra("outputY", 0);
        // Each side falls back on its own, so outputX 300 without outputY gives 300 x 48.
        Bitmap picture = Bitmap.createBitmap(width > 0 ? width : 64, height > 0 ? height : 48, Bitmap.Config.ARGB_8888);
        // A solid fill gives the JPEG real content to compress.
        picture.eraseColor(Color.rgb(40, 120, 200));
        // The resolver stream reaches the supplier the provider registered for this item, so the
        // bytes land in its file; try-with-resources closes the stream.
        try (OutputStream stream = app.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        out.println("wrote a " + picture.getWidth() + "x" + picture.getHeight() + " picture to " + output);
    }

    /** The device's record of the app's grantUriPermission calls, which Robolectric drops. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class UriGrants extends ShadowContextImpl {
        /**
         * Each entry is the package and URI joined by a space, the same key answer builds.
         */
        static final Set<String> WRITES = new HashSet<>();

        @Implementation
        protected void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            // Only write grants are recorded; read-only grants are dropped.
            if ((modeFlags & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0) {
                WRITES.add(toPackage + " " + uri);
            }
        }
    }

    /** The album: image rows with a file each. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows keyed by id in insertion order; each holds the inserted values plus _id and _data.
         */
        private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
        /**
         * Ids start at 1 and are not reused after a delete.
         */
        private long next = 1;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = next++;
            // The copy keeps later changes to the caller's values out of the row.
            ContentValues row = new ContentValues(values);
            String folder = values.containsKey(MediaStore.MediaColumns.RELATIVE_PATH)
                    ? values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) : Environment.DIRECTORY_PICTURES;
            String name = values.containsKey(MediaStore.MediaColumns.DISPLAY_NAME)
                    ? values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) : String.valueOf(id);
            // A given _data path is kept as is; otherwise the file goes under external storage, so
            // name a.jpg without a relative path gives Pictures/a.jpg with its directories
            // created.
            if (!values.containsKey(MediaStore.MediaColumns.DATA)) {
                File dir = new File(Environment.getExternalStorageDirectory(), folder);
                dir.mkdirs();
                row.put(MediaStore.MediaColumns.DATA, new File(dir, name).getPath());
            }
            row.put(MediaStore.MediaColumns._ID, id);
            rows.put(id, row);
            // The returned URI is always in the external images collection, whatever URI was
            // inserted into.
            Uri item = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            File file = new File(row.getAsString(MediaStore.MediaColumns.DATA));
            // Robolectric opens content streams through these (its file descriptors need more JVM access).
            ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
            // Streams open anew on each call, so a picture written later is read back from the
            // same file.
            resolver.registerOutputStreamSupplier(item, () -> open(() -> new FileOutputStream(file)));
            resolver.registerInputStreamSupplier(item, () -> open(() -> new FileInputStream(file)));
            return item;
        }

        interface Opener<T> {
            T open() throws IOException;
        }

        /**
         * Wraps IOException as unchecked so the stream supplier lambdas can call it.
         */
        private static <T> T open(Opener<T> opener) {
            try {
                return opener.open();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        private ContentValues row(Uri uri, String selection) {
            // A selection like _id=5 wins, and substring(4) drops the four characters of _id= to
            // leave 5; otherwise the URI's last segment is the id.
            String id = selection != null && selection.startsWith(MediaStore.MediaColumns._ID + "=")
                    ? selection.substring(4) : uri.getLastPathSegment();
            try {
                // A non-numeric or missing segment fails to parse and gives null, as does an
                // unknown id.
                return rows.get(Long.parseLong(id));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, arguments and sort order are ignored; the cursor always has these three
            // columns.
            String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
            MatrixCursor cursor = new MatrixCursor(columns);
            ContentValues row = row(uri, selection);
            // The cursor holds zero or one row.
            if (row != null) {
                cursor.addRow(new Object[]{row.get(columns[0]), row.get(columns[1]), row.get(columns[2])});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            ContentValues row = row(uri, selection);
            if (row == null) {
                return 0;
            }
            // Removes both the row and its file, and reports one row deleted.
            rows.remove(row.getAsLong(MediaStore.MediaColumns._ID));
            new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            ContentValues row = row(uri, null);
            // Gives the MIME type only if it was inserted with the row, else null.
            return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Changes nothing and reports no rows updated.
            return 0;
        }
    }
}
