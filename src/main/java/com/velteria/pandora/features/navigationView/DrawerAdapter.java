/*
 * Fills the navigation drawer's RecyclerView from a list of DrawerItems of five kinds.
 * getItemViewType returns each item's ItemType ordinal, onCreateViewHolder inflates a layout for
 * it, and onBindViewHolder casts the item's content to the type that holder expects. One position,
 * selectedPosition, marks the highlighted inbox row: selectInbox and a tap on an inbox row move
 * it, and setItems resets it to 0. Inbox, action and menu rows pass taps, with the item and its
 * position, to the OnItemClickListener; section headers do not react to taps.
 */
package com.velteria.pandora.features.navigationView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newsbox.app.R;
import com.velteria.pandora.pojo.Action;
import com.velteria.pandora.pojo.Inbox;
import com.velteria.pandora.util.AvatarFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index into items of the highlighted row. Only rows bound in the inbox branch of
     * onBindViewHolder read it, so if position 0 is a header nothing is highlighted until a
     * selection is made.
     */
    private int selectedPosition = 0;
    private OnItemClickListener listener;
    private List<DrawerItem> items;

    public DrawerAdapter(List<DrawerItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The selection goes back to the first row, since an index from the old list does not apply to
     * the new one.
     */
    public void setItems(List<DrawerItem> items) {
        selectedPosition = 0;

        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Highlights the inbox whose id matches, and refreshes the row that was highlighted before. If
     * none matches, the previous position stays selected and is only refreshed.
     */
    public void selectInbox(Inbox inbox) {
        int previous = selectedPosition;
        for (DrawerItem item : items) {
            // Ids are compared with ==; indexOf then gives the matching item's position, so an
            // inbox third in the list gives 2.
            if (item.id == inbox.id) {
                selectedPosition = items.indexOf(item);
                break;
            }
        }
        // Both rows are rebound; when the selection did not move, the same row is simply refreshed
        // twice.
        notifyItemChanged(previous);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ItemType ordinal returned by getItemViewType(int), so reordering the enum changes the
        // layout chosen for each row. Filter has no case of its own and uses the inbox layout.
        switch (DrawerItem.ItemType.values()[viewType]) {
            case Section: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_drawer_section_header, parent, false);
                return new SectionHolder(view);
            }

            case Action: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_drawer_action, parent, false);
                return new ActionHolder(view);
            }

            case Menu: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_drawer_navigation_menu, parent, false);
                return new MenuHolder(view);
            }

            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_drawer_inbox, parent, false);
                return new InboxHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch follows the holder's own view type, which was taken from the item at this
        // position.
        switch (DrawerItem.ItemType.values()[holder.getItemViewType()]) {
            case Section: {
                ((SectionHolder) holder).bind(items.get(position).title);
                break;
            }

            case Action: {
                ((ActionHolder) holder).bind((Action) items.get(position).content);
                break;
            }

            case Menu: {
                ((MenuHolder) holder).bind((MenuItem) items.get(position).content);
                break;
            }

            // Filter rows arrive here too, so their content must be an Inbox or the cast fails.
            default: {
                InboxHolder inboxHolder = (InboxHolder) holder;
                inboxHolder.bind((Inbox) items.get(position).content);

                // Both branches are needed because holders are reused; without the false branch, a
                // recycled row would keep another row's highlight.
                if (position == selectedPosition) {
                    inboxHolder.setHighlighted(true);
                } else {
                    inboxHolder.setHighlighted(false);
                }

                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before items are known.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder maps this ordinal back through ItemType.values().
        return items.get(position).type.ordinal();
    }

    public class InboxHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cell_text_background)
        CircleImageView mIconBg;

        @BindView(R.id.cell_text_icon)
        TextView mIconTxt;

        @BindView(R.id.cell_title)
        TextView mName;

        public InboxHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the old and the new row are refreshed so that one loses its highlight
                    // and the other gains it; a row without a position yet is left alone.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    int previous = selectedPosition;
                    // The highlight is moved before the listener is called, and the listener
                    // receives the item now at selectedPosition.
                    selectedPosition = getAdapterPosition();

                    DrawerAdapter.this.notifyItemChanged(previous);
                    DrawerAdapter.this.notifyItemChanged(selectedPosition);

                    if (listener != null) {
                        listener.onItemClick(items.get(selectedPosition), selectedPosition);
                    }
                }
            });
        }

        public void bind(Inbox inbox) {
            // The name must be non-empty, as substring(0, 1) throws on an empty string. For
            // "Sports" the icon shows "S".
            mIconTxt.setText(inbox.name.substring(0, 1));
            mName.setText(inbox.name);

            // the icon drawable is picked by the last character of the name
            char lastChar = 0;
            for (int i = 0; i < inbox.name.length(); i++) {
                lastChar = inbox.name.charAt(i);
            }
            mIconBg.setImageDrawable(AvatarFactory.createAvatar(lastChar));
        }

        public void setHighlighted(boolean value) {
            if (value) {
                // The color is applied as a background resource on the whole row view.
                itemView.setBackgroundResource(R.color.n2_indicator_color);
            } else {
                itemView.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    public class SectionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cell_title)
        public TextView mTitle;

        public SectionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String value) {
            mTitle.setText(value);
        }
    }

    public class ActionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.action_icon)
        public ImageView mIcon;

        @BindView(R.id.action_title)
        public TextView mTitle;

        public ActionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Action and menu taps only notify the listener and do not move
                    // selectedPosition; a row with NO_POSITION is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    if (listener != null) {
                        listener.onItemClick(items.get(position), position);
                    }
                }
            });
        }

        public void bind(Action action) {
            mTitle.setText(action.titleId);
            mIcon.setImageResource(action.iconResId);
        }
    }

    public class MenuHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cell_title)
        public TextView mTitle;

        public MenuHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    if (listener != null) {
                        listener.onItemClick(items.get(position), position);
                    }
                }
            });
        }

        public void bind(MenuItem menuItem) {
            // getTitle returns a CharSequence, which is turned into a String here.
            this.mTitle.setText(menuItem.getTitle().toString());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DrawerItem item, int position);
    }

    /**
     * Generic over its content: an Inbox, Action or MenuItem depending on type. Section headers
     * use the three-argument constructor, and only their title is read.
     */
    public static class DrawerItem<T> {

        public T content;
        /**
         * selectInbox compares this against an inbox's id.
         */
        public long id;
        public String title;
        public ItemType type;

        public DrawerItem(long id, String title, ItemType type) {
            this(id, title, type, null);
        }

        public DrawerItem(long id, String title, ItemType type, T content) {
            this.id = id;
            this.title = title;
            this.type = type;
            this.content = content;
        }

        /**
         * Constant order is the view type numbering: Inbox is 0 and Action is 4.
         */
        public enum ItemType {
            Inbox, Filter, Section, Menu, Action
        }
    }
}
