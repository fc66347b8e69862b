package com.dalrevio.iconpackgenerator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dalrevio.iconpackgenerator.activity.home.MainActivity;

import androidx.core.content.FileProvider;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * Base of the app's tests: an AsyncTask's background work runs on the main looper after the code
 * that started it, so that idle() finishes it; helpers open screens from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealSpinnerSelection.class)
public abstract class AppTest {

    @Before
    public void runTasksOnTheMainLooper() {
        // Posting queues the task behind the code that is running now, so a test sees the state
        // before the work runs and after idle().
        ShadowPausedAsyncTask.overrideExecutor(task -> new Handler(Looper.getMainLooper()).post(task));
        // FileProvider keeps its storage roots across tests, but each test has its own storage
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    public static void idle() {
        // Runs every task due on the main looper, including background work posted by the executor
        // above.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity home() {
        // Takes MainActivity through create, start and resume.
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Clicks the entry with the given id and starts the activity that it asks for. */
    public static <T extends Activity> T open(Activity from, int entryId, Class<T> screen) {
        from.findViewById(entryId).performClick();
        return start(from, screen);
    }

    /** Starts the activity that the given one asked for last, which must be of the given class. */
    public static <T extends Activity> T start(Activity from, Class<T> screen) {
        // Each started intent is taken only once. With none started, the null intent fails at
        // getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built with the captured intent, so its extras reach getIntent().
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Asserts that the activity started the package installer for result 100; returns the installer's intent. */
    public static Intent assertInstallerStarted(Activity activity) {
        ShadowActivity.IntentForResult install = shadowOf(activity).getNextStartedActivityForResult();
        // 100 is the request code the installer must be started with.
        assertEquals(100, install.requestCode);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.intent.getAction());
        return install.intent;
    }

    /** Asserts that two colours differ by at most 8 in each channel. */
    public static void assertColor(int expected, int actual) {
        // Shifts 0, 8, 16 and 24 check blue, green, red and alpha. For example, red 0x10 against
        // 0x18 passes, but against 0x19 it fails.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((expected >>> shift) & 0xFF) - ((actual >>> shift) & 0xFF)) > 8) {
                throw new AssertionError(String.format("expected #%08X but was #%08X", expected, actual));
            }
        }
    }

    public static File storage(String path) {
        // Resolves under the test's own external storage, which each test gets fresh.
        return new File(Environment.getExternalStorageDirectory(), "IconPackGenerator/" + path);
    }

    public static JSONObject favourite(int firstColor, int secondColor, int direction, int direction2,
                                       int radius, int borderColor, int thickness, int opacity) throws Exception {
        // Every favourite built here has the id "1"; tests tell them apart by position.
        return new JSONObject().put("id", "1").put("iconback_firstcolor", firstColor)
                .put("iconback_secondcolor", secondColor).put("iconback_direction", direction)
                .put("iconback_direction2", direction2).put("iconback_roundedborder", radius)
                .put("iconback_borderscolor", borderColor).put("iconback_bordersthickness", thickness)
                .put("transparency", opacity);
    }

    public static void writeFavourites(JSONObject... favourites) throws Exception {
        // Writes the same {"Favourites":[...]} shape that the builder writes for an empty file.
        FileUtils.writeStringToFile(storage("favourites/favourites.txt"),
                new JSONObject().put("Favourites", new JSONArray(favourites)).toString(), StandardCharsets.UTF_8);
    }

    public static JSONArray readFavourites() throws Exception {
        return new JSONObject(FileUtils.readFileToString(storage("favourites/favourites.txt"), StandardCharsets.UTF_8))
                .getJSONArray("Favourites");
    }

    /** Asserts that an image stored in the signed pack is of alpha 0 everywhere. */
    public static void assertClear(String name) throws Exception {
        Bitmap image = packImage(name);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // The unsigned shift gives alpha as 0 to 255. A signed shift would give a negative
                // value for alpha of 128 or more.
                assertEquals(name, 0, image.getPixel(x, y) >>> 24);
            }
        }
    }

    /** Decodes an image stored in the signed pack. */
    public static Bitmap packImage(String name) throws Exception {
        // Both the entry stream and the archive are closed when decoding ends.
        try (ZipFile zip = new ZipFile(storage("build/iconpack_signed.apk"));
             InputStream in = zip.getInputStream(zip.getEntry("res/drawable/" + name))) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
