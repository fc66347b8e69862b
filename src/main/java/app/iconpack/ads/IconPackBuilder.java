package app.iconpack.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dalrevio.iconpackgenerator.R;

import e.a.d_2$a;
import e.b.a.h_2;

import g.a.a.a.c_2;
import g.a.a.d.l;

import h.a.a.a.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.lingala.zip4j.exception.ZipException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * File work for the pack build, all under external storage /IconPackGenerator. Most failures are
 * printed and swallowed, so callers get no exception.
 */
public class IconPackBuilder {

    public void extractZip(String input, String output) throws CloneNotSupportedException {
        c_2 zipFile = null;

        try {
            zipFile = new c_2(input);

        } catch (ZipException e) {
            e.printStackTrace();
        }

        try {
            zipFile.a(output);
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    public void addToZip(String fileToAdd, String zipPath) throws CloneNotSupportedException {
        try {
            c_2 file = new c_2(zipPath);

            l parameters = new l();

            //set compression method to deflate compression
            parameters.b = 8;

            //set compression level. Optional
            parameters.c = 5;

            parameters.i = false;

            //add to the zip
            file.a(fileToAdd, parameters);

        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    public void deleteSourceFolder() {
        try {

            if (new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/source").exists()) {
                b_2.a(new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/source"));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public JSONArray getFavourites() {

        JSONArray favouritesList = new JSONArray();

        File favouritesFile = new File(Environment.getExternalStorageDirectory()
                + "/IconPackGenerator/favourites/favourites.txt");

        try {

            // A missing or empty file is written as {"Favourites":[]} before parsing. For example,
            // an empty file yields an empty array.
            if (!favouritesFile.exists() || b_2.d(favouritesFile).equals("")) {
                // Needs the favourites folder, which createFolders makes.
                favouritesFile.createNewFile();
                JSONObject preference = new JSONObject();
                preference.put("Favourites", new JSONArray());
                b_2.a(favouritesFile, preference.toString());
            }

            String content = b_2.d(favouritesFile);
            JSONObject json = new JSONObject(content);

            // Any failure above, including bad JSON, leaves the empty array from the start.
            favouritesList = content.equals("") ? new JSONArray() : json.getJSONArray("Favourites");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return favouritesList;

    }

    /**
     * Reads build/iconpack.apk and writes build/iconpack_signed.apk, the path installApk opens.
     * Any Throwable is logged, not rethrown.
     */
    public void signApk()

    {
        try {

            String webInputPath = Environment.getExternalStorageDirectory() + "/IconPackGenerator/build/iconpack.apk";
            String webOutputPath = Environment.getExternalStorageDirectory() + "/IconPackGenerator/build/iconpack_signed.apk";
            Log.i("Sign APK", "Going to create signed apk in:" + webOutputPath);

            h_2 signer = new h_2();
            ((d_2$a) h_2.a()).a();

            // key mode: "auto" modes clear the key set, others load the named keys
            signer.f = "testkey";
            if (signer.f.startsWith("auto")) {
                signer.e_4 = null;
            } else {
                signer.b.a();
                signer.a(signer.f);
            }

            signer.a(webInputPath, webOutputPath);
        } catch (Throwable e) {
            Log.e("Signing apk", "Error while signing apk to external directory", e);
            e.printStackTrace();
        }

    }

    /**
     * Each deletion has its own try, so a failure on one path still lets the later ones run.
     */
    public void deleteWorkFolders()

    {
        try {

            if (new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/source").exists()) {
                b_2.a(new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/source"));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            if (new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/build").exists()) {
                b_2.a(new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/build"));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            if (new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/iconpack.zip").exists()) {
                b_2.b(new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/iconpack.zip"));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * mkdir creates only the last level, so the parent folder must be made before its children.
     * Keep this order.
     */
    public void createFolders() {

        final String folderParent = Environment.getExternalStorageDirectory() + "/IconPackGenerator";
        final String folderSource = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source";
        final String folderBuild = Environment.getExternalStorageDirectory() + "/IconPackGenerator/build";
        final String folderImages = Environment.getExternalStorageDirectory() + "/IconPackGenerator/images";
        final String folderFavourites = Environment.getExternalStorageDirectory() + "/IconPackGenerator/favourites";

        File folder1 = new File(folderParent);
        if (!folder1.exists()) {
            folder1.mkdir();
        }
        File folder2 = new File(folderSource);
        if (!folder2.exists()) {
            folder2.mkdir();
        }

        File folder3 = new File(folderBuild);
        if (!folder3.exists()) {
            folder3.mkdir();
        }

        File folder4 = new File(folderImages);
        if (!folder4.exists()) {
            folder4.mkdir();
        }

        File folder5 = new File(folderFavourites);
        if (!folder5.exists()) {
            folder5.mkdir();
        }

    }

    /**
     * Copies the raw resource to iconpack.zip in 1024-byte chunks, overwriting any earlier copy.
     */
    public void copyRawIconPack(Activity activity)

    {
        InputStream myInput;

        String outFileName = Environment.getExternalStorageDirectory() + "/IconPackGenerator/iconpack.zip";

        try {
            myInput = activity.getResources().openRawResource(R.raw.iconpack);
            FileOutputStream myOutput = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int length;
            try {
                // Stops when read returns 0 or -1.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
            } finally {

                myInput.close();
                myOutput.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only NameNotFoundException means "not installed". Any other exception propagates.
     */
    public boolean isPackageInstalled(Context c, String targetPackage) {
        PackageManager pm = c.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public void installApk(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);

            String authority = activity.getApplicationContext().getPackageName() + ".provider";
            File package_file = new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/build/iconpack_signed.apk");
            Uri apkURI = FileProvider.a(activity, authority).a(package_file);
            intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The result comes back to the activity under request code 100.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            activity.startActivityForResult(intent, 100);


        } else {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                            + "/IconPackGenerator/build/iconpack_signed.apk")),
                    "application/vnd.android.package-archive");
            // Starting from a plain intent on older versions, the installer runs in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        }

    }

}
