/*
 * Drives the app as a user would under Robolectric, keeping its own list of Screen entries as the
 * back stack. Robolectric only records activity and service starts, so waitFor repeatedly advances
 * the main looper to wall-clock time, draws each window, starts the recorded intents, and destroys
 * activities that called finish while handing their results down. It stops once four rounds in a
 * row pass with nothing moved and no OkHttp call running. Lookups search the dialog's window
 * first, then the top activity's, and skip views that are hidden or on off-screen ViewPager pages;
 * tap, type and find build on them, and texts, show and shot report what is visible.
 */
package org.beltavio.wanmenuni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import backend.StandInBackend;
import okhttp3.OkHttpClient;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host part of a phone for the app under Robolectric: it launches the manifest's launcher
 * activity, starts every activity and service the app asks for (Robolectric only records them),
 * keeps the back stack, hands results back when an activity finishes, and lets the main looper run
 * until the network answers are in. Used by the tests and by PhoneRunner (./run.sh).
 */
public class Phone {

    /**
     * One back-stack entry: the controller that drives the activity's lifecycle, and the request
     * code it was started with, which is -1 when no result is wanted.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * The last element is the top screen.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * String forms of intents that resolved to no activity class of this app, newest last.
     */
    private final List<String> outside = new ArrayList<>();
    /**
     * Wall-clock time of the previous tick; 0 means none yet, so the first tick advances the
     * looper by 0 ms.
     */
    private long lastTick;
    /**
     * A reused drawing target, replaced only when a root's size differs from it.
     */
    private Bitmap frame;
    /**
     * The number of toasts show() has already reported, so each toast is printed only once.
     */
    private int toastsSeen;

    public Phone() {
        StandInBackend.start();
    }

    /** Starts the app as the launcher would, and runs it until it settles. */
    public Phone launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The intent comes from the package manager as the launcher would get it; request code -1
        // means no result goes back.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        start(intent, -1);
        settle();
        return this;
    }

    /**
     * From the launch to the main screen as a user goes: past the splash and, on a first run,
     * through the guide.
     */
    public Phone toMainScreen() {
        // find returns null rather than throwing, so each step runs only when its control is on
        // screen.
        if (find("splash_finish") != null) {
            tap("splash_finish"); // else its countdown has moved on
        }
        // Taps Next as long as it is shown, so any number of guide pages is passed.
        while (find("Next") != null) {
            tap("Next");
        }
        if (find("Start") != null) {
            tap("Start");
        }
        return this;
    }

    /** Signs in from the main screen through the mine tab's password screen, as a user does. */
    public Phone signIn(String account, String password) {
        tap("我的");
        tap("btn_login");
        type("edit_name", account);
        type("edit_password", password);
        tap("btn_login");
        return this;
    }

    /** Starts a screen as the host starts it (the older version's screens have no route from the launcher). */
    public Phone open(Intent intent) {
        start(intent, -1);
        settle();
        return this;
    }

    public Activity top() {
        // null when nothing has been started; roots(), back() and show() check for it.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** Intents the app sent outside itself (browser, share sheet, ...), newest last. */
    public List<String> outside() {
        // The live list is returned, so starts made later also appear in a list obtained earlier.
        return outside;
    }

    /** The text of the latest toast, also of one that shows its own view (the app's CommonUI toasts). */
    public static String toast() {
        // Without a custom view the toast's own text is used; otherwise the view tree is walked
        // breadth-first, appending every TextView's text with no separator.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<View> views = new ArrayList<>();
        views.add(ShadowToast.getLatestToast().getView());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView) out.append(((TextView) v).getText());
            // Children are appended to the list being iterated, so it works as a queue and every
            // descendant is visited level by level.
            for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) views.add(((ViewGroup) v).getChildAt(j));
        }
        return out.toString();
    }

    /** The latest code the stand-in backend sent to this account, read from its log as the user reads it. */
    public static String smsCode(String account) throws IOException {
        String code = null;
        // The log path comes from the standin.log property; each matching line overwrites code, so
        // the last match wins, and null comes back if none matches. Example: a line ending "to X:
        // your code is C" yields C, the text after its last space.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("standin.log")), StandardCharsets.UTF_8)) {
            if (line.contains(" to " + account + ": your code is ")) code = line.substring(line.lastIndexOf(' ') + 1);
        }
        return code;
    }

    /** Lets the app run: the main looper, the started activities and services, the network. */
    public void settle() {
        // Even with no minimum time, this runs until four quiet rounds have passed, up to the 15 s
        // cap.
        waitFor(0);
    }

    /**
     * Lets at least this much time pass, then runs until the app settles. The app's clock moves
     * with real time, so timers and delayed messages fire as they would on a phone.
     */
    public void waitFor(long atLeastMs) {
        long begin = System.currentTimeMillis();
        // 15 s beyond the requested time is a hard cap, so a screen that never goes quiet still
        // returns.
        long end = begin + atLeastMs + 15000;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            tick();
            // The non-short-circuit | runs both steps in every round; with || a round that started
            // something would skip the finished activities until the next round.
            boolean moved = startRecorded() | finishFinished();
            // A round is quiet only if nothing was started or finished and no OkHttp call is
            // running; any movement resets the count to 0.
            quiet = moved || busyNetwork() ? 0 : quiet + 1;
            // Example: waitFor(300) with nothing happening is quiet from the first round but must
            // also reach 300 ms, so it breaks on the first round at or after 300 ms, roughly the
            // seventh at 50 ms apart.
            if (quiet >= 4 && System.currentTimeMillis() - begin >= atLeastMs) {
                break;
            }
            sleep(50);
        }
        // A last tick runs anything posted during the final sleep.
        tick();
    }

    private void tick() {
        long now = System.currentTimeMillis();
        // The looper is advanced by the real time since the previous tick, so delayed messages
        // fire in step with the wall clock; a backward clock step is clamped to 0.
        long elapsed = lastTick == 0 ? 0 : now - lastTick;
        lastTick = now;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, elapsed)));
        // Robolectric draws no frames by itself; a draw pass moves scrolls and animations on.
        for (View root : roots()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                // One bitmap serves every root, so a dialog and an activity of different sizes
                // recreate it on each switch.
                if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    /** Closes every screen, newest first, as the system does when the app's task ends. */
    public void close() {
        // Only the top screen is running, so only it is paused and stopped; the screens below were
        // already stopped when they were covered, and are only destroyed.
        for (boolean top = true; !stack.isEmpty(); top = false) {
            ActivityController<? extends Activity> screen = stack.remove(stack.size() - 1).controller;
            (top ? screen.pause().stop() : screen).destroy();
        }
    }

    public void back() {
        // A showing dialog takes the back press before the activity does.
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
    }

    /** Taps the view with this id name or text (or its nearest clickable parent). */
    public void tap(String idOrText) {
        // The lookup tries an id, then an exact text, then a contained text; see find.
        View view = find(idOrText);
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: " + idOrText);
        }
        View target = view;
        // Climbs from the found view to its nearest clickable ancestor, since a text often sits
        // inside a clickable row or button. A row whose parent is an AdapterView is clicked
        // through the list instead, because the list delivers row taps to its item listener rather
        // than to the row.
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) { // a list row: the list hands the tap to its item listener
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : view).performClick();
        settle();
    }

    /** A finger's tap on the middle of the view, for views that read touches rather than clicks (a video). */
    public void touch(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            throw new IllegalArgumentException("nothing to touch: " + idOrText);
        }
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time, and the up event is stamped 50 ms later at the
        // same centre point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // Waiting past the double-tap timeout lets a gesture detector settle on a single tap
        // before the caller looks.
        waitFor(ViewConfiguration.getDoubleTapTimeout() + 100);
    }

    public void type(String id, String text) {
        View view = find(id);
        // An id may name a container, in which case its first EditText in depth-first order is
        // used; a failed lookup also ends in the exception below.
        EditText edit = view instanceof EditText ? (EditText) view : firstEditText(view);
        if (edit == null) {
            throw new IllegalArgumentException("no text field: " + id);
        }
        // setText fires the field's text watchers once with the whole text, not once per key.
        edit.setText(text);
        settle();
    }

    /** The view with this id name, or else the first shown view whose text is or holds it. */
    public View find(String idOrText) {
        for (View root : roots()) {
            // getIdentifier returns 0 for an unknown name, so a plain label skips the id search
            // for this root.
            int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
            View byId = id == 0 ? null : findShown(root, id);
            if (byId != null) {
                return byId;
            }
        }
        // Exact text is tried before contained text within each root in turn, so a partial match
        // in the dialog wins over an exact match in the activity.
        for (View root : roots()) {
            View byText = findText(root, idOrText, true);
            if (byText == null) {
                byText = findText(root, idOrText, false);
            }
            if (byText != null) {
                return byText;
            }
        }
        return null;
    }

    /** Every text the user can see on the top screen and its dialog. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        for (View root : roots()) {
            collectTexts(root, out);
        }
        return out.toString();
    }

    /** What the user sees: the top activity, its shown views, any dialog and the latest toast. */
    public String show() {
        // The output has the screen line, the indented view tree, the dialog one level deeper, at
        // most one toast line, and the newest intent sent outside.
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("screen: ").append(top == null ? "(none)" : top.getClass().getName()).append('\n');
        if (top != null) {
            describe(top.getWindow().getDecorView(), 0, out);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog:\n");
            describe(dialog.getWindow().getDecorView(), 1, out);
        }
        // Only toasts shown since the previous call are reported, and of those only the latest.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast: ").append(toast()).append('\n');
        }
        if (!outside.isEmpty()) {
            out.append("sent outside the app: ").append(outside.get(outside.size() - 1)).append('\n');
        }
        return out.toString();
    }

    public void shot(String file) throws IOException {
        // A showing dialog is captured instead of the activity; sizes are floored at 1 px because
        // createBitmap rejects a width or height of 0.
        View root = dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is still showing, so a dismissed one no longer
        // catches lookups or back presses.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The dialog comes first so that lookups prefer it, as it sits above the activity.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private void start(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        // Implicit intents are resolved first; anything not handled by this package is recorded in
        // outside rather than started.
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null
                    || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                outside.add(intent.toString());
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // A class that cannot be loaded or is not an Activity is recorded as outside too.
        Class<? extends Activity> cls = loadClass(component.getClassName(), Activity.class);
        if (cls == null) {
            outside.add(intent.toString());
            return;
        }
        // With FLAG_ACTIVITY_CLEAR_TOP the newest entry of the same class is kept, everything
        // above it is destroyed, and it receives the intent and is resumed. Example: for the stack
        // Main, A, B, starting Main this way destroys B and A and resumes Main; with no such entry
        // it falls through to a normal start.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == cls) {
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).controller.pause().stop().destroy();
                    }
                    stack.get(i).controller.newIntent(intent).resume();
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            // The covered screen is paused and stopped before the new one is created, the steps
            // that finishFinished later undoes with restart, start and resume.
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        // setup() runs create, start, postCreate, resume and visible, so the new screen is showing
        // when this returns.
        stack.add(new Screen(Robolectric.buildActivity(cls, intent).setup(), requestCode));
    }

    private boolean startRecorded() {
        boolean moved = false;
        ShadowActivity.IntentForResult next;
        // Starts are read from whichever activity is on top, and each new top is asked in turn;
        // plain startActivity calls appear here too, with request code -1.
        while (top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            start(next.intent, next.requestCode);
            moved = true;
        }
        Intent service;
        // Each recorded service is created and given one start command with start id 1; a service
        // whose class is unknown is dropped but still counts as movement.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = service.getComponent() == null ? null
                    : loadClass(service.getComponent().getClassName(), Service.class);
            if (cls != null) {
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
            }
            moved = true;
        }
        return moved;
    }

    private boolean finishFinished() {
        boolean moved = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (!screen.activity().isFinishing()) {
                continue;
            }
            // Only a finished top screen hands back a result and brings the screen below back; a
            // finished screen lower down is only destroyed.
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            // The result code and intent are read from this shadow after the activity is
            // destroyed.
            ShadowActivity shadow = shadowOf(screen.activity());
            screen.controller.pause().stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                Screen under = stack.get(stack.size() - 1);
                // A negative request code marks a plain start, so no onActivityResult is
                // delivered.
                if (screen.requestCode >= 0) {
                    shadowOf(under.activity()).callOnActivityResult(screen.requestCode, shadow.getResultCode(), shadow.getResultIntent());
                }
                // The screen that is revealed goes through restart, start and resume, the reverse
                // of the pause and stop it got when it was covered.
                under.controller.restart().start().resume();
            }
            moved = true;
        }
        return moved;
    }

    private static boolean busyNetwork() {
        try {
            // The private client field of RetrofitApiFactory is read by reflection; if it cannot
            // be read, the network counts as idle and waiting relies on the quiet rounds alone.
            Field field = RetrofitApiFactory.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(RetrofitApiFactory.getInstance());
            // runningCallsCount counts calls that are executing, not queued ones.
            return client.dispatcher().runningCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> loadClass(String name, Class<T> type) {
        try {
            Class<?> cls = Class.forName(name);
            // null comes back both for an unknown class and for one of the wrong kind, and callers
            // treat the two alike.
            return type.isAssignableFrom(cls) ? (Class<? extends T>) cls : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** A view the user can see: shown, and not on a page a ViewPager keeps off screen. */
    private static boolean shown(View view) {
        // isShown covers visibility and attachment up the tree; the loop below adds the ViewPager
        // check that isShown cannot make.
        if (!view.isShown()) {
            return false;
        }
        View child = view;
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ViewPager) {
                ViewPager pager = (ViewPager) parent;
                // A page is off screen when its left edge, relative to the pager's scroll, is at
                // or past the pager's width, or its right edge is at or before 0. Example: with
                // width 1080 and scrollX 1080, page 0 spans -1080..0 and is hidden, while page 1
                // spans 0..1080 and is shown.
                int left = child.getLeft() - pager.getScrollX();
                if (left >= pager.getWidth() || left + child.getWidth() <= 0) {
                    return false;
                }
            }
            child = (View) parent;
        }
        return true;
    }

    private static View findShown(View view, int id) {
        // A view that is not shown prunes its whole subtree.
        if (!shown(view)) {
            return null;
        }
        // The search is depth-first, so the first match in layout order wins when an id repeats,
        // as in list rows.
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text, boolean exact) {
        if (!shown(view)) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            // With exact false, any label that contains the text matches, so a short query can hit
            // a longer label that comes earlier.
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the other searches this one ignores visibility, so a hidden field inside the
     * container can be chosen.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (!shown(view)) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and typed text are included;
        // hints are not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (!shown(view)) {
            return;
        }
        String id = "";
        // Ids of 0 or below, NO_ID among them, get no name; an id with no resource entry makes the
        // lookup throw, and the view is then listed without a name.
        if (view.getId() > 0) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
        String hint = view instanceof EditText && ((EditText) view).getHint() != null ? ((EditText) view).getHint().toString() : "";
        boolean leaf = !(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0;
        // A view is listed if it has an id, text or hint, or if it is a clickable leaf; unlisted
        // containers do not indent their children, which keeps the outline short.
        if (!id.isEmpty() || !text.isEmpty() || !hint.isEmpty() || (leaf && view.isClickable())) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(view.getClass().getSimpleName()).append(id);
            if (!text.isEmpty()) {
                line.append(" \"").append(text).append('"');
            }
            if (!hint.isEmpty()) {
                line.append(" hint=\"").append(hint).append('"');
            }
            if (!view.isEnabled()) {
                line.append(" [disabled]");
            }
            if (view instanceof Checkable) {
                line.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
            }
            out.append(line).append('\n');
            // Only a listed view raises the indent for its subtree.
            depth++;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth, out);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up can still see it; the wait loop
            // itself keeps going.
            Thread.currentThread().interrupt();
        }
    }
}
