/*
 * RecyclerView adapter that shows installed themes as cards with name, author, icon, and Open and
 * Uninstall buttons. Open logs an analytics event and starts ThemeViewActivity with the theme's
 * name and package as extras. Uninstall logs an event and sends ACTION_DELETE for the theme's
 * package, which hands the removal to the system's uninstall screen. The list is stored as passed,
 * and getItemCount reads its current size on each call.
 */
package com.dalrevio.iconpackgenerator.adapters.temi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.activity.temi.ThemeViewActivity;
import com.dalrevio.iconpackgenerator.model.temi.ThemeModel;
import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

import java.util.List;

public class ThemeCardAdapter extends RecyclerView.Adapter<ThemeCardAdapter.ThemeCardHolder> {

    /**
     * Used by both click handlers to start activities.
     */
    Context context;
    List<ThemeModel> themes;

    public ThemeCardAdapter(List<ThemeModel> themes, Context context) {
        this.themes = themes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    /**
     * Holds the card's child views, looked up once per inflated card, so that binding a recycled
     * card needs no further findViewById calls.
     */
    public static class ThemeCardHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        ImageView icon_imageview;
        TextView themename_text;
        TextView themename_author;
        Button open_button;
        Button uninstall_button;

        ThemeCardHolder(View itemView) {
            super(itemView);
            cardView = (CardView)itemView.findViewById(R.id.card_view);
            icon_imageview = (ImageView)itemView.findViewById(R.id.icon_imageview);
            themename_text = (TextView)itemView.findViewById(R.id.themename_text);
            themename_author = (TextView)itemView.findViewById(R.id.themename_author);
            open_button = (Button)itemView.findViewById(R.id.open_button);
            uninstall_button = (Button)itemView.findViewById(R.id.uninstall_button);
        }
    }

    @Override
    public ThemeCardAdapter.ThemeCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.themecard_adapter, parent, false);
        return new ThemeCardHolder(v);
    }

    @Override
    public void onBindViewHolder(ThemeCardHolder holder, final int position) {
        // Binding runs again whenever a holder is recycled for another position, so every field
        // and both listeners are replaced on each call.
        holder.themename_text.setText(themes.get(position).getThemeName());
        holder.themename_author.setText(themes.get(position).getAuthor());
        holder.icon_imageview.setImageDrawable(themes.get(position).getIcon());


        //Click su Open
        holder.open_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final int position2 = position;

                Analytics.logEventWithAttribute("ShowCaseActivity_open_theme", "theme_name", themes.get((position)).getThemeName());

                // The name and package are what identify the theme to the opened screen, under the
                // extra keys "name" and "package".
                Intent intent = new Intent(context, ThemeViewActivity.class);
                intent.putExtra("name", themes.get(position2).getThemeName());
                intent.putExtra("package", themes.get(position2).getThemePackage());
                context.startActivity(intent);

            }
        });

        //Click su Uninstall
        holder.uninstall_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Analytics.logEventWithAttribute("ShowCaseActivity_uninstall_theme", "theme_name", themes.get((position)).getThemeName());

                // The "package:" scheme followed by the package name is the URI form that
                // ACTION_DELETE expects.
                Uri packageUri = Uri.parse("package:"+ themes.get(position).getThemePackage());
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                context.startActivity(uninstallIntent);

            }
        });


    }

    /**
     * Only defers to the superclass.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
