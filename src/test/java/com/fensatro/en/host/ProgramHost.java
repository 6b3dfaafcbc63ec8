package com.fensatro.en.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the host's part that Android does for a program: starts the activity of the manifest's MAIN/LAUNCHER
 * filter (Robolectric has already created the Application the manifest names), runs the main looper, starts
 * each activity and runs each service the program asks for, gives the top one window focus, hands each shown TextureView its surface
 * (as the compositor does), and for every screen shown writes a PNG screenshot and its visible
 * texts into a folder. Clicks, in order, the visible views whose text is given in {@code clicks}.
 */
public final class ProgramHost {
    private static final String SWIPE = "swipe";
    private final File out;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private ActivityController<? extends Activity> focused;
    private int shots;
    private static Application servicesOf;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    public ProgramHost(File out) {
        this.out = out;
        out.mkdirs();
    }

    /** Starts the launcher activity and walks the program for {@code steps} rounds of 2 s of looper time. */
    public Activity run(List<String> clicks, int steps) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        main.setClassName(context, launchers.get(0).activityInfo.name);
        Activity top = start(main);
        List<String> pending = new ArrayList<>(clicks);
        for (int i = 0; i < steps; i++) {
            idle();
            Intent next;
            while ((next = Shadows.shadowOf(top.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null || !isOwn(context, next)) {
                    continue;
                }
                top = start(next);
                idle();
            }
            runStartedServices(top.getApplication());
            top = topActivity(top);
            focus(top);
            screenshot(top);
            if (!pending.isEmpty() && click(top, pending.get(0))) {
                pending.remove(0);
            }
        }
        return top;
    }

    private static boolean isOwn(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            compose(controller.get());
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class for " + intent.getComponent(), e);
        }
    }

    private Activity topActivity(Activity fallback) {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return fallback;
    }

    /**
     * As Android does, runs each service that the program started (tests call it for the programs
     * they build): an IntentService handles the intent on its own, any other service is created once and
     * then hears each start.
     */
    @SuppressWarnings("unchecked")
    public static void runStartedServices(Application app) {
        if (servicesOf != app) {
            servicesOf = app;
            services.clear();
        }
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create().handleIntent();
                } else {
                    ServiceController<? extends Service> running = services.get(type.getName());
                    if (running == null) {
                        running = Robolectric.buildService(type, intent).create();
                        services.put(type.getName(), running);
                    }
                    running.withIntent(intent).startCommand(0, services.size());
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no class for " + intent.getComponent(), e);
            }
        }
    }

    /** As Android does, the resumed top activity's window has the focus, which the one below it loses. */
    private void focus(Activity top) {
        if (focused != null && focused.get() == top) {
            return;
        }
        if (focused != null && !focused.get().isDestroyed()) {
            focused.windowFocusChanged(false);
        }
        focused = null;
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == top) {
                focused = controller.windowFocusChanged(true);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * The compositor's part, for an activity's window (tests call it for the activities they build): before
     * each frame is drawn, each shown TextureView that has no SurfaceTexture (newly attached, or attached again
     * after it gave its surface up) gets a new one, and its listener hears of it.
     */
    public static void compose(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnPreDrawListener(() -> {
            List<TextureView> textures = new ArrayList<>();
            collectTextures(decor, textures);
            for (TextureView texture : textures) {
                if (texture.isAttachedToWindow() && texture.getSurfaceTexture() == null) {
                    SurfaceTexture surface = new SurfaceTexture(false);
                    texture.setSurfaceTexture(surface);
                    if (texture.getSurfaceTextureListener() != null) {
                        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
                    }
                }
            }
            return true;
        });
    }

    private static void collectTextures(View view, List<TextureView> textures) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextureView) {
            textures.add((TextureView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTextures(group.getChildAt(i), textures);
            }
        }
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Writes the screen (the activity and any dialog over it) as NN-Name.png and its texts as NN-Name.txt. */
    public void screenshot(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> layers = new ArrayList<>();
        layers.add(root);
        if (dialog != null && dialog.isShowing()) {
            layers.add(dialog.getWindow().getDecorView());
        }
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        StringBuilder texts = new StringBuilder();
        for (View layer : layers) {
            canvas.save();
            canvas.translate((width - layer.getWidth()) / 2f, (height - layer.getHeight()) / 2f);
            layer.draw(canvas);
            canvas.restore();
            collectTexts(layer, texts);
        }
        String name = String.format("%02d-%s", ++shots, activity.getClass().getSimpleName());
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Files.write(new File(out, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Clicks the first shown view, in the latest dialog or else the activity, whose text or content description
     * is {@code text}; "swipe" instead swipes the first shown view that can scroll on to its next page.
     */
    public static boolean click(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = null;
        if (dialog != null && dialog.isShowing()) {
            found = find(dialog.getWindow().getDecorView(), text);
        }
        if (found == null) {
            found = find(activity.getWindow().getDecorView(), text);
        }
        if (found == null) {
            return false;
        }
        if (SWIPE.equals(text)) {
            found.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        } else {
            while (!found.isClickable() && found.getParent() instanceof View) {
                found = (View) found.getParent(); // a tap goes to the nearest view that takes it
            }
            found.performClick();
        }
        idle();
        return true;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (SWIPE.equals(text) ? view.canScrollHorizontally(1)
                : view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
