/*
 * Robolectric tests for how the analytics SDK collects event data that other apps leave behind and
 * uploads it to the local stats server the Host runs. Each test builds data files or a database
 * where another app would keep them. It then either starts a fresh process, which runs init and
 * drains the queued work, or runs the dispatch task directly. Finally it reads the upload requests
 * the server received after a recorded count, and checks which files still wait in the SDK's
 * other-app data folders. setUp marks external storage as mounted and gives the server an empty
 * config list before any start.
 */
package com.lenovo.lps.reaper.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.datafile.v6.EventParser;
import com.lenovo.lps.reaper.sdk.datafile.v6.EventParserConfig;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.storage.EventDbStorage;
import com.lenovo.lps.reaper.sdk.info.SessionInfo;
import com.lenovo.lps.reaper.sdk.p.DataFileStorage;
import com.lenovo.lps.reaper.sdk.p.DataParser;
import com.lenovo.lps.reaper.sdk.p.StorageHeader;
import com.lenovo.lps.reaper.sdk.task.DispatchOtherAppDataTask;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.AnalyticsRoutes;
import server.LocalServer;
import start.Host;

/** Other apps' data files, dispatched from AnalyticsTracker.init as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class DispatchOtherAppDataTaskTest {
    /**
     * The server this Host runs is later asked for the requests it received, which is how uploads
     * are checked.
     */
    private Host host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Output goes to a null stream, so the Host writes nothing to the test log.
        host = new Host(new PrintStream(OutputStream.nullOutputStream()));
        app = RuntimeEnvironment.getApplication();
        // Marked mounted because a test writes its data file under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An empty JSON array as the server config, so no other app is listed unless a test sets
        // its own list.
        AnalyticsRoutes.setConfig("[]");
    }

    /** A new process of the app starting: its init, then all it queued. */
    private void start() throws InterruptedException {
        // The order matters: the new process comes first, then init on the app, then the drain, so
        // assertions only run once the queued work is done.
        AnalyticsTrackerTest.newProcess();
        AnalyticsTracker.getInstance().init(app);
        AnalyticsTrackerTest.drain();
    }

    /** The uploads the stats server took, from request number from on. */
    private List<JSONObject> uploads(int from) throws Exception {
        List<JSONObject> bodies = new ArrayList<>();
        // All upload requests so far; subList drops the first from of them, so only uploads after
        // a recorded count are parsed, and from must not exceed the count.
        List<LocalServer.Request> requests = host.server.received("/reaper/upload");
        for (LocalServer.Request request : requests.subList(from, requests.size())) {
            // Each body parses as one JSON object whose data and app fields the tests read.
            bodies.add(new JSONObject(AnalyticsRoutes.body(request)));
        }
        return bodies;
    }

    /**
     * Gives the upload's data array as strings in array order, one entry per record as sent, e.g.
     * {"a0", "a1"} for level 0 of the db14 file below.
     */
    private static String[] data(JSONObject upload) throws Exception {
        JSONArray data = upload.getJSONArray("data");
        String[] records = new String[data.length()];
        for (int i = 0; i < records.length; i++) {
            records[i] = data.getString(i);
        }
        return records;
    }

    /** The files waiting in the app's other-app data folders. */
    private static List<File> waiting() {
        List<File> files = new ArrayList<>();
        // Each entry of the other-app data path is taken as a folder and its files are gathered
        // into one flat list. The path must exist as a folder, since File.listFiles gives null
        // otherwise.
        for (File dir : new File(ConfigStorage.getInstance().getOtherAppDataPath()).listFiles()) {
            for (File file : dir.listFiles()) {
                files.add(file);
            }
        }
        return files;
    }

    /** Writes a db14 file as another app keeps it: the header, then each level's records. */
    private static void writeDb14(File file, String[]... levels) throws Exception {
        // A fresh header whose segmentStart entry for each level is read as that level's next
        // record slot and then advanced. If level 0 starts at slot s, "a0" lands in slot s, "a1"
        // in slot s+1, and segmentStart[0] ends at s+2.
        StorageHeader header = new StorageHeader();
        DataFileStorage storage = new DataFileStorage(file.getPath());
        // Opened before any seek or write; the same storage object writes the records and then the
        // header.
        storage.reopen();
        for (int level = 0; level < levels.length; level++) {
            for (String record : levels[level]) {
                byte[] bytes = record.getBytes(StandardCharsets.UTF_8);
                // A record is its UTF-8 length as a 4-byte big-endian int followed by the bytes,
                // so "a0" takes six bytes: 00 00 00 02, then a and 0. The flip below limits the
                // write to exactly those bytes.
                ByteBuffer buffer = ByteBuffer.allocate(4 + bytes.length).putInt(bytes.length).put(bytes);
                ((Buffer) buffer).flip();
                // The long cast keeps the offset arithmetic from overflowing int, and the
                // post-increment makes one level's records fill consecutive slots.
                storage.seek(DataParser.HEADER_SIZE + (long) header.segmentStart[level]++ * DataParser.RECORD_SIZE);
                storage.write(buffer);
            }
        }
        // The header is written last, at offset 0, so it carries the slot positions as they stand
        // after every record is placed.
        storage.seek(0L);
        storage.write(header.serialize());
        // The file is closed through the storage's randomAccessFile field before the SDK reads it.
        storage.randomAccessFile.close();
    }

    @Test
    public void aSessionWithNoPackageYetPrintsItsNullFields() {
        // A fresh SessionInfo joins its fields with underscores: nulls print as null, the two
        // numeric fields as 0 and the boolean as false.
        assertEquals("null_null_null_0_0_null_null_false_null", new SessionInfo().toString());
    }

    @Test
    public void standAloneDb14IsPickedParsedAndReportedAndDeletedOnceSent() throws Exception {
        // A first start runs before the data is placed, so the pickup checked below comes from the
        // task run directly, not from that init.
        start();
        // The folder name holds the other app's details joined by double underscores. The upload's
        // app object later shows pkg, source and extra taken from it, with the trailing x__y kept
        // whole as extra.
        File dir = new File(Environment.getExternalStorageDirectory(), "reaper/7__com.valrovio.wzx__demo__x__y");
        assertTrue(dir.mkdirs());
        // Not a data file, though its name is the greatest.
        Files.write(new File(dir, "readme.txt").toPath(), new byte[] {1});
        // Two levels: a0 and a1 at level 0, b0 at level 1.
        writeDb14(new File(dir, "lenovo_reaper.db14"), new String[] {"a0", "a1"}, new String[] {"b0"});

        // The stats server can't be reached: the copy is kept, nothing marked sent.
        String server = app.getApplicationInfo().metaData.getString("server.https");
        // Localhost port 1 as the https server makes the upload fail; the old value is restored
        // later from server.
        app.getApplicationInfo().metaData.putString("server.https", "https://localhost:1");
        // After this run the db14 file is gone from the source folder and one copy waits, named by
        // the file name, then the folder name, then a further part, all joined by double
        // underscores.
        new DispatchOtherAppDataTask(app, true).run();
        assertArrayEquals(new String[] {"readme.txt"}, dir.list());
        assertEquals(1, waiting().size());
        assertTrue(waiting().get(0).getName().startsWith("lenovo_reaper.db14__7__com.valrovio.wzx__demo__x__y__"));

        app.getApplicationInfo().metaData.putString("server.https", server);
        // Counted before the restart so uploads(before) sees only what the second start sends.
        int before = host.server.received("/reaper/upload").size();
        start();
        List<JSONObject> uploads = uploads(before);
        // Each level's records go in their own upload, in level order: two levels give two
        // uploads.
        assertEquals(2, uploads.size());
        assertArrayEquals(new String[] {"a0", "a1"}, data(uploads.get(0)));
        assertArrayEquals(new String[] {"b0"}, data(uploads.get(1)));
        JSONObject from = uploads.get(0).getJSONObject("app");
        assertEquals("com.valrovio.wzx", from.getString("pkg"));
        assertEquals("demo", from.getString("source"));
        assertEquals("x__y", from.getString("extra"));
        // Once both uploads are taken, the waiting copy is deleted.
        assertTrue(waiting().isEmpty());
    }

    @Test
    public void serverListedAppsDatabaseIsMovedAndKeptUntilAllIsSent() throws Exception {
        // A second package is installed through Robolectric's package manager shadow, with its
        // data directory under this app's files folder so the test can write that app's database
        // itself.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.other.game";
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.dataDir = new File(app.getFilesDir(), "other").getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        File files = new File(info.applicationInfo.dataDir, "files");
        assertTrue(files.mkdirs());
        EventDbStorage db = new EventDbStorage(app, new File(files, "lenovo_reaper.db").getPath());
        db.open();
        // 301 events, one more than the 300 the first start sends, so exactly one is left for the
        // second start.
        Event[] events = new Event[301];
        for (int i = 0; i < events.length; i++) {
            events[i] = new Event(info.packageName, "other", "game", "level", "", i, null, null, EventLevel.LV1, null);
        }
        db.eventDao.insertInTx(events);
        // Closed so the SDK can take the file.
        db.db.close();
        // The config lists the package, its version name and a source joined by colons; the
        // upload's app object later shows pkg com.other.game, vname 2.0 and source demo.
        AnalyticsRoutes.setConfig("[{\"OtherAPPInfo\":\"com.other.game:2.0:demo::10\"}]");

        // One load of the database is sent: the file is kept with what is left.
        int before = host.server.received("/reaper/upload").size();
        start();
        // The first start moves the database out of the other app's files folder, leaving it
        // empty.
        assertEquals(0, files.list().length);
        List<JSONObject> uploads = uploads(before);
        assertEquals(1, uploads.size());
        assertEquals(300, data(uploads.get(0)).length);
        assertEquals("game", new JSONObject(data(uploads.get(0))[0]).getString("category"));
        JSONObject from = uploads.get(0).getJSONObject("app");
        assertEquals("com.other.game", from.getString("pkg"));
        assertEquals("2.0", from.getString("vname"));
        assertEquals("demo", from.getString("source"));
        // One file stays waiting, holding the event not yet sent.
        assertEquals(1, waiting().size());

        start();
        // The second start's upload carries the single remaining event, and afterwards nothing
        // waits.
        assertEquals(1, data(uploads(before + 1).get(0)).length);
        assertFalse(waiting().size() > 0);
    }

    @Test
    public void db6ParserTakesAtMostItsLimitAndKeepsWhatWasReportedInTheFile() throws Exception {
        File file = new File(app.getFilesDir(), "lenovo_reaper.db6");
        DataFileStorage storage = new DataFileStorage(file.getPath());
        storage.reopen();
        // A db6 file built by hand: two ints, 0 and 3, then three fixed-size record slots, each
        // holding a 4-byte length of 2 followed by e0, e1 or e2.
        ByteBuffer buffer = ByteBuffer.allocate(8 + 3 * DataParser.RECORD_SIZE).putInt(0).putInt(3);
        for (int i = 0; i < 3; i++) {
            // Each record starts at its slot boundary, so the unused bytes of a slot stay zero
            // from the allocation.
            buffer.position(8 + i * DataParser.RECORD_SIZE);
            buffer.putInt(2).put(("e" + i).getBytes(StandardCharsets.UTF_8));
        }
        ((Buffer) buffer).clear();
        // The clear just before resets position to 0 and limit to capacity, so the whole buffer,
        // empty slot bytes included, is written.
        storage.write(buffer);

        EventParser parser = new EventParser();
        // A limit of 2 per parse: the first parse gives only e0 and e1 although three records
        // exist.
        parser.setConfig(new EventParserConfig(2));
        parser.setStorage(new DataFileStorage(file.getPath()));
        parser.parse();
        assertArrayEquals(new String[] {"e0", "e1"}, parser.getEvents());
        // Marking 2 as reported is kept in the file, so the next parse starts at e2 and counts a
        // single event.
        parser.markReported(2);
        parser.parse();
        assertArrayEquals(new String[] {"e2"}, parser.getEvents());
        assertEquals(1, parser.getEventCount());
    }
}
