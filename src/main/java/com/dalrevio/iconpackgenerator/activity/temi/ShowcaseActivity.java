/*
 * Shows a scrollable list of theme cards built from a JSON database downloaded over the network,
 * and keeps the result in the static Utilities.showcaseBundle so that later launches skip the
 * download. On create the activity either rebuilds the cards from that bundle or checks
 * connectivity. Wi-Fi starts a background task that reads and sorts the JSON, fetches each icon,
 * and fills parallel per-theme lists plus the card list; mobile data or no connection first shows
 * a dialog. Every list shares one index per theme, so building descriptions, filtering and
 * reversing all depend on the lists keeping the same length and order.
 */
package com.dalrevio.iconpackgenerator.activity.temi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.Utilities;

import app.model.ShowcaseItem;
import app.theme.listener.JsonNameComparator;
import app.theme.listener.ShowcaseCloseListener;
import app.theme.listener.ShowcaseConfirmListener;
import app.theme.listener.ShowcaseFinishListener;
import app.theme.listener.ShowcaseResetListener;
import app.themes.ShowcaseListAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The online showcase of themes, read from the JSON database at Utilities.database; each card
 * opens its theme's link.
 */
public class ShowcaseActivity extends AppCompatActivity {

    /**
     * Parallel lists where index i describes the same theme in each one. links_filtered is the
     * exception after a filter, when it holds only the links of the cards shown.
     */
    ArrayList<String> links, links_filtered, names, images, authors, prices, types;
    ArrayList<Bitmap> icons;
    /**
     * Rows given to ShowcaseListAdapter; after a filter it holds only the matching themes, built
     * in the current order of the parallel lists.
     */
    ArrayList<ShowcaseItem> cards;
    RecyclerView mListView;
    /**
     * True while the lists are in the order sortJsonArray produced, false after one reversal;
     * sortLists keeps it in step with the lists.
     */
    boolean isAlphabetical;
    // True once the lists hold the whole database, downloaded or restored; only then are they kept
    boolean complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase_themes);
        ((RecyclerView) findViewById(R.id.cardview)).setLayoutManager(new LinearLayoutManager(this));

        isAlphabetical = true;

        // A saved bundle means an earlier visit finished a download, so no network access or
        // dialog is needed.
        if(Utilities.showcaseBundle != null){

            complete = true;
            // Restores the saved order flag, so a later filter reverses the lists only when the
            // requested order really differs.
            isAlphabetical = Utilities.showcaseBundle.getBoolean("isAlphabetical", true);
            links = Utilities.showcaseBundle.getStringArrayList("links");
            links_filtered = Utilities.showcaseBundle.getStringArrayList("links_filtered");
            names = Utilities.showcaseBundle.getStringArrayList("names");
            authors = Utilities.showcaseBundle.getStringArrayList("authors");
            images = Utilities.showcaseBundle.getStringArrayList("images");
            prices = Utilities.showcaseBundle.getStringArrayList("prices");
            types = Utilities.showcaseBundle.getStringArrayList("types");
            icons = Utilities.showcaseBundle.getParcelableArrayList("icons");
            cards = new ArrayList<>();

            mListView = findViewById(R.id.cardview);

            // Every restored theme gets a card, with no price filter applied, so the list opens
            // unfiltered.
            for(int i = 0; i < links.size(); i++) {


                String description = descriptionBuilder(i);
                addCard(names.get(i), links.get(i), description, icons.get(i));
            }

            setAdapter();

        }else{
            checkConnection();
        }

    }

    public void checkConnection() {

        //Check the connection
        boolean isConnected = isConnected();
        // When the active network is neither Wi-Fi nor mobile, neither branch runs, so no download
        // starts and no dialog appears.
        if(isConnected){
            boolean isWifi = isConnectedWifi();
            boolean isMobile = isConnectedMobile();
            if(isWifi){
                initialize();
            }else if(!isWifi && isMobile){
                mobileConnectionDialog();
            }
        }else{
            noConnectionDialog();
        }

    }

    public void initialize() {

        // New empty lists replace any earlier contents, so a repeated call does not append a
        // second copy of the database.
        mListView = findViewById(R.id.cardview);
        cards = new ArrayList<>();
        links = new ArrayList<>();
        links_filtered = new ArrayList<>();
        names = new ArrayList<>();
        images = new ArrayList<>();
        authors = new ArrayList<>();
        prices = new ArrayList<>();
        icons = new ArrayList<>();
        types = new ArrayList<>();

        // execute() returns at once, so setAdapter below still sees the empty card list;
        // onPostExecute adds the downloaded cards.
        new DoAllTask().execute();
        setAdapter();

    }

    private void setAdapter() {

        // Each card's button opens its theme's link
        mListView.setAdapter(new ShowcaseListAdapter(cards, this));

    }


    /**
     * Copies the reader one character at a time until it returns -1; the BufferedReader passed in
     * keeps this from reading the stream byte by byte.
     */
    private String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    private JSONObject readJsonFromUrl(String url) throws IOException, JSONException {
        // The stream is closed in the finally block even when the text is not valid JSON and the
        // constructor throws.
        InputStream is = new URL(url).openStream();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String jsonText = readAll(rd);
            JSONObject json = new JSONObject(jsonText);
            return json;
        } finally {
            is.close();
        }
    }

    private Bitmap drawableFromUrl(String url) throws IOException {
        Bitmap downloaded;

        // Any network or HTTP error is thrown to getThemes, whose catch ends the whole download.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.connect();
        InputStream input = connection.getInputStream();

        downloaded = BitmapFactory.decodeStream(input);
        input.close();
        connection.disconnect();
        // A theme whose icon is not an image keeps its card, without an icon.
        if (downloaded == null) return null;

        // Every icon is scaled to 144 by 144 pixels with filtering, whatever its source size.
        Bitmap bitmap = Bitmap.createScaledBitmap(downloaded, 144, 144, true);

        return bitmap;

    }

    /**
     * Copies the array into a list of objects so that Collections.sort can use JsonNameComparator,
     * then wraps the sorted list back into a JSONArray.
     */
    private JSONArray sortJsonArray(JSONArray array) {
        JSONArray sorted;
        try {
            List<JSONObject> jsons = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                jsons.add(array.getJSONObject(i));
            }
            Collections.sort( jsons, new JsonNameComparator(this));
            sorted = new JSONArray(jsons);
        } catch (Exception e) {
            // A null result makes ar.length() in getThemes throw, which its catch handles, so
            // complete stays false.
            sorted = null;
            e.printStackTrace();
        }
        return sorted;
    }

    /**
     * Runs on the AsyncTask worker thread and fills the lists and cards that onPostExecute shows.
     */
    private void getThemes() {
        try {

            // The database is an object whose ipg member holds a theme array. Each entry is read
            // with optString, so a missing field becomes an empty string.
            JSONArray ar = readJsonFromUrl(Utilities.database).getJSONObject("ipg").getJSONArray("theme");

            ar = sortJsonArray(ar);

            // Each entry's icon is fetched before it is appended to any list. If a download
            // throws, the outer catch ends the loop and every list keeps the same length.
            for (int i = 0; i < ar.length(); i++) {

                JSONObject ob = ar.getJSONObject(i);
                Bitmap icon = drawableFromUrl(ob.optString("icon"));
                links.add(ob.optString("link"));
                links_filtered.add(ob.optString("link"));
                names.add(ob.optString("name"));
                images.add(ob.optString("icon"));
                authors.add(ob.optString("author"));
                prices.add(ob.optString("price"));
                types.add(ob.optString("type"));

                icons.add(icon);

                // The lists were all appended to just above, so index i picks this entry's values.
                String description = descriptionBuilder(i);
                addCard(names.get(i), links.get(i), description, icons.get(i));

            }
            complete = true;


        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds three lines: author, price word, type word. For example, an author value Ann with
     * price free and type cm gives the by-string plus " Ann", then the free text, then the cm
     * text. Any price other than free gets the paid text, and an unknown type leaves the third
     * line empty.
     */
    private String descriptionBuilder(int i) {
        String price;
        if(prices.get(i).equals("free")) price = getResources().getString(R.string.desc_free);
        else price = getResources().getString(R.string.desc_paid);
        String type = "";
        if(types.get(i).equals("standalone")) type = getResources().getString(R.string.desc_standalone);
        else if(types.get(i).equals("substratum")) type = getResources().getString(R.string.desc_substratum);
        else if(types.get(i).equals("cm")) type = getResources().getString(R.string.desc_cm);
        else if(types.get(i).equals("other")) type = getResources().getString(R.string.desc_other);

        String ret = "";
        ret = ret.concat(getResources().getString(R.string.desc_by) + " " + authors.get(i) + "\n");
        ret = ret.concat(price + "\n");
        ret = ret.concat(type);

        return ret;
    }

    /**
     * The description's three lines are the card's author, price and type words.
     */
    private void addCard(String name, String link, String description, Bitmap icon) {

        // The limit of -1 keeps a trailing empty string. A description ending in a newline, from
        // an unknown type, still splits into three parts, so lines[2] is "" rather than out of
        // range.
        String[] lines = description.split("\n", -1);
        cards.add(new ShowcaseItem(name, link, lines[0], lines[1], lines[2], icon));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_showcase_themes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.menu_themes_playstore:
                playstoreThemes();
                break;
            case R.id.menu_themes_submit:
                submitTheme();
                break;
            case R.id.menu_themes_themers_guide:
                themersGuide();
                break;
            case R.id.menu_showcase_filter:
                filterThemes();
                break;
            default:
                // Ids not handled here, such as the home button, go to the default handling, whose
                // result is returned.
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    public void submitTheme() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/forms/d/e/FORM_ID/viewform")));
    }

    public void themersGuide() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://forum.xda-developers.com/android/themes/guide-how-to-create-themes-icon-pack-t3478875")));
    }

    public void filterThemes() {

        // The custom layout supplies three check boxes: free, paid and inverse alphabetical order.
        new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_filter, false)
                .positiveText(R.string.filter)
                .negativeText(R.string.cancel)
                .title(R.string.filter_themes)
                .titleGravity(GravityEnum.CENTER)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        View view = dialog.getCustomView();
                        CheckBox check_free = view.findViewById(R.id.check_free);
                        CheckBox check_paid = view.findViewById(R.id.check_paid);
                        CheckBox check_inverse = view.findViewById(R.id.check_alphabetical_inverse);
                        boolean free = check_free.isChecked();
                        boolean paid = check_paid.isChecked();
                        boolean isInverse = check_inverse.isChecked();
                        boolean isAlphabetical;
                        // An unticked inverse box asks for the downloaded order; ticking it asks
                        // for the reversed order.
                        if(isInverse) isAlphabetical = false;
                        else isAlphabetical = true;

                        completeFilterThemes(free, paid, isAlphabetical);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                    }
                })
                .show();

    }

    /**
     * The lists are reordered first, because the cards are rebuilt by walking them from index 0.
     */
    private void completeFilterThemes(boolean free, boolean paid, boolean isAlphabetical) {

        sortLists(isAlphabetical);

        // Both lists are cleared so that only themes passing this filter remain in them.
        links_filtered.clear();
        cards.clear();

        for(int i = 0; i < links.size(); i++) {
            boolean flag = false;
            // A theme is shown when its price matches a ticked box. With both boxes unticked no
            // card is added, and a price value other than free or paid never matches either box.
            if(free && prices.get(i).equals("free")) flag = true;
            if(paid && prices.get(i).equals("paid")) flag = true;

            if(flag) {
                links_filtered.add(links.get(i));
                String description = descriptionBuilder(i);
                addCard(names.get(i), links.get(i), description, icons.get(i));
            }
        }

        setAdapter();

    }

    // Reverses all lists whenever the requested order differs from the current one
    private void sortLists(boolean isAlphabetical) {
        // The two states where the current and requested orders agree leave the lists untouched.
        // The other two reverse every list, for example turning A, B, C into C, B, A when the
        // order goes from alphabetical to inverse.
        if(this.isAlphabetical == false && isAlphabetical == false) {
            this.isAlphabetical = false;
        }else if(this.isAlphabetical == false && isAlphabetical == true) {
            this.isAlphabetical = true;

            Collections.reverse(cards);
            Collections.reverse(links);
            Collections.reverse(links_filtered);
            Collections.reverse(names);
            Collections.reverse(images);
            Collections.reverse(authors);
            Collections.reverse(prices);
            Collections.reverse(types);
            Collections.reverse(icons);

        }else if(this.isAlphabetical == true && isAlphabetical == true) {
            this.isAlphabetical = true;
        }else if(this.isAlphabetical == true && isAlphabetical == false) {
            this.isAlphabetical = false;

            Collections.reverse(cards);
            Collections.reverse(links);
            Collections.reverse(links_filtered);
            Collections.reverse(names);
            Collections.reverse(images);
            Collections.reverse(authors);
            Collections.reverse(prices);
            Collections.reverse(types);
            Collections.reverse(icons);


        }
    }

    public void playstoreThemes() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=DEVELOPER_ID")));
    }

    /**
     *
     * Connection checks and dialogs for No & Mobile connection
     *
     */

    public boolean isConnected()
    {
        // getActiveNetworkInfo returns null when there is no active network, so every check here
        // tests for null first.
        NetworkInfo info = getNetworkInfo();
        return (info != null && info.isConnected());

    }

    public boolean isConnectedWifi()
    {
        NetworkInfo info = getNetworkInfo();
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public boolean isConnectedMobile() {
        NetworkInfo info = getNetworkInfo();
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);

    }

    public NetworkInfo getNetworkInfo() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo;
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so one of its two listeners must
     * handle the choice.
     */
    private void noConnectionDialog() {

        new AlertDialog.Builder(this)
                .setMessage(R.string.connection_dialog_noconnection)
                .setCancelable(false)
                .setPositiveButton(R.string.connection_dialog_action_retry, new ShowcaseConfirmListener(this))
                .setNegativeButton(R.string.connection_dialog_action_exit, new ShowcaseCloseListener(this))
                .show();
    }

    /**
     * Also not cancelable; proceeding or leaving is left to the two listeners.
     */
    private void mobileConnectionDialog() {

        new AlertDialog.Builder(this)
                .setMessage(R.string.connection_dialog_mobileconnection)
                .setCancelable(false)
                .setPositiveButton(R.string.connection_dialog_action_proceed, new ShowcaseResetListener(this))
                .setNegativeButton(R.string.connection_dialog_action_exit, new ShowcaseFinishListener(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        // A failed, unfinished or never started download is not kept, so the next launch fetches again
        if (!complete) {
            super.onBackPressed();
            return;
        }
        Bundle b = new Bundle();
        b.putStringArrayList("links", links);
        // Saves a copy of the full link list as links_filtered, matching the restore path in
        // onCreate, which shows every theme.
        b.putStringArrayList("links_filtered", new ArrayList<>(links));
        b.putStringArrayList("names", names);
        b.putStringArrayList("authors", authors);
        b.putStringArrayList("images", images);
        b.putStringArrayList("prices", prices);
        b.putStringArrayList("types", types);
        b.putParcelableArrayList("icons", icons);
        b.putBoolean("isAlphabetical", isAlphabetical);

        // The static field outlives this activity, so the next onCreate in the same process
        // restores from it instead of downloading.
        Utilities.showcaseBundle = b;

        super.onBackPressed();
    }

    /** All Task */
    class DoAllTask extends AsyncTask<Void, Void, Void> {

        public DoAllTask(){}

        /**
         * Progress dialog created in onPreExecute and dismissed in onPostExecute, both on the UI
         * thread.
         */
        private MaterialDialog dialog;

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the list cannot be used while the download runs.
            dialog = new MaterialDialog.Builder(ShowcaseActivity.this)
                    .content(R.string.showcase_loading)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only this call runs off the UI thread; the dialog, adapter and toast are handled in
            // the callbacks.
            getThemes();
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Sets a new adapter over the filled card list, since the adapter set in initialize
            // was built before any card existed.
            setAdapter();
            if (!complete) {
                Toast.makeText(ShowcaseActivity.this, R.string.showcase_load_failed, Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
            try{
                // Any exception from dismissing the dialog is ignored, so it cannot stop the
                // callback.
                dialog.dismiss();
            }catch(Exception e){
                //skip
            }
        }

    }

}
