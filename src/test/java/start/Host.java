/*
 * Drives an Android app inside Robolectric from a line-based script and prints what a user would
 * see. A Host keeps its own stack of activity controllers, with the top entry as the current
 * screen. After every command, settle() runs the main looper and then does at most one of three
 * things per round: open a pending started activity, close finished ones, or answer a permission
 * request. It repeats until none applies. The `$` word feeds the value that call() last returned
 * into later commands; the `seen` map keeps each dialog and permission request from being handled
 * twice.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lenovo.lsf.account.qrcode.camera.CameraManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import server.LocalServer;

/**
 * Does the Android host's part for the start and the tests: starts the local stand-in server and
 * points the app's server setting at it, launches activities as the system would (the launcher, then
 * each one the app starts, with results handed back), and runs the script commands of the README.
 * It prints what the app shows: started activities, toasts, dialogs, evalString scripts.
 */
public class Host {

    /**
     * One launched activity, with the request code it was started for; -1 means nobody waits for
     * its result.
     */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final PrintStream out;
    private final Application app;
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Identity-keyed, so two distinct dialogs or permission requests that happen to be equal are
     * still tracked separately; it holds both kinds.
     */
    private final Map<Object, Boolean> seen = new IdentityHashMap<>();
    /**
     * Index into the application's shown-toast list up to which toasts have already been printed.
     */
    private int toastsSeen;
    /** The last intent the app started outside itself for a result, with its requester. */
    private ShadowActivity.IntentForResult outside;
    /**
     * The activity that gets onActivityResult when a `result` command answers `outside`.
     */
    private Activity outsideRequester;
    public final LocalServer server;

    public Host(PrintStream out) throws Exception {
        this.out = out;
        this.app = RuntimeEnvironment.getApplication();
        this.server = LocalServer.get();
        // metaData is null when the manifest declares none, so a fresh bundle is attached before
        // the server addresses are written.
        Bundle meta = app.getApplicationInfo().metaData;
        if (meta == null) {
            meta = new Bundle();
            app.getApplicationInfo().metaData = meta;
        }
        meta.putString("server.https", server.httpsBase());
        meta.putString("server.http", server.httpBase());
        // A device has an Android id; Robolectric leaves it unset.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f0c1d2e3a4b6978");
        // Environment.getDataDirectory() is the machine's own /data under Robolectric: the device's
        // data folder (analytics keeps other apps' data in /data/data/<package>/reaperfiles) is
        // this run's folder instead.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", new File(app.getDataDir().getParentFile(), "data"));
        // Toasts shown before this Host existed are not reported as new.
        toastsSeen = ShadowToast.shownToastCount();
        DeviceApps.install(app);
    }

    /** Launches the app's launcher activity, as the home screen does. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If several activities match, the first one resolved is taken.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            out.println("no launcher activity");
            return null;
        }
        main.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code -1 marks the launcher entry as wanting no result.
        open(main, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** Runs one script line; returns what a call returned. */
    public Object exec(String line) throws Exception {
        List<String> words = split(line);
        // Blank lines and lines whose first word starts with # do nothing and return null without
        // settling.
        if (words.isEmpty() || words.get(0).startsWith("#")) {
            return null;
        }
        Object result = null;
        String command = words.get(0);
        switch (command) {
            case "call":
                // Words after the method name are its arguments, one per word, converted to the
                // parameter types by convert().
                result = call(words.get(1), words.get(2), words.subList(3, words.size()));
                break;
            case "start":
                Intent intent = new Intent().setClassName(app.getPackageName(), words.get(1));
                // Each extra is a key=value word, split at the first '=', so a=b=c gives key a
                // with value b=c; every value goes in as a String.
                for (String pair : words.subList(2, words.size())) {
                    int eq = pair.indexOf('=');
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The current screen goes through pause and stop before the new activity is set
                // up, as when the user leaves it.
                pauseTop();
                open(intent, -1);
                break;
            case "view":
                view(words.get(1));
                break;
            case "click":
                click(words.get(1));
                break;
            case "camera":
                // With no word the camera shows a blank frame; `$` shows the text of what the last
                // call returned, if there is one.
                camera(words.size() < 2 ? null : words.get(1).equals("$") && last != null ? String.valueOf(last) : words.get(1));
                break;
            case "type":
                View field = find(words.get(1));
                String text = words.size() > 2 ? words.get(2) : "";
                ((TextView) field).setText(text.equals("$") && last != null ? String.valueOf(last) : text);
                break;
            case "back":
                back();
                break;
            case "screen":
                screen();
                break;
            case "wait":
                waitFor(Long.parseLong(words.get(1)));
                break;
            case "result":
                answerOutside(words);
                break;
            default:
                out.println("unknown command: " + command);
        }
        // Settling after every command prints toasts and dialogs and follows up any activity
        // starts the command caused before the next line runs.
        settle();
        return result;
    }

    /** What the last call returned, which `$` stands for in a later call. */
    private Object last;

    /**
     * Calls a static method as the game engine's reflection bridge does; `$` as the class calls a
     * method of what the last call returned.
     */
    Object call(String className, String methodName, List<String> args) throws Exception {
        // With `$` the receiver is the last result and its class is searched, so instance methods
        // are allowed; otherwise only static methods of the named class match.
        Object target = className.equals("$") ? last : null;
        Class<?> type = target != null ? target.getClass() : Class.forName(className, true, Host.class.getClassLoader());
        // Declared methods reach private ones; for an instance, getMethods() adds inherited public
        // ones too.
        List<Method> methods = new ArrayList<>(Arrays.asList(type.getDeclaredMethods()));
        if (target != null) {
            methods.addAll(Arrays.asList(type.getMethods()));
        }
        // Text goes to a String form before a File form (getSharedPreferences(String|File, int)).
        methods.sort(java.util.Comparator.comparing(m -> Arrays.asList(m.getParameterTypes()).contains(java.io.File.class)));
        for (Method method : methods) {
            if (!method.getName().equals(methodName) || (target == null && !Modifier.isStatic(method.getModifiers()))
                    || method.getParameterCount() != args.size()) {
                continue;
            }
            Object[] values = new Object[args.size()];
            Class<?>[] params = method.getParameterTypes();
            try {
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(args.get(i), params[i]);
                }
            } catch (IllegalArgumentException e) {
                continue;
            }
            method.setAccessible(true);
            Object result = method.invoke(target, values);
            // A void call leaves `last` as it was, so `$` still refers to the previous value.
            if (method.getReturnType() != void.class) {
                out.println("-> " + result);
                last = result;
            }
            return result;
        }
        // Only when no method matched and no arguments were given; getField finds public fields
        // only.
        if (target == null && args.isEmpty()) {
            // A public static field, such as what a stand-in server keeps.
            last = type.getField(methodName).get(null);
            out.println("-> " + last);
            return last;
        }
        throw new NoSuchMethodException(className + "." + methodName + " with " + args.size() + " arguments");
    }

    /**
     * Beside what the game script passes, a job with no caller in the app takes what the device
     * has: a Context (the current activity), a file by its path, a map as k=v&k=v, and `$`.
     */
    private Object convert(String value, Class<?> type) {
        // `$` is used only if the last value fits the parameter type; otherwise the literal "$"
        // goes on through the other cases.
        if (value.equals("$") && last != null && type.isInstance(last)) {
            return last;
        } else if (type == Object.class) {
            return value;
        } else if (android.content.Context.class.isAssignableFrom(type)) {
            // The current activity is passed when it fits the requested type, such as an Activity
            // parameter; otherwise the application is passed.
            return top() != null && type.isInstance(top()) ? top() : app;
        } else if (type == java.io.File.class) {
            return new java.io.File(value);
        } else if (type == Map.class || type == java.util.HashMap.class) {
            Map<String, String> map = new java.util.HashMap<>();
            // Example: "a=1&b=2" gives {a=1, b=2}. Each pair needs an '=', and every value stays a
            // String.
            for (String pair : value.split("&")) {
                int eq = pair.indexOf('=');
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            return map;
        }
        return convertScriptValue(value, type);
    }

    private static Object convertScriptValue(String value, Class<?> type) {
        if (type == String.class) {
            return value;
        } else if (type == int.class || type == Integer.class) {
            return Integer.parseInt(value);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(value);
        } else if (type == boolean.class || type == Boolean.class) {
            // Only the exact words true and false are accepted, so any other word makes call() try
            // the next overload instead of passing false.
            if (!value.equals("true") && !value.equals("false")) {
                throw new IllegalArgumentException(value);
            }
            return Boolean.parseBoolean(value);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(value);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(value);
        }
        // Unsupported parameter types also throw IllegalArgumentException, which makes call() skip
        // that overload.
        throw new IllegalArgumentException("cannot pass " + value + " as " + type.getName());
    }

    private void open(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName(), true, Host.class.getClassLoader()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out.println("no such activity: " + component.getClassName());
            return;
        }
        out.println("activity: " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // The entry is pushed before setup so that top() already names this activity while it is
        // created, and a finish() during onCreate is still found by closeFinished().
        stack.add(new Entry(controller, requestCode));
        // setup() runs create, start, postCreate, resume and visible, so the decor view exists for
        // the surface walk.
        controller.setup();
        showSurfaces(controller.get().getWindow().getDecorView());
    }

    /** The activity is shown: as a device does, each SurfaceView reports its surface created. */
    private void showSurfaces(View view) {
        // Depth-first over the view tree; every callback registered on a SurfaceView's holder gets
        // surfaceCreated.
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The camera sees a QR code of text (none without text): once the scanner asks for a preview
     * frame, it gets one (NV21) with the code in its middle.
     */
    private void camera(String text) throws Exception {
        CameraManager camera = CameraManager.get();
        // Polls for up to 250 × 20 ms (5 s), with the looper and settle() running each step. It
        // stops early once a preview handler is set or the camera object is gone.
        for (int i = 0; i < 250 && camera != null && camera.camera != null && camera.previewHandler == null; i++) {
            waitFor(20);
        }
        if (camera == null || camera.previewHandler == null) {
            out.println("camera: no preview asks for a frame");
            return;
        }
        // The frame uses the preview size the camera manager reports, so the scanner reads it at
        // the size it expects.
        int width = camera.previewWidth;
        int height = camera.previewHeight;
        BitMatrix qr = new QRCodeWriter().encode(text == null ? "-" : text, BarcodeFormat.QR_CODE, 160, 160);
        // NV21 is a full-size luma plane followed by interleaved chroma at half size, so 640×480
        // takes 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The 160-pixel code is centered: at 640×480 the offsets are (640-160)/2 = 240 and
                // (480-160)/2 = 160, and pixels outside it stay white.
                int qx = x - (width - 160) / 2;
                int qy = y - (height - 160) / 2;
                boolean dark = text != null && qx >= 0 && qy >= 0 && qx < 160 && qy < 160 && qr.get(qx, qy);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Chroma at 128 carries no color, leaving a gray-scale image.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        shadowOf(camera.camera).invokePreviewCallback(frame);
    }

    /** Opens a link as a browser does: a VIEW intent to the app's activity that takes it. */
    private void view(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY finds only filters that also list CATEGORY_DEFAULT, as the system
        // does for implicit intents.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            out.println("no activity of the app takes " + uri);
            return;
        }
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pauseTop();
        open(intent, -1);
    }

    private void pauseTop() {
        Activity top = top();
        // A finishing activity is skipped because closeFinished() will destroy it.
        if (top != null && !top.isFinishing()) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
    }

    /** Lets queued work run, then does what the system does with the app's requests. */
    public void settle() {
        // Capped at 50 rounds, so an app that keeps starting or finishing activities cannot hang
        // the script.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            report();
            // Short-circuiting makes each round take at most one action, so the looper idles
            // between every start, close and permission answer.
            if (!startNext() && !closeFinished() && !answerPermissions()) {
                return;
            }
        }
    }

    private boolean startNext() {
        Activity top = top();
        if (top == null) {
            return false;
        }
        // Each call takes the next queued start, so a start is handled only once.
        ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
        if (next == null) {
            return false;
        }
        Intent intent = next.intent;
        // An implicit intent is pinned to an activity of this app when one resolves to it;
        // otherwise it stays as it is and counts as outside.
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        ComponentName component = intent.getComponent();
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            // The original intent is printed, nested EXTRA_INTENT included, as when a chooser
            // wraps the real request.
            out.println("started outside the app: " + describe(next.intent) + (next.requestCode >= 0 ? " for result " + next.requestCode : ""));
            // Only a start for a result is kept for a later `result` command; a newer one replaces
            // an older one.
            if (next.requestCode >= 0) {
                outside = next;
                outsideRequester = top;
            }
            return true;
        }
        pauseTop();
        open(intent, next.requestCode);
        return true;
    }

    private boolean closeFinished() {
        // Scans from the top down and handles one activity per call; settle() calls again for the
        // next.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.activity();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            // An activity that is already destroyed gets no further lifecycle calls.
            if (!activity.isDestroyed()) {
                entry.controller.pause().stop().destroy();
            }
            out.println("finished: " + activity.getClass().getName());
            if (stack.isEmpty()) {
                // No activity of the app is left on screen: the system tells the app its UI is hidden.
                app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
            }
            // Only removing the top uncovers another activity. That one is restarted, given the
            // result if the closed one was started for a result, and resumed last, so
            // onActivityResult comes before onResume.
            if (wasTop && !stack.isEmpty()) {
                Entry below = stack.get(stack.size() - 1);
                below.controller.restart();
                if (entry.requestCode >= 0) {
                    ShadowActivity finished = shadowOf(activity);
                    shadowOf(below.activity()).callOnActivityResult(entry.requestCode, finished.getResultCode(), finished.getResultIntent());
                }
                below.controller.resume();
            }
            return true;
        }
        return false;
    }

    /** Grants what the app asks for, as a user tapping "allow" does. */
    private boolean answerPermissions() {
        Activity top = top();
        if (top == null) {
            return false;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        // The same request object stays as the last request, so without `seen` it would be granted
        // again in every round.
        if (request == null || seen.containsKey(request)) {
            return false;
        }
        seen.put(request, true);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array holds zeros, which is PERMISSION_GRANTED for each requested permission.
        int[] results = new int[request.requestedPermissions.length];
        out.println("permissions granted: " + Arrays.toString(request.requestedPermissions));
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Answers the last outside request as the other app would: result [code] [data uri]. */
    private void answerOutside(List<String> words) throws Exception {
        if (outside == null) {
            out.println("nothing waits for a result");
            return;
        }
        int code = words.size() > 1 ? Integer.parseInt(words.get(1)) : Activity.RESULT_OK;
        Intent data = words.size() > 2 ? new Intent().setData(android.net.Uri.parse(words.get(2))) : null;
        ShadowActivity.IntentForResult request = outside;
        // The request is cleared first, so each outside request is answered at most once.
        outside = null;
        DeviceApps.answer(app, request.intent, code, out);
        shadowOf(outsideRequester).callOnActivityResult(request.requestCode, code, data);
    }

    private void report() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            // The toast text is read from the toast shadow's "text" field.
            Object shadow = org.robolectric.shadow.api.Shadow.extract(toasts.get(i));
            out.println("toast: " + ReflectionHelpers.getField(shadow, "text"));
        }
        toastsSeen = toasts.size();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every dialog ever shown is kept in the list, so `seen` makes each one print only
            // once.
            if (!seen.containsKey(dialog)) {
                seen.put(dialog, true);
                out.println("dialog: " + texts(dialog));
            }
        }
    }

    private String texts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        if (dialog instanceof AlertDialog) {
            // The title is added only when it is not empty; a non-null message is always added,
            // and the visible view texts follow, all joined by " | ".
            CharSequence title = shadowOf((AlertDialog) dialog).getTitle();
            CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
            if (title != null && title.length() > 0) {
                sb.append(title).append(" | ");
            }
            if (message != null) {
                sb.append(message).append(" | ");
            }
        }
        List<String> lines = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), lines);
        sb.append(String.join(" | ", lines));
        return sb.toString();
    }

    private Dialog showingDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first, so a dialog shown on top of another is picked.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            android.content.Context owner = dialog.getContext();
            // Dialog contexts are often wrappers around the activity, so base contexts are
            // unwrapped until an Activity or a plain Context is reached.
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            // A dialog shows over its own activity only.
            if (dialog.isShowing() && (!(owner instanceof Activity) || owner == top())) {
                return dialog;
            }
        }
        return null;
    }

    private void screen() {
        Activity top = top();
        out.println("screen: " + (top == null ? "(none)" : top.getClass().getName()));
        if (top != null) {
            List<String> lines = new ArrayList<>();
            collect(top.getWindow().getDecorView(), lines);
            for (String line : lines) {
                out.println("  " + line);
            }
        }
        Dialog dialog = showingDialog();
        if (dialog != null) {
            out.println("dialog on screen: " + texts(dialog));
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            // Ids created at runtime have no resource entry, and the lookup throws a
            // RuntimeException, so those views count as unnamed.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void collect(View view, List<String> lines) {
        // A view that is not VISIBLE hides its whole subtree as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = idName(view);
        // A text view is listed when it has an id or shows text, as "name: text" or just the text.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (name != null || (text != null && text.length() > 0)) {
                lines.add((name == null ? "" : name + ": ") + text);
            }
        } else if (name != null && (view.hasOnClickListeners() || !(view instanceof ViewGroup))) {
            lines.add(name + " [" + view.getClass().getSimpleName() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }

    /** The visible view named name (name#n: the n-th such view), in a showing dialog first. */
    public View find(String name) {
        int index = 1;
        int hash = name.indexOf('#');
        // The # counts only after the first character, so "ok#2" is the second view named ok,
        // while "#x" is looked up as a name. The index starts at 1.
        if (hash > 0) {
            index = Integer.parseInt(name.substring(hash + 1));
            name = name.substring(0, hash);
        }
        List<View> matches = new ArrayList<>();
        Dialog dialog = showingDialog();
        if (dialog != null) {
            match(dialog.getWindow().getDecorView(), name, matches);
        }
        // The activity is searched only when no showing dialog holds the name, so a dialog hides
        // same-named views beneath it.
        if (matches.isEmpty() && top() != null) {
            match(top().getWindow().getDecorView(), name, matches);
        }
        if (matches.size() < index) {
            throw new IllegalArgumentException("no view " + name + (index > 1 ? "#" + index : "") + " on screen");
        }
        // Matches come in depth-first tree order, the same order screen() lists them.
        return matches.get(index - 1);
    }

    private void match(View view, String name, List<View> matches) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Matching is by resource entry name only, never by text; the subtree is searched even
        // when this view matches.
        if (name.equals(idName(view))) {
            matches.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                match(group.getChildAt(i), name, matches);
            }
        }
    }

    private void click(String name) {
        View view = find(name);
        if (!view.isEnabled()) {
            // A tap on a disabled view does nothing.
            out.println("click: " + name + " is disabled");
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        ClickableSpan[] links = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : null;
        // A view without a click listener whose text has clickable spans gets its first span
        // tapped.
        if (!view.hasOnClickListeners() && links != null && links.length > 0) {
            // A link inside a text is tapped.
            links[0].onClick(view);
            return;
        }
        if (!view.hasOnClickListeners()) {
            View row = view;
            // Climbs to the outermost ancestor that is still below an AdapterView, which is the
            // list row holding the view.
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                // The row's position and item id come from the list, so the item-click listener
                // sees the same values as a real tap.
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Reached when the view has a listener, or when it is neither a link nor inside a list.
        view.performClick();
    }

    private void back() {
        // A showing dialog over the current screen takes the back press before the activity does.
        Dialog dialog = showingDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
    }

    /** Lets time pass: background work runs and delayed main-thread work falls due. */
    public void waitFor(long ms) throws InterruptedException {
        long step = 20;
        // Time passes in 20 ms steps, each a real sleep for background threads plus the same
        // simulated time on the main looper. A request for 50 ms therefore runs three steps, 60 ms
        // in total.
        for (long done = 0; done < ms; done += step) {
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            settle();
        }
    }

    private static String describe(Intent intent) {
        // String.valueOf prints a null action as "null"; data, type and any nested EXTRA_INTENT
        // follow, the nested one in brackets.
        StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            sb.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            sb.append(' ').append(intent.getType());
        }
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) {
            sb.append(" [").append(describe(inner)).append(']');
        }
        return sb.toString();
    }

    /** The scripts the app has sent to the game so far. */
    public static List<String> scripts() {
        // Returns the bridge's own list, so it also grows with scripts sent later.
        return CocosJavascriptJavaBridge.scripts;
    }

    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            char c = line.charAt(i);
            // Spaces and tabs separate words and never produce empty words; only a quoted "" or ''
            // gives an empty word.
            if (c == ' ' || c == '\t') {
                i++;
                continue;
            }
            StringBuilder word = new StringBuilder();
            if (c == '"' || c == '\'') {
                int end = i + 1;
                while (end < line.length() && line.charAt(end) != c) {
                    // A backslash escapes the next character only inside double quotes, so "a
                    // \"b\"" gives a "b"; inside single quotes a backslash is kept as typed.
                    if (c == '"' && line.charAt(end) == '\\' && end + 1 < line.length()) {
                        end++;
                    }
                    word.append(line.charAt(end));
                    end++;
                }
                // An unclosed quote runs to the end of the line.
                i = end + 1;
            } else {
                while (i < line.length() && line.charAt(i) != ' ' && line.charAt(i) != '\t') {
                    word.append(line.charAt(i++));
                }
            }
            words.add(word.toString());
        }
        return words;
    }
}
