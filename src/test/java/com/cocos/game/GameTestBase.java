package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cocos.lib.CocosJavascriptJavaBridge;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import start.Host;

/** Starts the app as the start does (launcher, consent, game) and runs script lines on it. */
public abstract class GameTestBase {
    protected final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    protected Host host;

    @Before
    public void newHost() throws Exception {
        // The script list is static, so it is cleared here and lastScript sees only this test's
        // calls.
        CocosJavascriptJavaBridge.scripts.clear();
        // Autoflush and UTF-8 let printed() see every line already written and decode non-ASCII
        // text.
        host = new Host(new PrintStream(printed, true, "UTF-8"));
    }

    /** Launches the app and agrees to the privacy policy: the game activity is on top. */
    protected void play() throws Exception {
        host.launch();
        host.exec("click button1");
    }

    protected Object call(String line) throws Exception {
        return host.exec("call " + line);
    }

    protected String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    protected static List<String> scripts() {
        return CocosJavascriptJavaBridge.scripts;
    }

    protected static String lastScript() {
        // Returns null, rather than throwing, when no script has been sent.
        return scripts().isEmpty() ? null : scripts().get(scripts().size() - 1);
    }

    /** The last intent the app started since the previous look (null if none). */
    protected static Intent lastStarted() {
        Intent last = null;
        // Each read takes the intent off the queue, so a later call sees only newer starts.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Lets background threads finish and the main thread run what they posted. */
    protected void settleFor(long ms) throws Exception {
        // Waiting first lets background threads post their work before the main looper runs it.
        host.waitFor(ms);
        ShadowLooper.idleMainLooper();
    }
}
