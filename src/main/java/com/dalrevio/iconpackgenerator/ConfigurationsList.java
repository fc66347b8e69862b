package com.dalrevio.iconpackgenerator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dalrevio.iconpackgenerator.adapters.ConfigurationsAdapterFavourites;
import com.dalrevio.iconpackgenerator.adapters.ConfigurationsAdapterImported;
import com.dalrevio.iconpackgenerator.utilities.SharedCode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationsList extends AppCompatActivity {
    private String []paths;
    private SharedCode sharedCode;
    private static final int SELECT_IMAGE = 50;

    class DoAllTask extends AsyncTask<Void, Void, Void> {
        public DoAllTask() {
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(Void... params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doAll();
                }
            });
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
    class DoAllTaskImported extends AsyncTask<Void, Void, Void> {
        private int position;
        private MaterialDialog dialog;
        public DoAllTaskImported(int position) {
            this.position= position;
        }
        @Override
        protected void onPreExecute() {
            dialog= new MaterialDialog.Builder(ConfigurationsList.this)
                    .content(R.string.building)
                    .theme(Theme.LIGHT)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            buildPackImported(position);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try{
                dialog.dismiss();
            }catch (Exception e){
                //Do nothing
            }
            super.onPostExecute(result);
        }
    }
    class DoAllTaskFavourite extends AsyncTask<Void, Void, Void> {
        private int position;
        private MaterialDialog dialog;

        public DoAllTaskFavourite(int position) {
            this.position= position;
        }
        @Override
        protected void onPreExecute() {
            dialog= new MaterialDialog.Builder(ConfigurationsList.this)
                    .content(R.string.building)
                    .theme(Theme.LIGHT)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            buildPackFavourite(position);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try{
                dialog.dismiss();
            }catch (Exception e){
                //Do nothing
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configurations_list);
        sharedCode=new SharedCode();
        new DoAllTask().execute();
    }
    private void doAll(){
        sharedCode.createFolders();
        setListViewFavourites();
        setListViewImported();
    }
    private void setListViewImported(){
        String root = Environment.getExternalStorageDirectory() +"/IconPackGenerator";

        String path=root+"/images";
        File directory = new File(path);
        if(!directory.exists()){
            directory.mkdir();
        }
        File[] files = directory.listFiles();
        if(files==null){
            toastInUI(getResources().getString(R.string.memory_error));
        }else {
            paths = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                paths[i] = files[i].getAbsolutePath();
            }
            if (paths.length == 0) {
                ConfigurationsAdapterImported adapter = new ConfigurationsAdapterImported(this, new String[]{});
                ListView listView = (ListView) findViewById(R.id.listView2);
                listView.setAdapter(adapter);
            } else {
                ConfigurationsAdapterImported adapter = new ConfigurationsAdapterImported(this, paths);
                ListView listView = (ListView) findViewById(R.id.listView2);
                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        CharSequence[] items = {getResources().getString(R.string.build_pack), getResources().getString(R.string.delete_favourite)};
                        new MaterialDialog.Builder(ConfigurationsList.this)
                                .title(getResources().getString(R.string.what_to_do))
                                .theme(Theme.LIGHT)
                                .items(items)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        switch (which) {
                                            case 0: //build pack
                                                new DoAllTaskImported(position).execute();
                                                break;
                                            case 1: //delete image
                                                deleteImageImported(position);
                                                break;
                                        }
                                    }
                                })
                                .show();
                    }
                });
            }
        }
    }
    private void setListViewFavourites(){
        JSONArray ar=sharedCode.initializeJSONArray();
        if(ar.length()==0){
            ConfigurationsAdapterFavourites adapter = new ConfigurationsAdapterFavourites(this,new JSONObject[]{});
            ListView listView = (ListView) findViewById(R.id.listView);
            listView.setAdapter(adapter);
        }else {
            JSONObject[] objs = new JSONObject[ar.length()];
            for (int i = 0; i < ar.length(); i++) {
                try {
                    objs[i]=(ar.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ConfigurationsAdapterFavourites adapter = new ConfigurationsAdapterFavourites(this, objs);
            ListView listView = (ListView) findViewById(R.id.listView);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    CharSequence[] items = {getResources().getString(R.string.build_pack),getResources().getString(R.string.edit_pack), getResources().getString(R.string.delete_favourite)};
                    new MaterialDialog.Builder(ConfigurationsList.this)
                            .theme(Theme.LIGHT)
                            .title(getResources().getString(R.string.what_to_do))
                            .items(items)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    switch (which) {
                                        case 0:
                                            new DoAllTaskFavourite(position).execute();
                                            break;
                                        case 1: //edit
                                            Intent i=new Intent(ConfigurationsList.this,Personalization.class);
                                            i.putExtra("position",position);
                                            startActivity(i);
                                            break;
                                        case 2:
                                            deleteImageFavourites(position);
                                            break;
                                    }
                                }
                            })
                            .show();
                }
            });
        }
    }
    private void deleteImageImported(int position) {
        String path=paths[position];
        try {
            FileUtils.forceDelete(new File(path));
        }catch (IOException e){
            e.printStackTrace();
        }
        Toast.makeText(this,R.string.favourite_deleted,Toast.LENGTH_SHORT).show();
        setListViewImported();
    }
    private void deleteImageFavourites(int position){
        JSONArray ar=sharedCode.initializeJSONArray();
        File localPath= new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/favourites/favourites.txt");
        ar.remove(position);
        JSONObject main=new JSONObject();
        try {
            main.put("Favourites", ar);
            FileUtils.writeStringToFile(localPath,main.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        setListViewFavourites();
        Toast.makeText(this,R.string.favourite_deleted,Toast.LENGTH_SHORT).show();
    }

    private void buildPackImported(int position){
        sharedCode.cleanFolders();
        sharedCode.createFolders();
        sharedCode.copyZipFromAssets(this);
        String source = Environment.getExternalStorageDirectory() +"/IconPackGenerator/iconpack.zip";
        String destination = Environment.getExternalStorageDirectory() +"/IconPackGenerator/source";
        sharedCode.unzip(source,destination);
        File destFile = new File(Environment.getExternalStorageDirectory()+"/IconPackGenerator/source/res/drawable/iconback.png");
        File srcFile = new File(paths[position]);
        if(destFile.exists()){
            destFile.delete();
        }
        try {
            FileUtils.copyFile(srcFile,destFile);
        }catch (IOException e){
            e.printStackTrace();
        }
        source= Environment.getExternalStorageDirectory() +"/IconPackGenerator/source";
        destination= Environment.getExternalStorageDirectory() +"/IconPackGenerator/build/iconpack.apk";
        sharedCode.zip(source,destination);
        sharedCode.signAPK();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/IconPackGenerator/build/iconpack_signed.apk")), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        sharedCode.deleteSourceFolder();
    }
    private void buildPackFavourite(int position){
        sharedCode.cleanFolders();
        sharedCode.createFolders();
        sharedCode.copyZipFromAssets(this);
        String source = Environment.getExternalStorageDirectory() +"/IconPackGenerator/iconpack.zip";
        String destination = Environment.getExternalStorageDirectory() +"/IconPackGenerator/source";
        sharedCode.unzip(source,destination);
        getNewImage(position);
        source= Environment.getExternalStorageDirectory() +"/IconPackGenerator/source";
        destination= Environment.getExternalStorageDirectory() +"/IconPackGenerator/build/iconpack.apk";
        sharedCode.zip(source,destination);
        sharedCode.signAPK();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/IconPackGenerator/build/iconpack_signed.apk")), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        sharedCode.deleteSourceFolder();
    }

    private void getNewImage(int position){
        JSONArray ar = new JSONArray();
        File localPath= new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/favourites/favourites.txt");
        try{
            if(!localPath.exists() || FileUtils.readFileToString(localPath).equals("")){
                localPath.createNewFile();
                JSONObject main=new JSONObject();
                main.put("Favourites", new JSONArray());
                FileUtils.writeStringToFile(localPath,main.toString());
            }
            String s= FileUtils.readFileToString(localPath);
            JSONObject jsnobject=new JSONObject(s);
            if(s.equals("")){
                ar=new JSONArray();
            }else{
                ar=jsnobject.getJSONArray("Favourites");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        JSONObject ob=null;
        try {
            ob=ar.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getImageBack(ob);
        getOptions(ob);
    }
    private void getOptions(JSONObject ob){
        float transparencyPercentage=(255-Integer.parseInt(ob.optString("transparency")))*100/255;
        Bitmap icon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        int opacity=(int)(255f * (transparencyPercentage / 100f));
        Paint paint = new Paint();
        paint.setAlpha(opacity);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparency_texture);
        Rect dstRectForRender=new Rect(0,0,100,100);
        canvas.drawBitmap(bitmap, null, dstRectForRender, paint);
        Bitmap iconBitmap=icon;
        String fileName=Environment.getExternalStorageDirectory()+"/IconPackGenerator/source/res/drawable/iconmask.png";
        File f = new File(fileName);
        if( f.exists()){
            f.delete();
        }
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try{
            FileOutputStream out = new FileOutputStream(new File(fileName));
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void getImageBack(JSONObject ob){
        int iconback_firstColor=Integer.parseInt(ob.optString("iconback_firstcolor"));
        int iconback_secondColor=Integer.parseInt(ob.optString("iconback_secondcolor"));
        int iconback_spinner_direction;
        if(Integer.parseInt(ob.optString("iconback_direction"))==0){
            iconback_spinner_direction=0;
        }else if(Integer.parseInt(ob.optString("iconback_direction"))==100 && Integer.parseInt(ob.optString("iconback_direction2"))==100){
            iconback_spinner_direction=1;
        }else if(Integer.parseInt(ob.optString("iconback_direction"))==100){
            iconback_spinner_direction=2;
        }else{
            iconback_spinner_direction=0;
        }
        int iconback_radius=Integer.parseInt(ob.optString("iconback_roundedborder"));
        int iconback_borderThickness=Integer.parseInt(ob.optString("iconback_bordersthickness"));
        int iconback_borderColor=Integer.parseInt(ob.optString("iconback_borderscolor"));
        Bitmap icon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        int direction=0;
        int direction2=0;
        if (iconback_spinner_direction==0) {//vertical
            direction=0;
        }else if(iconback_spinner_direction==1){//horizontal
            direction=100;
            direction2=100;
        }else if(iconback_spinner_direction==2){//diagonal
            direction=100;
        }
        Shader shader = new LinearGradient(0, direction2,direction, 100 ,new int[] { iconback_firstColor, iconback_secondColor }, null, Shader.TileMode.MIRROR);  //Mirror
        paint.setShader(shader);
        if(iconback_radius>0){
            canvas.drawRoundRect(iconback_borderThickness/2,iconback_borderThickness/2,100-iconback_borderThickness/2,100-iconback_borderThickness/2,iconback_radius,iconback_radius,paint);
        }else{
            canvas.drawRect(0, 0, 100, 100, paint);
        }
        Paint paint1 = new Paint();
        paint1.setColor(iconback_borderColor);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setAntiAlias(true);
        paint1.setDither(true);
        paint1.setStrokeWidth(iconback_borderThickness);
        if(iconback_borderThickness!=0){
            if(iconback_radius>0){
                canvas.drawRoundRect(iconback_borderThickness/2,iconback_borderThickness/2,100-iconback_borderThickness/2,100-iconback_borderThickness/2,iconback_radius,iconback_radius,paint1);
            }else{
                canvas.drawRect(0, 0, 100, 100, paint1);
            }
        }
        Bitmap iconBitmap=icon;
        String fileName=Environment.getExternalStorageDirectory()+"/IconPackGenerator/source/res/drawable/iconback.png";
        File f = new File(fileName);
        if( f.exists()){
            f.delete();
        }
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try{
            FileOutputStream out = new FileOutputStream(new File(fileName));
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void imageFromGallery(View v){
        new MaterialDialog.Builder(this)
                .content(R.string.import_warning)
                .cancelable(true)
                .theme(Theme.LIGHT)
                .positiveText("Ok")
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        try{
                            startActivityForResult(photoPickerIntent, SELECT_IMAGE);
                        }catch (ActivityNotFoundException e){
                            new MaterialDialog.Builder(ConfigurationsList.this)
                                    .content(R.string.no_gallery_app)
                                    .cancelable(true)
                                    .positiveText("Ok")
                                    .show();
                        }
                    }
                })
                .show();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch(requestCode) {
            case SELECT_IMAGE:
                if(resultCode == RESULT_OK){
                    Uri selectedImage = imageReturnedIntent.getData();
                    InputStream imageStream = null;
                    try {
                        imageStream = getContentResolver().openInputStream(selectedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap selectedImageBitmap = BitmapFactory.decodeStream(imageStream);
                    Bitmap resized = Bitmap.createScaledBitmap(selectedImageBitmap, 100, 100, true);
                    String date= DateFormat.getDateTimeInstance().format(new Date()).replace("/","").replace(":","").replace(" ","");
                    String fileName=Environment.getExternalStorageDirectory()+"/IconPackGenerator/images/"+date+".png";
                    File f = new File(fileName);
                    if( f.exists()){
                        f.delete();
                    }
                    try {
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try{
                        FileOutputStream out = new FileOutputStream(new File(fileName));
                        resized.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Toast.makeText(this,R.string.import_completed,Toast.LENGTH_LONG).show();
                    recreate();
                }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        setListViewFavourites();
    }
    private void toastInUI(final String text){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ConfigurationsList.this,text,Toast.LENGTH_LONG).show();
                Toast.makeText(ConfigurationsList.this,text,Toast.LENGTH_LONG).show();
                Toast.makeText(ConfigurationsList.this,text,Toast.LENGTH_LONG).show();
            }
        });
    }
}
