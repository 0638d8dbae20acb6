/*
 * Drives the app under Robolectric as a device and its user would. The constructor sets up a back
 * camera, starts the backend on a fixed port with a data file, launches MainActivity through a
 * launcher intent and idles it. step parses one command, acts through taps, keys, touch events,
 * camera frames, permission answers, pushes or intents, and returns screen's text rendering; run
 * feeds step the lines of a script. Time moves on only through pass, idle and frames, which run
 * the main looper and draw frames to a canvas. Callers must close the instance to tear down the
 * activity and stop the backend.
 */
package com.ixvavan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.ixvavan.activity.MainActivity;
import com.ixvavan.view.CircleProgressView;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.sun.net.httpserver.HttpServer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's and the user's part: starts the backend stand-in, launches MainActivity as a launcher
 * tap would, and plays a user's steps (see README), one a line.
 */
public class Start implements Closeable {

    /**
     * Relative, so it resolves against the working folder.
     */
    public static final Path SAMPLE = Paths.get("stubs/backend/sample.json");
    private static final int PORT = 18080;

    private final HttpServer backend;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /**
     * Made once at the decor's size on the first frame drawn, then reused for every later frame.
     */
    private Canvas canvas;
    /**
     * Wall-clock time of the last drawer open or close request; settle waits until 400 ms have
     * passed since it. It is volatile so that a write from any thread is seen there.
     */
    private volatile long drawerAsked;
    /** Each shown WebView's last load (address and reload count) that the engine has played. */
    private final Map<View, String> loadedPages = new WeakHashMap<>();
    /** Intents started before the current step. */
    private final Set<Intent> startedBefore = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Launches on the sample data.
     */
    public Start() throws IOException {
        this(SAMPLE);
    }

    public Start(Path data) throws IOException {
        // Sends the app's log to standard output so it shows beside the steps.
        ShadowLog.stream = System.out;
        // The device's camera: one at the back, mounted as a phone's is, with an HD preview (on the
        // phone's xhdpi screen, a ticket's code then fits the scanner's viewfinder).
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // The preview size is added and chosen on a camera opened here and released before the app
        // opens it.
        Camera camera = Camera.open(0);
        shadowOf(camera.getParameters()).addSupportedPreviewSize(1280, 720);
        camera.getParameters().setPreviewSize(1280, 720);
        camera.release();
        // The backend starts before the activity, so the app's first requests have a server to
        // reach.
        backend = Backend.start(PORT, data);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // If the launch throws, the backend is stopped so its port is freed before the error goes
        // on.
        try {
            controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        } catch (RuntimeException e) {
            backend.stop(0);
            throw e;
        }
        activity = controller.get();
        // The app moves its drawer 300 ms after asking; a step waits for that before it ends.
        AppBus.instance().drawerStatusObservable().subscribe(open -> drawerAsked = System.currentTimeMillis());
        // Runs what the launch posted, so the first step starts from a drawn screen.
        idle();
    }

    /** Launches on the data, lets the splash go and answers the usage statistics question. */
    public static Start answered(Path data, String answer) throws IOException {
        // If a step fails, the instance is closed before the error is rethrown, so neither the
        // activity nor the backend outlives the failure.
        Start start = new Start(data);
        try {
            // 2000 ms lets the splash pass before the first tap.
            start.pass(2000);
            start.step("tap " + answer);
            return start;
        } catch (RuntimeException | AssertionError e) {
            start.close();
            throw e;
        }
    }

    /** The sample data with each given text replaced by the one after it, as a new data file. */
    public static Path data(String... replacements) throws IOException {
        // Replacements come in pairs, a text and then its replacement, and every occurrence is
        // replaced. Each pair works on the text as the earlier pairs left it. With an odd count,
        // the last text has no partner and indexing throws.
        String text = new String(java.nio.file.Files.readAllBytes(SAMPLE), java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < replacements.length; i += 2) {
            if (!text.contains(replacements[i])) {
                throw new IllegalArgumentException("not in the sample: " + replacements[i]);
            }
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        // Made in the default temp folder; it is not deleted here.
        Path file = java.nio.file.Files.createTempFile("data", ".json");
        java.nio.file.Files.write(file, text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return file;
    }

    /** The time as the sample data writes it: the backend moves the data's days to today. */
    public static String inSample(DateTime time) {
        // Counts whole days from a fixed reference day in the sample to today in UTC, then moves
        // the time back that many days, which undoes the backend's shift. For example, a time of
        // today at 09:00 UTC comes out as the reference day at 09:00:00Z.
        int days = Days.daysBetween(new LocalDate(2026, 12, 17), LocalDate.now(DateTimeZone.UTC)).getDays();
        return time.withZone(DateTimeZone.UTC).minusDays(days).toString("yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    /** Plays the steps, printing each and the screen after it. */
    public void run(List<String> steps) {
        for (String line : steps) {
            // Everything from a # on is a comment; lines left empty are skipped without printing a
            // screen.
            String step = line.replaceAll("#.*", "").trim();
            if (!step.isEmpty()) {
                System.out.println("> " + step);
                System.out.println(step(step));
            }
        }
    }

    /** Plays one step and returns the screen after it. */
    public String step(String step) {
        // Splits off the command word; the rest, spaces included, is its argument.
        String[] words = step.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        // Records the latest started intent without taking it, so screen reports only intents
        // started during this step. The set compares by identity, and a null entry is allowed.
        startedBefore.add(shadowOf(activity).peekNextStartedActivity());
        switch (words[0]) {
            case "wait":
                pass(Long.parseLong(arg));
                break;
            case "tap":
                // A link on a shown web page is tried before any view with the same text.
                if (!tapLink(arg)) {
                    // With tappable set, find passes over texts whose nearest clickable ancestor
                    // cannot take a click.
                    click(clickable(find(arg, true)));
                }
                break;
            case "tab":
                tab(Integer.parseInt(arg));
                break;
            case "tapid":
                click(byId(arg));
                break;
            case "menu":
                menu(arg);
                break;
            case "drawer":
                drawer().openDrawer(GravityCompat.START);
                break;
            case "back":
                // Back goes to this activity's topmost shown dialog if there is one, else to the
                // activity.
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            case "up":
                click(navigationButton());
                break;
            case "type":
                // The argument is an id name, then the text to type.
                type(editText(arg.split(" ", 2)[0]), arg.split(" ", 2)[1]);
                break;
            case "enter":
                EditText editText = editText(arg);
                // Sends the field's own IME action, or DONE when it has none, as the keyboard's
                // action key would.
                int action = editText.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                editText.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                break;
            case "swipe":
                // The last word gives the direction, and any word other than right swipes left;
                // the text before it names the view.
                int at = arg.lastIndexOf(' ');
                swipe(find(arg.substring(0, at)), arg.substring(at + 1).equals("right"));
                break;
            case "scan":
                scan(arg);
                break;
            case "date":
                date(LocalDate.parse(arg));
                break;
            case "allow":
            case "deny":
                answerPermissions(words[0].equals("allow"));
                break;
            case "push":
                push(arg.split(" ", 2)[0], arg.split(" ", 2)[1]);
                break;
            case "notification":
                tapNotification();
                break;
            case "link":
                // Hands the address to the running activity as a new VIEW intent.
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)));
                break;
            case "dump":
                break;
            case "shot":
                shot(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        // A wait has already let time pass, so it reports the screen as it is; every other step
        // settles first.
        return words[0].equals("wait") ? screen() : settle();
    }

    /** Runs the app until the screen holds still for 150 ms (at most 2 s): answers and list updates come in the meantime. */
    private String settle() {
        // First lets the drawer finish moving: loops until 400 ms have passed since the last
        // drawer request, which covers the app's delay.
        while (System.currentTimeMillis() - drawerAsked < 400) {
            pass(50);
        }
        idle();
        String screen = screen();
        // Stops after three unchanged 50 ms rounds in a row, or after 40 rounds. For example, a
        // first screen A followed by B, B, B, B ends after four rounds with still at 3.
        for (int still = 0, round = 0; still < 3 && round < 40; round++) {
            pass(50);
            String now = screen();
            still = now.equals(screen) ? still + 1 : 0;
            screen = now;
        }
        return screen;
    }

    /**
     * The screen as a user sees it: toolbar title and subtitle, each visible text (a web page's too),
     * then an open dialog; then what the system shows: the notifications, newest first, an activity
     * started in this step (for a chooser, the intent chosen for) and whether the activity finishes.
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        // The activity's layout must hold toolbarView; a missing title prints as null.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbarView);
        out.append("[title] ").append(toolbar.getTitle()).append('\n');
        if (toolbar.getSubtitle() != null) {
            out.append("[subtitle] ").append(toolbar.getSubtitle()).append('\n');
        }
        // roots lists the activity's decor first, then this activity's shown dialogs, so dialog
        // text prints after the screen's.
        for (View root : roots()) {
            if (root != activity.getWindow().getDecorView()) {
                out.append("[dialog]\n");
            }
            for (View view : visible(root)) {
                CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                        : view instanceof CircleProgressView ? (String) ReflectionHelpers.getField(view, "text") : null;
                // For a WebView showing an asset page that has been played, the page text replaces
                // the view's own text.
                Spanned page = view instanceof WebView ? page((WebView) view) : null;
                if (page != null) {
                    text = page.toString().trim();
                }
                if (text != null && text.length() > 0) {
                    out.append(text).append('\n');
                }
            }
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = new ArrayList<>(shadowOf(manager).getAllNotifications());
        // Sorted by each notification's when, newest first.
        Collections.sort(notifications, (a, b) -> Long.compare(b.when, a.when));
        for (Notification notification : notifications) {
            CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            out.append("[notification] ").append(notification.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(text == null ? "" : ": " + text).append('\n');
        }
        Intent started = shadowOf(activity).peekNextStartedActivity();
        // An intent already recorded before this step is not reported again.
        if (started != null && !startedBefore.contains(started)) {
            out.append("[started]");
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
                CharSequence title = started.getCharSequenceExtra(Intent.EXTRA_TITLE);
                out.append(" chooser").append(title == null || title.length() == 0 ? "" : " \"" + title + "\"").append(':');
                // For a chooser, the intent inside EXTRA_INTENT is the one described after the
                // title.
                started = started.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            out.append(' ').append(started.getAction());
            String[] to = started.getStringArrayExtra(Intent.EXTRA_EMAIL);
            Object[][] parts = {{"type", started.getType()}, {"data", started.getDataString()},
                    {"to", to == null ? null : String.join(", ", to)},
                    {"subject", started.getCharSequenceExtra(Intent.EXTRA_SUBJECT)}, {"text", started.getCharSequenceExtra(Intent.EXTRA_TEXT)}};
            for (Object[] part : parts) {
                // Each value is trimmed, with runs of whitespace turned into one space, and empty
                // values are left out.
                String value = part[1] == null ? "" : part[1].toString().trim().replaceAll("\\s+", " ");
                if (!value.isEmpty()) {
                    out.append(' ').append(part[0]).append(" \"").append(value).append('"');
                }
            }
            out.append('\n');
        }
        if (activity.isFinishing()) {
            out.append("[finished]\n");
        }
        return out.toString();
    }

    /** Lets real time pass while the main looper runs what is posted. */
    public void pass(long ms) {
        // Loops on wall-clock time. Each round moves the looper's clock 10 ms, runs what is due,
        // draws at most one frame and sleeps 10 ms, so work on other threads gets real time to
        // post back. pass(50) therefore runs at most five rounds.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            frames(1);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Ends with idle, so pages load and pending frames draw.
        idle();
    }

    /** Lets real time pass until the screen shows the text, at most the given time; returns the screen. */
    public String passUntil(String text, long ms) {
        long end = System.currentTimeMillis() + ms;
        String screen = screen();
        // Checks before the first wait, so a screen that already shows the text returns at once.
        // Otherwise it polls in 100 ms steps and returns the last screen, even if the text never
        // came.
        while (!screen.contains(text) && System.currentTimeMillis() < end) {
            pass(100);
            screen = screen();
        }
        return screen;
    }

    /** Runs what the main looper has, then the frames that views moving on screen ask for. */
    public void idle() {
        // Pages go first, so their client callbacks run within the same looper drain.
        loadPages();
        shadowOf(Looper.getMainLooper()).idle();
        // Up to 40 frames of 16 ms each lets animations of up to about 640 ms run out.
        frames(40);
    }

    /** The web engine's part: a page that a shown WebView loads or reloads starts and finishes loading. */
    private void loadPages() {
        for (View view : visible(activity.getWindow().getDecorView())) {
            if (view instanceof WebView) {
                ShadowWebView web = shadowOf((WebView) view);
                String url = web.getLastLoadedUrl();
                // The key joins the address and the reload count, so reloading the same address
                // counts as a new load. put returns the key stored before, and a different one
                // triggers the callbacks.
                String load = url + " " + web.getReloadInvocations();
                if (url != null && !load.equals(loadedPages.put(view, load))) {
                    // Only the started and finished callbacks are called; no page content is
                    // fetched.
                    web.getWebViewClient().onPageStarted((WebView) view, url, null);
                    web.getWebViewClient().onPageFinished((WebView) view, url);
                }
            }
        }
    }

    /** The text of the page a WebView shows, with its links: for an android_asset page, the asset without its tags. */
    private Spanned page(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        String assets = "file:///android_asset/";
        // Returns null for addresses outside the assets and for views that loadPages has not yet
        // played, so a page shows only after its load callbacks have run.
        if (url == null || !url.startsWith(assets) || !loadedPages.containsKey(web)) {
            return null;
        }
        try (InputStream in = activity.getAssets().open(url.substring(assets.length()));
             Scanner html = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The head element is cut out so title and style text do not show as page text.
            return Html.fromHtml(html.next().replaceAll("(?is)<head>.*</head>", ""), Html.FROM_HTML_MODE_COMPACT);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the link that shows the text on a shown web page: the engine hands its address to the page's client. */
    private boolean tapLink(String text) {
        for (View view : visible(touchable())) {
            Spanned page = view instanceof WebView ? page((WebView) view) : null;
            for (URLSpan link : page == null ? new URLSpan[0] : page.getSpans(0, page.length(), URLSpan.class)) {
                // The link's visible text must equal the step's text exactly; the first match is
                // used.
                if (text.contentEquals(page.subSequence(page.getSpanStart(link), page.getSpanEnd(link)))) {
                    WebView web = (WebView) view;
                    // If the client does not take the address, the view loads it, and loadPages
                    // plays that load on the next idle.
                    if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.getURL())) {
                        web.loadUrl(link.getURL());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws up to max frames, 16 ms apart, while the screen has something to redraw. */
    private void frames(int max) {
        View decor = activity.getWindow().getDecorView();
        // Draws only while the decor is marked dirty and has been laid out with a width. For
        // example, frames(40) on a clean screen draws nothing and moves no time.
        for (int frame = 0; frame < max && decor.isDirty() && decor.getWidth() > 0; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            if (canvas == null) {
                canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
            }
            decor.draw(canvas);
        }
    }

    private DrawerLayout drawer() {
        return (DrawerLayout) activity.findViewById(R.id.drawerView);
    }

    @Override
    public void close() {
        // Skips the lifecycle calls if the activity is already destroyed; the backend is stopped
        // either way.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        backend.stop(0);
    }

    // ---------------------------------------------------------------------------------------------

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs whose window token equals the activity's count. Shown order is kept,
            // and the last root is treated as the topmost.
            if (dialog.isShowing() && dialog.getWindow().getAttributes().token == activity.getWindow().getAttributes().token) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /**
     * Returns the last shown dialog of this activity in ShadowDialog's order, the same one roots
     * puts last; returns null if there is none.
     */
    private Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow().getAttributes().token == activity.getWindow().getAttributes().token) {
                top = dialog;
            }
        }
        return top;
    }

    /**
     * The views a user can see under the root, in drawing order. A WebView counts when shown: the host
     * has no engine to give it a size.
     */
    private static List<View> visible(View root) {
        List<View> views = new ArrayList<>();
        // A hidden or fully clipped view hides its whole subtree, which is then not walked; a
        // shown WebView is the only exception to the size test.
        if (root.isShown() && (root.getGlobalVisibleRect(new Rect()) || root instanceof WebView)) {
            views.add(root);
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    views.addAll(visible(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return views;
    }

    /**
     * The view showing the text or content description where a user can touch: the top dialog, else
     * the open drawer, else the screen. Lists are scrolled down to it as a user would.
     */
    public View find(String text) {
        return find(text, false);
    }

    /** The first view showing the text; for a tap, the first one that can take it. */
    private View find(String text, boolean tappable) {
        // Tries up to 50 times, scrolling a list by half its height between tries, then fails with
        // the screen in the message.
        for (int scroll = 0; scroll < 50; scroll++) {
            List<View> shown = visible(touchable());
            for (View view : shown) {
                // The text must match in full; content descriptions are compared too, so an image
                // button can be named by its description.
                boolean shows = view instanceof TextView && text.equals(((TextView) view).getText().toString());
                if ((shows || text.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription()))
                        && (!tappable || clickable(view).isClickable())) {
                    return view;
                }
            }
            if (!scrollDown(shown)) {
                break;
            }
        }
        throw new AssertionError("no view shows \"" + text + "\"\n" + screen());
    }

    private View touchable() {
        List<View> roots = roots();
        // The last root is the topmost dialog. Only when no dialog shows does an open start drawer
        // narrow the search to its content.
        View top = roots.get(roots.size() - 1);
        if (top == activity.getWindow().getDecorView() && drawer().isDrawerOpen(GravityCompat.START)) {
            return activity.findViewById(R.id.drawerContentView);
        }
        return top;
    }

    /** Scrolls the first shown list that can go further down by half its height. */
    private boolean scrollDown(List<View> shown) {
        for (View view : shown) {
            if (view instanceof RecyclerView && view.canScrollVertically(1)) {
                ((RecyclerView) view).scrollBy(0, view.getHeight() / 2);
                idle();
                return true;
            }
        }
        return false;
    }

    private View byId(String name) {
        // getIdentifier gives 0 for an unknown name, and the id != 0 test keeps views without an
        // id from matching it.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        List<View> roots = roots();
        // Searches from the topmost root down, so a dialog's view wins over one with the same id
        // behind it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (View view : visible(roots.get(i))) {
                if (view.getId() == id && id != 0) {
                    return view;
                }
            }
        }
        throw new AssertionError("no view with id " + name + "\n" + screen());
    }

    private static View clickable(View view) {
        // Walks up the parents until one is clickable; if none is, the view itself comes back, and
        // click then fails unless it toggles.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                return v;
            }
        }
        return view;
    }

    /** A finger's tap: the view is pressed while its click runs, then released; a checkable view toggles. */
    private static void click(View view) {
        // The checked state is read before the click, so a toggle with no click listener still
        // counts as a response.
        boolean checked = view instanceof Checkable && ((Checkable) view).isChecked();
        view.setPressed(true);
        boolean handled = view.performClick();
        view.setPressed(false);
        // Fails only when performClick reports no handling and the checked state did not change.
        if (!handled && !(view instanceof Checkable && ((Checkable) view).isChecked() != checked)) {
            throw new AssertionError("nothing happens on a click on " + view);
        }
    }

    private void menu(String name) {
        // Invalidating and then idling rebuilds the toolbar menu, so items the app shows or hides
        // match its current state.
        activity.invalidateOptionsMenu();
        idle();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbarView)).getMenu().findItem(id);
        if (item == null || !item.isVisible() || !item.isEnabled()) {
            throw new AssertionError("no menu item " + name + "\n" + screen());
        }
        // Dispatches the item as the options panel would, so the activity's own menu handling
        // runs.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    /** Taps the n-th tab (from 1) of the first tab strip shown. */
    private void tab(int n) {
        for (View view : visible(touchable())) {
            if (view instanceof TabLayout) {
                ((TabLayout) view).getTabAt(n - 1).select();
                return;
            }
        }
        throw new AssertionError("no tabs shown\n" + screen());
    }

    private View navigationButton() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbarView);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Takes the first shown ImageButton among the toolbar's direct children.
            if (toolbar.getChildAt(i) instanceof ImageButton && toolbar.getChildAt(i).isShown()) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no Up button\n" + screen());
    }

    private EditText editText(String name) {
        View view = byId(name);
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // If the id names a container, the first visible EditText inside it is used.
        for (View child : visible(view)) {
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        throw new AssertionError("no edit field in " + name);
    }

    /** Types as keys would: each character is a key press, that the field's key listener may refuse, after the one before. */
    private void type(EditText editText, String text) {
        editText.requestFocus();
        // The virtual keyboard map turns each character into key down and up events, with modifier
        // keys where a character needs them.
        KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
        for (KeyEvent event : events) {
            editText.dispatchKeyEvent(event);
            // A fast typist's pace: about ten keys a second.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                pass(100);
            }
        }
    }

    /** Drags the list row that holds the view sideways across the list. */
    private void swipe(View view, boolean right) {
        View row = view;
        // Climbs to the child of the RecyclerView that holds the view, so the view must sit inside
        // a list row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // Touches at the row's vertical middle and the list's horizontal middle.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            // Ten moves of a tenth of the width each. On a 1080 px list swiped right from x 540,
            // the moves go 648, 756 and on up to 1620, a full width away.
            float moved = x + (right ? 1 : -1) * list.getWidth() * i / 10f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, moved, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + (right ? 1 : -1) * list.getWidth(), y, 0));
        // Two seconds of looper time let the animations started by the release run out.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /** Shows the open scanner's camera a CODE_128 barcode as preview frames, as the camera would. */
    private void scan(String code) {
        ZXingScannerView scanner = null;
        // Takes the last ZXingScannerView in drawing order among those visible on the activity's
        // screen.
        for (View view : visible(activity.getWindow().getDecorView())) {
            if (view instanceof ZXingScannerView) {
                scanner = (ZXingScannerView) view;
            }
        }
        if (scanner == null) {
            throw new AssertionError("no scanner open\n" + screen());
        }
        // The camera opens on its own thread; the preview shows once it is open.
        for (int wait = 0; wait < 40 && !(scanner.getChildCount() > 0); wait++) {
            pass(50);
        }
        // Camera.open() with no id opens the first back camera, the one the constructor set up,
        // whose preview size was chosen there.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Rotation only applies in portrait; the view's rotation count says how many quarter turns
        // its frames get.
        int rotations = activity.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
                ? scanner.getRotationCount() : 0;
        // An odd number of quarter turns swaps the sides, so one rotation of a 1280 x 720 preview
        // gives an upright picture 720 wide and 1280 high.
        boolean turned = rotations % 2 == 1;
        int width = turned ? size.height : size.width;
        int height = turned ? size.width : size.height;
        // The user holds the ticket so that its code fills the viewfinder, centred in it.
        Rect finder = scanner.getFramingRectInPreview(width, height);
        BitMatrix bars;
        try {
            // The code is as wide as the viewfinder and half as high.
            bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, finder.width(), finder.height() / 2);
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalArgumentException(code, e);
        }
        byte[] upright = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Maps each picture pixel into the barcode so the code's centre lands on the
                // finder's centre; pixels outside the code stay white (255), and bars are black
                // (0).
                int bx = x - finder.centerX() + bars.getWidth() / 2;
                int by = y - finder.centerY() + bars.getHeight() / 2;
                boolean black = bx >= 0 && by >= 0 && bx < bars.getWidth() && by < bars.getHeight() && bars.get(bx, by);
                upright[y * width + x] = (byte) (black ? 0 : 255);
            }
        }
        // The view turns each frame clockwise rotations times; turn the picture back as many times.
        for (int r = 0; r < rotations; r++) {
            // Each pass turns the picture a quarter turn counterclockwise: row y of the result
            // reads column width-1-y of the source, and then width and height swap.
            byte[] back = new byte[upright.length];
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < height; x++) {
                    back[y * height + x] = upright[x * width + (width - 1 - y)];
                }
            }
            upright = back;
            int swap = width;
            width = height;
            height = swap;
        }
        // The frame adds half the luminance size for chroma, filled with 128 for no colour, as in
        // the NV21 layout that camera previews use by default.
        byte[] frame = new byte[upright.length * 3 / 2];
        System.arraycopy(upright, 0, frame, 0, upright.length);
        java.util.Arrays.fill(frame, upright.length, frame.length, (byte) 128);
        // Handing the frame straight to the view runs its decoding as a camera callback would.
        scanner.onPreviewFrame(frame, camera);
        camera.release();
    }

    /** Sets the open date picker to the day as taps on its calendar would; a day out of its range holds at the nearest it has. */
    private void date(LocalDate day) {
        Dialog dialog = topDialog();
        if (!(dialog instanceof DatePickerDialog)) {
            throw new AssertionError("no date picker open\n" + screen());
        }
        DatePicker picker = ((DatePickerDialog) dialog).getDatePicker();
        // Clamps the day's start, in the default zone, between the picker's min and max millis; a
        // day after the max becomes the max's day.
        LocalDate held = new LocalDate(Math.max(picker.getMinDate(), Math.min(picker.getMaxDate(), day.toDateTimeAtStartOfDay().getMillis())));
        // DatePicker counts months from 0, so the month is reduced by one.
        picker.updateDate(held.getYear(), held.getMonthOfYear() - 1, held.getDayOfMonth());
    }

    private void answerPermissions(boolean allow) {
        // Takes, and so consumes, the next started intent, which must be the activity's permission
        // request.
        Intent request = shadowOf(activity).getNextStartedActivity();
        if (request == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
            throw new AssertionError("no permission is asked\n" + screen());
        }
        String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            if (allow) {
                // Allowing also grants each permission to the app, so later permission checks see
                // it.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions[i]);
            }
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Returns the names and their results, in the request's order, as the request's activity
        // result.
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, answer);
    }

    private static void push(String tag, String json) {
        try {
            JSONObject object = new JSONObject(json);
            Bundle bundle = new Bundle();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every JSON value becomes a string extra, numbers and nested objects included, as
                // toString prints them.
                bundle.putString(key, object.get(key).toString());
            }
            NotificationHub.send(tag, bundle);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(json, e);
        }
    }

    private void tapNotification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        if (shown.isEmpty()) {
            throw new AssertionError("no notification shown");
        }
        Notification newest = shown.get(0);
        // The newest is the one with the largest when; among equal times, the later one in the
        // list wins because of >=.
        for (Notification notification : shown) {
            newest = notification.when >= newest.when ? notification : newest;
        }
        if (newest.contentIntent == null) {
            throw new AssertionError("nothing happens on a tap on the notification");
        }
        // The intent saved in the content PendingIntent goes to the running activity as a new
        // intent.
        controller.newIntent(shadowOf(newest.contentIntent).getSavedIntent());
    }

    private void shot(String file) {
        View decor = activity.getWindow().getDecorView();
        // A fresh bitmap at the decor's size, apart from the frames canvas.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View root : roots()) {
            if (root != decor) {
                canvas.save();
                // Each of this activity's dialog windows is drawn centred over the screen.
                canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality argument; the file path is relative to the working folder.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
