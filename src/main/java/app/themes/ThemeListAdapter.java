package app.themes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevio.iconpackgenerator.R;

import app.model.ThemeItem;

import java.util.List;

/**
 * RecyclerView adapter for installed themes; each card shows the name, author and icon and has
 * open and uninstall buttons.
 */
public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeViewHolder>
{

    /**
     * The list is held as given, so changes to it must be followed by a notify call before the
     * next layout pass.
     */
    public List<ThemeItem> themes;
    public Context context;

    public ThemeListAdapter(List<ThemeItem> themes, Context context)
    {
        this.themes = themes;
        this.context = context;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        return this.themes.size();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position)
    {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.title.setText(themes.get(position).name);
        holder.author.setText(themes.get(position).author);
        holder.icon.setImageDrawable(themes.get(position).icon);

        // New listeners are created on every bind so that a recycled holder always acts on the
        // position it currently shows.
        holder.openButton.setOnClickListener(new OpenThemeListener(this, position));
        holder.uninstallButton.setOnClickListener(new UninstallThemeListener(this, position));
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.themecard_adapter, parent, false);

        return new ThemeViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {

    }

    /**
     * Caches the card's child views so binding does not search the layout each time.
     */
    public static class ThemeViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon = null;
        public TextView title = null;
        public TextView author = null;
        public Button openButton = null;
        public Button uninstallButton = null;

        public ThemeViewHolder(View itemView)
        {
            super(itemView);
            // The card view is looked up but not kept.
            CardView cv = itemView.findViewById(R.id.card_view);
            icon = itemView.findViewById(R.id.icon_imageview);
            title = itemView.findViewById(R.id.themename_text);
            author = itemView.findViewById(R.id.themename_author);
            openButton = itemView.findViewById(R.id.open_button);
            uninstallButton = itemView.findViewById(R.id.uninstall_button);

        }


    }

}
