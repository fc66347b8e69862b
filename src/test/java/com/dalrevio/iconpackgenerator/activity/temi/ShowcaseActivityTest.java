/*
 * Robolectric tests of the theme showcase screen, fed by a local HTTP server instead of the real
 * database. serveDatabase starts the server before each test, points Utilities.database at it and
 * clears Utilities.showcaseBundle. Each test then opens the showcase through openShowcase with a
 * chosen network type, and reads the rows through list, names and text or changes them through
 * filter. The themes array is turned into JSON on every request, so a test can change an entry
 * before opening the screen to change what gets downloaded. databaseRequests counts fetches of
 * database.json, which lets tests tell a new fetch from a reused list.
 */
package com.dalrevio.iconpackgenerator.activity.temi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalrevio.iconpackgenerator.AppTest;
import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.Utilities;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class ShowcaseActivityTest extends AppTest {

    /**
     * One server per test, started in serveDatabase and stopped in stopServer.
     */
    private HttpServer server;
    private String base;
    private JSONArray themes;
    /**
     * JUnit creates a new test object for each test method, so this count starts at zero in every
     * test.
     */
    private final AtomicInteger databaseRequests = new AtomicInteger();

    /** Serves a showcase database of three themes, with their icons, on a local port. */
    @Before
    public void serveDatabase() throws Exception {
        // Port 0 makes the system choose a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Zed, Alpha, Mid are sent out of order on purpose, so the tests can see that the screen
        // sorts them by name.
        themes = new JSONArray()
                .put(theme("Zed", "paid", "cm", base))
                .put(theme("Alpha", "free", "standalone", base))
                .put(theme("Mid", "paid", "substratum", base));
        // Every /icons/ path gets this same 32x32 green PNG, so every icon that points there
        // decodes.
        Bitmap icon = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        // HttpServer routes each request to the context with the longest matching path prefix. Any
        // other path, such as /missing/, matches no context and gets a 404, which the
        // failing-download test relies on.
        server.createContext("/database.json", exchange -> {
            databaseRequests.incrementAndGet();
            // The reply is {"ipg":{"theme":[...]}}, and the array is turned into text at request
            // time, so later edits to themes take effect.
            reply(exchange, ("{\"ipg\":{\"theme\":" + themes + "}}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icons/", exchange -> reply(exchange, png.toByteArray()));
        server.createContext("/text/", exchange -> reply(exchange, "not an image".getBytes(StandardCharsets.UTF_8)));
        server.start();
        Utilities.database = base + "/database.json";
        Utilities.showcaseBundle = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Sends status 200 with the exact body length before the body. try-with-resources closes the
     * response stream, which ends the exchange.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject theme(String name, String price, String type, String base) throws Exception {
        return new JSONObject().put("name", name).put("author", name + " author").put("price", price)
                .put("type", type).put("link", "https://example.org/" + name).put("icon", base + "/icons/" + name + ".png");
    }

    /**
     * A negative type leaves no active network, so the device looks offline. Otherwise the active
     * network is a connected one of that type, such as TYPE_WIFI or TYPE_ETHERNET.
     */
    private static void connect(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the showcase from the installed-themes screen's menu, as a user would. */
    private static ShowcaseActivity openShowcase(int connection) {
        // The network is set before the menu click so the showcase sees it when it starts. idle()
        // then runs pending work, such as the database fetch and any dialog, before the activity
        // is returned.
        ThemesActivity themes = open(home(), R.id.temi_entry, ThemesActivity.class);
        connect(themes, connection);
        shadowOf(themes).clickMenuItem(R.id.menu_themes_showcase);
        ShowcaseActivity activity = start(themes, ShowcaseActivity.class);
        idle();
        return activity;
    }

    private static RecyclerView list(ShowcaseActivity activity) {
        // RecyclerView only creates view holders during layout. Without this measure and layout,
        // findViewHolderForAdapterPosition returns null. A 4000-pixel height is enough for all
        // three rows.
        RecyclerView list = activity.findViewById(R.id.cardview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Joins the names in adapter order with commas, for example "Alpha,Mid,Zed". It gives "" when
     * the adapter is empty.
     */
    private static String names(ShowcaseActivity activity) {
        RecyclerView list = list(activity);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(i == 0 ? "" : ",").append(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.themename_text));
        }
        return names.toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens the filter dialog from the menu, sets all three boxes, then confirms. Each box is set
     * every time, so the result never depends on an earlier filter.
     */
    private static void filter(ShowcaseActivity activity, boolean free, boolean paid, boolean reverse) {
        shadowOf(activity).clickMenuItem(R.id.menu_showcase_filter);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.getCustomView().findViewById(R.id.check_free)).setChecked(free);
        ((CheckBox) dialog.getCustomView().findViewById(R.id.check_paid)).setChecked(paid);
        ((CheckBox) dialog.getCustomView().findViewById(R.id.check_alphabetical_inverse)).setChecked(reverse);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void listsTheDatabaseThemesByNameWithTheirWords() {
        ShowcaseActivity activity = openShowcase(ConnectivityManager.TYPE_WIFI);
        // The server sends Zed, Alpha, Mid, but the rows are expected in ascending order. The
        // words are expected to map as follows: "free" shows as "Free", "standalone" as
        // "Standalone", "paid" as "Paid" and "cm" as "CM theme".
        assertEquals("Alpha,Mid,Zed", names(activity));
        View alpha = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("By Alpha author", text(alpha, R.id.themename_author));
        assertEquals("Free", text(alpha, R.id.theme_price));
        assertEquals("Standalone", text(alpha, R.id.theme_type));
        View zed = list(activity).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Paid", text(zed, R.id.theme_price));
        assertEquals("CM theme", text(zed, R.id.theme_type));
        assertTrue(((android.widget.ImageView) alpha.findViewById(R.id.icon_imageview)).getDrawable() != null);
    }

    @Test
    public void filterKeepsThePaidThemesAndReversesTheOrder() {
        ShowcaseActivity activity = openShowcase(ConnectivityManager.TYPE_WIFI);
        // Paid only gives Mid and Zed. Both prices reversed gives Zed, Mid, Alpha. Free only,
        // reversed, leaves just Alpha.
        filter(activity, false, true, false);
        assertEquals("Mid,Zed", names(activity));
        filter(activity, true, true, true);
        assertEquals("Zed,Mid,Alpha", names(activity));
        filter(activity, true, false, true);
        assertEquals("Alpha", names(activity));
    }

    @Test
    public void aThemeWhoseIconIsNotAnImageIsListedWithoutIcon() throws Exception {
        // Entry 2 is Mid. Its icon URL now returns text, so the row must still appear, but its
        // ImageView holds a BitmapDrawable with no bitmap.
        themes.getJSONObject(2).put("icon", base + "/text/Mid");
        ShowcaseActivity activity = openShowcase(ConnectivityManager.TYPE_WIFI);
        assertEquals("Alpha,Mid,Zed", names(activity));
        assertNull(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) list(activity)
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_imageview)).getDrawable()).getBitmap());
    }

    @Test
    public void aDownloadThatFailsMidListStaysFilterableAndIsFetchedAgain() throws Exception {
        // Mid's icon now gets a 404. Sorted, Mid comes second, so only Alpha is expected, and
        // filtering must not bring back the rows that were never loaded.
        themes.getJSONObject(2).put("icon", base + "/missing/Mid");
        ShowcaseActivity activity = openShowcase(ConnectivityManager.TYPE_WIFI);
        assertEquals("Alpha", names(activity));
        filter(activity, true, true, false);
        assertEquals("Alpha", names(activity));
        activity.onBackPressed();
        themes.getJSONObject(2).put("icon", base + "/icons/Mid.png");
        // After going back and repairing the URL, reopening shows all three themes. The second
        // database request proves the failed result was not kept for reuse.
        assertEquals("Alpha,Mid,Zed", names(openShowcase(ConnectivityManager.TYPE_WIFI)));
        assertEquals(2, databaseRequests.get());
    }

    @Test
    public void aTapOpensTheThemesLinkOnce() {
        ShowcaseActivity activity = openShowcase(ConnectivityManager.TYPE_WIFI);
        // Row 1 is Mid once the rows are sorted.
        list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.download_button).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/Mid", view.getDataString());
        // A second read of the started activities finds nothing, so the tap started exactly one
        // activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutConnectionRetryAsksAgainAndExitCloses() {
        // -1 means no active network, so the no-connection dialog is expected.
        ShowcaseActivity activity = openShowcase(-1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.connection_dialog_noconnection),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button retries. With still no network, a new dialog must show. The negative
        // button must then finish the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // a connection that is neither wifi nor mobile loads nothing, and back still closes
        ShowcaseActivity other = openShowcase(ConnectivityManager.TYPE_ETHERNET);
        other.onBackPressed();
        assertTrue(other.isFinishing());
        // Neither the offline case nor the ethernet case made any request to the database.
        assertEquals(0, databaseRequests.get());
    }

    @Test
    public void onMobileDataProceedLoadsTheList() {
        ShowcaseActivity activity = openShowcase(ConnectivityManager.TYPE_MOBILE);
        // On mobile data nothing is fetched until the user confirms in the dialog.
        assertEquals(0, databaseRequests.get());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Alpha,Mid,Zed", names(activity));
    }

    @Test
    public void reopeningAfterBackShowsTheSameListWithoutFetching() {
        ShowcaseActivity activity = openShowcase(ConnectivityManager.TYPE_WIFI);
        activity.onBackPressed();
        assertEquals(1, databaseRequests.get());
        // The second open must show the same sorted list while the request count stays at 1.
        ShowcaseActivity again = openShowcase(ConnectivityManager.TYPE_WIFI);
        assertEquals("Alpha,Mid,Zed", names(again));
        assertEquals(1, databaseRequests.get());
    }

    @Test
    public void aNamelessThemeComparesEqual() throws Exception {
        // The constructor gets null. An object without "name" must compare equal (0) to one that
        // has a name.
        app.theme.listener.JsonNameComparator comparator = new app.theme.listener.JsonNameComparator(null);
        assertEquals(0, comparator.compare(new JSONObject(), new JSONObject().put("name", "alpha")));
    }
}
