/*
 * Manages the working files of an icon pack build under IconPackGenerator on external storage:
 * creating the folder tree, copying the bundled raw archive to iconpack.zip, extracting and
 * repacking zips, signing build/iconpack.apk into build/iconpack_signed.apk, launching the
 * installer on that file, and deleting work folders. The methods share no fields and are linked
 * only by these fixed paths. The folders must therefore exist before files are written into them,
 * and the signed APK must exist before installApk runs. Most methods catch their own errors and
 * only print or log them, so callers get no failure signal.
 */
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

import kellinwood.security.zipsigner.ZipSigner;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.lingala.zip4j.exception.ZipException;

import org.json.JSONArray;
import org.json.JSONObject;

public class IconPackBuilder {

    /**
     * Unpacks every entry of the archive at input into the directory output; errors are printed
     * rather than thrown.
     */
    public void extractZip(String input, String output) {
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(input);

        } catch (ZipException e) {
            e.printStackTrace();
        }

        try {
            zipFile.extractAll(output);
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the contents of the folder fileToAdd to the archive at zipPath with deflate
     * compression.
     */
    public void addToZip(String fileToAdd, String zipPath) {
        try {
            ZipFile file = new ZipFile(zipPath);

            ZipParameters parameters = new ZipParameters();

            //set compression method to deflate compression
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);

            //set compression level. Optional
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

            // Leaves the folder's own name out of entry paths, so a file source/res/a.png is
            // stored as res/a.png.
            parameters.setIncludeRootFolder(false);

            //add to the zip
            file.addFolder(fileToAdd, parameters);

        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursively removes the source work folder; when the folder is missing, the exists check
     * skips the delete.
     */
    public void deleteSourceFolder() {
        try {

            if (new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/source").exists()) {
                FileUtils.deleteDirectory(new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/source"));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the Favourites array from the JSON in favourites.txt, first writing
     * {"Favourites":[]} when the file is missing or empty. Any read, write or parse failure yields
     * an empty array. The favourites folder must already exist, as createFolders ensures, or
     * createNewFile fails into that empty result.
     */
    public JSONArray getFavourites() {

        JSONArray favouritesList = new JSONArray();

        File favouritesFile = new File(Environment.getExternalStorageDirectory()
                + "/IconPackGenerator/favourites/favourites.txt");

        try {

            // Short-circuiting keeps readFileToString from running on a file that does not exist.
            if (!favouritesFile.exists() || FileUtils.readFileToString(favouritesFile).equals("")) {
                favouritesFile.createNewFile();
                JSONObject preference = new JSONObject();
                preference.put("Favourites", new JSONArray());
                FileUtils.writeStringToFile(favouritesFile, preference.toString());
            }

            String content = FileUtils.readFileToString(favouritesFile);
            JSONObject json = new JSONObject(content);

            favouritesList = content.equals("") ? new JSONArray() : json.getJSONArray("Favourites");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return favouritesList;

    }

    /**
     * Signs build/iconpack.apk with ZipSigner's built-in test key into build/iconpack_signed.apk,
     * the file installApk later opens; catching Throwable keeps even errors from escaping to the
     * caller.
     */
    public void signApk()

    {
        try {

            String inputPath = Environment.getExternalStorageDirectory() + "/IconPackGenerator/build/iconpack.apk";
            String outputPath = Environment.getExternalStorageDirectory() + "/IconPackGenerator/build/iconpack_signed.apk";
            Log.i("Sign APK", "Going to create signed apk in:" + outputPath);

            ZipSigner signer = new ZipSigner();

            // key mode: sign with the test key
            signer.setKeymode("testkey");

            signer.signZip(inputPath, outputPath);
        } catch (Throwable e) {
            Log.e("Signing apk", "Error while signing apk to external directory", e);
            e.printStackTrace();
        }

    }

    /**
     * Each deletion has its own try, so a failure on one path still lets the later ones run; the
     * images and favourites folders are kept.
     */
    public void deleteWorkFolders()

    {
        try {

            if (new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/source").exists()) {
                FileUtils.deleteDirectory(new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/source"));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            if (new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/build").exists()) {
                FileUtils.deleteDirectory(new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/build"));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            if (new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/iconpack.zip").exists()) {
                // forceDelete is used here because iconpack.zip is a file, not a directory.
                FileUtils.forceDelete(new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/iconpack.zip"));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * mkdir creates only one level, so the parent folder is created first; with another order the
     * subfolders would not be created on a fresh device.
     */
    public void createFolders() {

        final String folderParent = Environment.getExternalStorageDirectory() + "/IconPackGenerator";
        final String folderSource = Environment.getExternalStorageDirectory() + "/IconPackGenerator/source";
        final String folderBuild = Environment.getExternalStorageDirectory() + "/IconPackGenerator/build";
        final String folderImages = Environment.getExternalStorageDirectory() + "/IconPackGenerator/images";
        final String folderFavourites = Environment.getExternalStorageDirectory() + "/IconPackGenerator/favourites";

        File parent = new File(folderParent);
        if (!parent.exists()) {
            parent.mkdir();
        }
        File source = new File(folderSource);
        if (!source.exists()) {
            source.mkdir();
        }

        File build = new File(folderBuild);
        if (!build.exists()) {
            build.mkdir();
        }

        File images = new File(folderImages);
        if (!images.exists()) {
            images.mkdir();
        }

        File favourites = new File(folderFavourites);
        if (!favourites.exists()) {
            favourites.mkdir();
        }

    }

    /**
     * Streams the raw iconpack resource into IconPackGenerator/iconpack.zip in 1024-byte chunks;
     * the parent folder must already exist, as createFolders ensures.
     */
    public void copyRawIconPack(Activity activity)

    {
        InputStream myInput = null;

        String outFileName = Environment.getExternalStorageDirectory() + "/IconPackGenerator/iconpack.zip";

        try {
            myInput = activity.getResources().openRawResource(R.raw.iconpack);
            FileOutputStream myOutput = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int length;
            try {
                // read returns -1 at end of stream, which ends the loop.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
            } finally {

                myInput.close();
                myOutput.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
            // If opening the output stream fails, the inner finally is never reached, so the input
            // is closed here instead.
            IOUtils.closeQuietly(myInput);
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false.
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

            // This authority must match a FileProvider declared in the app manifest whose paths
            // cover the build folder.
            String authority = activity.getApplicationContext().getPackageName() + ".provider";
            File package_file = new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/build/iconpack_signed.apk");
            Uri apkURI = FileProvider.getUriForFile(activity, authority, package_file);
            intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // EXTRA_RETURN_RESULT makes the installer report back to the activity's
            // onActivityResult with request code 100.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            activity.startActivityForResult(intent, 100);


        } else {

            // Older versions accept a plain file URI with ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                            + "/IconPackGenerator/build/iconpack_signed.apk")),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        }

    }

}
