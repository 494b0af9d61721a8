/*
 * The start: plays the APICloud engine's part, and no more, under Robolectric. It builds an
 * Activity, the page over it and the module, as the engine does when a page's script requires it;
 * then calls jsmethod_NAME for each line "NAME {json}" of the calls file, with a callback that
 * prints "NAME -> {reply}", and lets the main looper run a second after each call so that the ad
 * SDK's answers arrive.
 *
 *   mvn -q test -Dtest=HostExample -Dcalls=example/calls.txt
 */

import android.app.Activity;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.velnelia.zypangolinAd.ZyPangolinAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the Android classes, so the module runs on the JVM with no device.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // setup() drives the Activity through create, start and resume and makes it visible, so it
        // has a window before the module adds views to the page.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZyPangolinAd module = new ZyPangolinAd(new UZWebView(activity));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            // Blank lines and lines starting with # are skipped, so the calls file can hold notes.
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            // Splits only at the first run of whitespace: "showBannerAd {"tag": "a"}" gives the
            // name and the whole JSON, spaces and all. A bare name gets {} as its arguments.
            String[] call = line.trim().split("\\s+", 2);
            JSONObject args = new JSONObject(call.length > 1 ? call[1] : "{}");
            // A fresh context for each call means each reply prints under the name of the call it
            // answers, including events the ad SDK sends later.
            UZModuleContext context = new UZModuleContext(args, activity,
                    ret -> System.out.println(call[0] + " -> " + ret));
            // An unknown name throws NoSuchMethodException and ends the run. An exception thrown
            // inside the job arrives wrapped in InvocationTargetException.
            ZyPangolinAd.class.getMethod("jsmethod_" + call[0], UZModuleContext.class).invoke(module, context);
            // The paused main looper holds posted work until it is idled. One second of fake time
            // lets the SDK's posted answers and view-attach callbacks run before the next line is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
