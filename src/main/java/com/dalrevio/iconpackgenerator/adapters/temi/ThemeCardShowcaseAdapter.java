/*
 * RecyclerView adapter that lists themes offered in a showcase, one card per ThemeShowcaseModel.
 * Each card shows name, author, price, type and a bitmap icon. Its Download button logs an
 * analytics event and opens the theme's link with ACTION_VIEW, so whichever installed app handles
 * that URI shows it. getItemCount reads the list passed to the constructor on each call.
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
import com.dalrevio.iconpackgenerator.model.temi.ThemeShowcaseModel;
import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

import java.util.List;

public class ThemeCardShowcaseAdapter extends RecyclerView.Adapter<ThemeCardShowcaseAdapter.ThemeCardShowcaseHolder> {

    Context context;
    List<ThemeShowcaseModel> themes;

    public ThemeCardShowcaseAdapter(List<ThemeShowcaseModel> themes, Context context) {
        this.themes = themes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    /**
     * Caches the card's child views once per inflation, so rebinding a recycled card skips the
     * view-tree search.
     */
    public static class ThemeCardShowcaseHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        ImageView icon_imageview;
        TextView themename_text;
        TextView themename_author;
        TextView theme_price;
        TextView theme_type;
        Button download_button;

        ThemeCardShowcaseHolder(View itemView) {
            super(itemView);
            cardView = (CardView)itemView.findViewById(R.id.card_view);
            icon_imageview = (ImageView)itemView.findViewById(R.id.icon_imageview);
            themename_text = (TextView)itemView.findViewById(R.id.themename_text);
            themename_author= (TextView)itemView.findViewById(R.id.themename_author);
            theme_price = (TextView)itemView.findViewById(R.id.theme_price);
            theme_type = (TextView)itemView.findViewById(R.id.theme_type);
            download_button = (Button)itemView.findViewById(R.id.download_button);
        }
    }

    @Override
    public ThemeCardShowcaseAdapter.ThemeCardShowcaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.themecard_showcase_adapter, parent, false);
        return new ThemeCardShowcaseAdapter.ThemeCardShowcaseHolder(v);
    }

    @Override
    public void onBindViewHolder(ThemeCardShowcaseHolder holder, final int position) {
        // Each bind overwrites every field, because a recycled holder still shows the previous
        // theme's data.
        holder.themename_text.setText(themes.get(position).getThemeName());
        holder.themename_author.setText(themes.get(position).getAuthor());
        holder.themename_author.setText(themes.get(position).getAuthor());
        holder.theme_price.setText(themes.get(position).getPrice());
        holder.theme_type.setText(themes.get(position).getType());
        // Unlike the installed-theme cards, the icon here is a Bitmap rather than a Drawable.
        holder.icon_imageview.setImageBitmap(themes.get(position).getIcon());




        //Click su Download
        holder.download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Logga storico downloads
                Analytics.logEventWithAttribute("ShowCaseActivity_view_theme_on_playstore", "theme_name", themes.get((position)).getThemeName());

                // The stored link is parsed as-is; if no installed app handles the resulting URI,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(themes.get(position).getThemeLink()));
                context.startActivity(intent);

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
