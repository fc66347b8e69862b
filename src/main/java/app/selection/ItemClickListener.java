/*
 * Forwards item clicks from an ItemAdapter to the click listener set on the owning
 * SelectionAdapter, passing the owner's item at the same position.
 */
package app.selection;

import android.view.View;

import app.ui.adapter.Item;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.listeners.OnItemClickListener;
import app.ui.selection.model.items.ListItem;

public class ItemClickListener implements OnItemClickListener<ListItem> {

    public final SelectionAdapter owner;

    public ItemClickListener(SelectionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemClick(View view, ItemAdapter<ListItem> adapter, ListItem item, int position) {
        if (owner.itemClickListener != null) {
            // The item comes from the owner by position, not from the item argument.
            return owner.itemClickListener.onItemClick(view, position, owner.getItem(position));
        }
        return false;
    }
}
