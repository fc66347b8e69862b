/*
 * Supplies showcase cards to a RecyclerView from a list of ShowcaseItem. The layout manager calls
 * onCreateViewHolder to inflate a card and cache its child views in ShowcaseViewHolder. It then
 * calls onBindViewHolder to copy one item's name, author, price, type and icon into those views
 * and attach a PlayStoreListener for that position. When clicked, the listener reads items and
 * context back from this adapter.
 */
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

import app.model.ShowcaseItem;

import java.util.List;

public class ShowcaseListAdapter extends RecyclerView.Adapter<ShowcaseListAdapter.ShowcaseViewHolder>
{

    /**
     * Held by reference, not copied; after changing it the adapter must be notified so the
     * RecyclerView rebinds the affected rows.
     */
    public List<ShowcaseItem> items;
    /**
     * Used by PlayStoreListener to start the viewing activity.
     */
    public Context context;

    public ShowcaseListAdapter(List<ShowcaseItem> themes, Context context)
    {
        this.items = themes;
        this.context = context;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ShowcaseViewHolder holder, int position)
    {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.title.setText(items.get(position).name);
        holder.author.setText(items.get(position).author);
        // Price and type are shown as the stored strings, with no formatting.
        holder.price.setText(items.get(position).getPrice());
        holder.type.setText(items.get(position).type);
        holder.icon.setImageBitmap(items.get(position).getIcon());

        // A new listener is set on every bind and replaces the one left from the holder's previous
        // item, so a recycled card acts on the item it now shows.
        holder.downloadButton.setOnClickListener(new PlayStoreListener(this, position));
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ShowcaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.themecard_showcase_adapter, parent, false);

        return new ShowcaseViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {

    }

    /**
     * Looks up the card's child views once per inflation, so binding does not repeat findViewById
     * calls.
     */
    public static class ShowcaseViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon = null;
        public TextView title = null;
        public TextView author = null;
        public TextView price = null;
        public TextView type = null;
        public Button downloadButton = null;

        public ShowcaseViewHolder(View itemView)
        {
            super(itemView);
            CardView cv = itemView.findViewById(R.id.card_view);
            icon = itemView.findViewById(R.id.icon_imageview);
            title = itemView.findViewById(R.id.themename_text);
            author = itemView.findViewById(R.id.themename_author);
            price = itemView.findViewById(R.id.theme_price);
            type = itemView.findViewById(R.id.theme_type);
            downloadButton = itemView.findViewById(R.id.download_button);
        }
    }

}
