/*
 * Boots the app under Robolectric the way the launcher would, then either lists what the React
 * instance registered or replays a script against it. start resolves the launcher activity from
 * the manifest's launch intent and takes the ReactInstanceManager from the application's host. It
 * then hands each script line that is not blank or a # comment to run, which makes a static call,
 * a UI manager operation or a native module invocation. After every line, idle drains the main
 * looper, advances one frame and runs the services the app started or stopped. Named static
 * results feed later lines through $name substitution.
 */
package com.evrebex.scorpion.teams;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the app as Android would, under Robolectric: the manifest's application, then its launcher
 * activity through create/start/resume, which builds the React instance. With no script it prints
 * the registered modules (with their constants) and view managers; with -Dscript=FILE it plays the
 * JS side from the file, one call a line (see the README), and the host prints every result and
 * every event sent to JS.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final Pattern CALL = Pattern.compile("^(?:(\\w+) *= *)?(@?)([\\w.$]+)\\.(\\w+)\\((.*)\\)$");
    /**
     * The name is word characters only, so in $id.x only $id is substituted and .x is left as it
     * is.
     */
    private static final Pattern VARIABLE = Pattern.compile("\\$(\\w+)");

    /**
     * Set once in start after the activity is set up; every other method reads it.
     */
    private ReactInstanceManager manager;
    /** What the outside world's calls returned, by the names the script gave them. */
    private final Map<String, Object> results = new LinkedHashMap<>();
    /**
     * Controllers of services started and not yet stopped, keyed by class name, so a second start
     * of the same class reuses the controller created first.
     */
    private final Map<String, ServiceController<?>> services = new LinkedHashMap<>();

    @Test
    public void start() throws Exception {
        // Frames come one at a time as the clock moves on, not at once whenever one is asked for.
        ShadowChoreographer.setPaused(true);
        // The launch intent comes from the manifest's launcher entry, and its component names the
        // activity class, which is loaded reflectively.
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // The manager is read only after setup has run the activity's lifecycle, once the
        // application host has built it.
        ActivityController<? extends Activity> activity = Robolectric.buildActivity(launcher, launch).setup();
        manager = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        // An unset or empty script property means list mode; otherwise the file is read whole as
        // UTF-8 lines.
        String script = System.getProperty("script", "");
        if (script.isEmpty()) {
            printRegistered();
        } else {
            play(Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8));
        }
        // The activity is torn down in lifecycle order, and idle then runs whatever the teardown
        // posted, along with any services it stopped.
        activity.pause().stop().destroy();
        idle();
    }

    private void printRegistered() {
        System.out.println("Native modules:");
        // Here only a BaseJavaModule exposes getConstants; other modules, and modules whose
        // constants are null or empty, print just their name.
        for (NativeModule module : manager.getNativeModuleRegistry().getAllModules()) {
            Map<String, Object> constants = module instanceof BaseJavaModule ? ((BaseJavaModule) module).getConstants() : null;
            System.out.println("  " + module.getName() + (constants == null || constants.isEmpty() ? "" : " " + constants));
        }
        System.out.println("View managers:");
        // The names come from the values of the UI manager's view manager map.
        for (ViewManager viewManager : manager.getUIManager().getViewManagers().values()) {
            System.out.println("  " + viewManager.getName());
        }
    }

    private void play(List<String> lines) throws Exception {
        // Each line is trimmed, and blank and # lines are skipped with no echo and no idle.
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A failing line prints one ! line and the script goes on; an
            // InvocationTargetException is unwrapped so that the invoked method's own exception is
            // printed.
            try {
                run(line);
            } catch (InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            // Runs after every line, failed or not, so posted work and started services settle
            // before the next line.
            idle();
        }
    }

    private void run(String line) throws Exception {
        Matcher call = CALL.matcher(line);
        // wait(N) is checked before the call pattern. For wait(250) the text from index 5 up to
        // the closing parenthesis is 250, which waitFor spends idling.
        if (line.startsWith("wait(")) {
            waitFor(Long.parseLong(line.substring(5, line.length() - 1).trim()));
            return;
        }
        if (!call.matches()) {
            throw new IllegalArgumentException("not a call: " + line);
        }
        // The arguments are parsed as one JSON array after substitution, so each must be a valid
        // JSON value; objects become maps and arrays become lists through toList.
        List<Object> args = toList(new JSONArray("[" + substitute(call.group(5)) + "]"));
        String target = call.group(3);
        String method = call.group(4);
        // Only @ calls print a non-null result and store it under the given name, null included; a
        // later $name for a stored null becomes JSON null.
        if (!call.group(2).isEmpty()) {
            Object result = callStatic(target, method, args);
            if (result != null) {
                System.out.println("  => " + result);
            }
            if (call.group(1) != null) {
                results.put(call.group(1), result);
            }
        } else if (target.equals("UI")) {
            ui(method, args);
        } else {
            manager.getNativeModuleRegistry().invoke(target, method, args);
        }
    }

    @SuppressWarnings("unchecked")
    private void ui(String method, List<Object> args) {
        UIManagerModule ui = manager.getUIManager();
        // Every UI operation takes the view tag, a JSON number, as its first argument.
        int tag = ((Number) args.get(0)).intValue();
        switch (method) {
            case "create":
                // create takes the tag, the view class name and an optional props map; missing
                // props become an empty map.
                ui.createView(tag, (String) args.get(1), JavaOnlyMap.from(args.size() > 2 ? (Map<String, Object>) args.get(2) : new LinkedHashMap<>()));
                break;
            case "update":
                // update needs the props map as its second argument.
                ui.updateView(tag, JavaOnlyMap.from((Map<String, Object>) args.get(1)));
                break;
            case "command":
                // command takes the command name and an optional list of command arguments, which
                // defaults to an empty list.
                ui.dispatchViewManagerCommand(tag, (String) args.get(1), JavaOnlyArray.from(args.size() > 2 ? (List<Object>) args.get(2) : new ArrayList<>()));
                break;
            case "drop":
                ui.dropView(tag);
                break;
            default:
                throw new IllegalArgumentException("UI." + method + " is unknown");
        }
    }

    /** Puts in place of each $name the JSON of the result the script named so. */
    private String substitute(String args) {
        // Each match becomes a JSON literal: a string is quoted and escaped, and other values go
        // through JSONObject.wrap, so a name never stored gives null.
        Matcher variable = VARIABLE.matcher(args);
        StringBuffer out = new StringBuffer();
        while (variable.find()) {
            Object value = results.get(variable.group(1));
            // quoteReplacement stops appendReplacement from reading a $ or a backslash in the JSON
            // as a group reference.
            variable.appendReplacement(out, Matcher.quoteReplacement(
                    value instanceof String ? JSONObject.quote((String) value) : String.valueOf(JSONObject.wrap(value))));
        }
        return variable.appendTail(out).toString();
    }

    /** A public static method of a stand-in: the outside world acting. */
    private static Object callStatic(String className, String method, List<Object> args) throws Exception {
        // The first public static method with the same name and argument count is used; among
        // overloads of equal arity, the pick follows getMethods order, which Java leaves
        // unspecified.
        for (Method m : Class.forName(className).getMethods()) {
            if (m.getName().equals(method) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == args.size()) {
                Class<?>[] types = m.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // An argument already of the parameter type passes as is. Primitive parameters
                    // never pass isInstance, so a JSON 5000 parsed as Integer reaches a long
                    // parameter through longValue as 5000L, and the rest go to
                    // NativeModuleRegistry.convert.
                    values[i] = types[i].isInstance(args.get(i)) ? args.get(i)
                            : types[i] == long.class || types[i] == Long.class ? ((Number) args.get(i)).longValue()
                            : NativeModuleRegistry.convert(args.get(i), types[i]);
                }
                // The receiver is null because the method is static; what it throws arrives
                // wrapped, and play unwraps it.
                return m.invoke(null, values);
            }
        }
        // Reached when no public static method matches both the name and the argument count.
        throw new NoSuchMethodException(className + "." + method + " with " + args.size() + " arguments");
    }

    private void waitFor(long ms) throws Exception {
        // Measured in wall-clock time; each pass about every 10 ms also moves the main looper on
        // by one frame delay, so results other threads post get run during the wait.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs what is due on the main looper, then one frame later, as the screen's next frame comes;
     * and the services the app started, as Android would.
     */
    private void idle() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Work already due runs first; then the looper clock moves by one frame delay so the
        // paused choreographer delivers the next frame.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        // Started services are handled one intent at a time: a class gets one controller, created
        // on its first start, and each intent reaches startCommand with flags 0 and the count of
        // tracked services as the start id.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<?> service = services.get(type.getName());
            if (service == null) {
                services.put(type.getName(), service = Robolectric.buildService(type).create());
            }
            service.withIntent(started).startCommand(0, services.size());
            // Idling after each start lets work posted by onStartCommand run before the next
            // queued intent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A stop for a class never started here finds no controller and is ignored; otherwise the
        // controller is removed and destroyed, so a later start creates a fresh one.
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<?> service = services.remove(stopped.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
    }

    /**
     * Turns org.json values into plain maps, lists and scalars, recursing into nesting, so that
     * the bridge and reflective calls get ordinary Java objects.
     */
    private static Object toJava(Object json) throws org.json.JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            return toList((JSONArray) json);
        }
        // JSONObject.NULL becomes Java null; numbers, strings and booleans pass through as
        // org.json parsed them.
        return json == JSONObject.NULL ? null : json;
    }

    private static List<Object> toList(JSONArray array) throws org.json.JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toJava(array.get(i)));
        }
        return list;
    }
}
