/*
 * Displays mentions in a RecyclerView, one MentionHolder per row, using either the full layout or
 * the mini one. ListAdapter diffs each submitted list with DIFF_CALLBACK. onBindViewHolder fills
 * the row through bindData and hides the divider and timeline on the last row only, and a data
 * observer rebinds the former last row when rows are appended. Taps on the row, long presses, taps
 * on the star and taps on the source image all go to one optional OnMentionActionListener.
 */
package com.velteria.pandora.features.inbox;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.newsbox.app.R;
import com.velteria.pandora.pojo.Label;
import com.velteria.pandora.pojo.Mention;
import com.velteria.pandora.util.DateUtils;
import com.velteria.pandora.util.HtmlUtils;
import com.velteria.pandora.util.ViewUtils;

/**
 * List adapter for mentions; items are diffed with DIFF_CALLBACK so list updates animate
 * only changed rows.
 */
public class MentionAdapter extends ListAdapter<Mention, MentionAdapter.MentionHolder> {
    /**
     * Rows are matched by id. A matched row is rebound only when its read or saved flag changes,
     * or when displayMaterials is a different object, since that field is compared by reference.
     * Changes to other fields, such as the date or source, do not trigger a rebind on their own.
     */
    public static final DiffUtil.ItemCallback<Mention> DIFF_CALLBACK = new DiffUtil.ItemCallback<Mention>() {
        @Override
        public boolean areItemsTheSame(Mention oldItem, Mention newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(Mention oldItem, Mention newItem) {
            return oldItem.id == newItem.id &&
                    oldItem.isRead == newItem.isRead &&
                    oldItem.isSaved == newItem.isSaved &&
                    oldItem.displayMaterials == newItem.displayMaterials;
        }
    };

    /**
     * May be null. Every handler checks it, and without a listener a long press returns false, so
     * it is not consumed.
     */
    OnMentionActionListener listener;
    /**
     * enableMiniMode is the only place here that sets this flag, and it only sets it to true. Both
     * getItemViewType and onCreateViewHolder read it.
     */
    boolean miniMode;


    public MentionAdapter() {
        super(DIFF_CALLBACK);
        // Rows appended after the last one rebind the former last row, so it shows its divider again.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Example: with 20 rows, appending 10 gives positionStart 20 and itemCount 10,
                // which adds up to the new count of 30, so row 19 is rebound and shows its divider
                // again. Inserts at the start or in the middle fail one of the two tests and
                // change nothing.
                if (positionStart > 0 && positionStart + itemCount == getItemCount()) notifyItemChanged(positionStart - 1);
            }
        });
    }


    /**
     * Switches every row to the mini layout; the view type changes with the mode, so the full
     * refresh inflates the rows already on screen or pooled again.
     */
    public void enableMiniMode() {
        miniMode = true;
        notifyDataSetChanged();
    }

    /**
     * The view type only separates the two layouts. After the mode switch, RecyclerView asks for
     * type 1 holders, so full-layout holders already in the pool are not reused for mini rows.
     */
    @Override
    public int getItemViewType(int position) {
        return miniMode ? 1 : 0;
    }


    public Mention getMention(int position) {
        return super.getItem(position);
    }

    public void setListener(OnMentionActionListener listener) {
        this.listener = listener;
    }


    @Override
    public MentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen from miniMode rather than from viewType. The two agree because
        // getItemViewType is derived from the same flag.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(miniMode ? R.layout.cell_mention_mini : R.layout.cell_mention, parent, false);
        return new MentionHolder(view);
    }

    @Override
    public void onBindViewHolder(MentionHolder holder, int position) {
        Mention mention = getMention(position);
        holder.bindData(mention);
        // Only the last position hides its divider and timeline. For example, with 5 rows, only
        // row 4 hides them.
        holder.setDividerVisible(position != getItemCount() - 1);
    }


    /**
     * Holds one mention row; click handlers read the adapter position when the click happens, not
     * at bind time, so they follow moves, and ignore a row that has no position yet.
     */
    public class MentionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_background)
        public View mBackground;
        @BindView(R.id.view_foreground)
        public View mForeground;

        @BindView(R.id.source_image)
        ImageView mSourceImage;
        @BindView(R.id.source_media)
        ImageView mSourceMedia;
        @BindView(R.id.mention_headline)
        TextView mHeadline;
        @BindView(R.id.mention_date)
        TextView mDate;
        @BindView(R.id.mention_quick_action)
        ImageView mQuickAction;
        @BindView(R.id.mention_image)
        ImageView mImage;
        @BindView(R.id.mention_summary)
        TextView mSummary;
        @BindView(R.id.mention_labels)
        FlexboxLayout mLabels;

        @BindView(R.id.timeline)
        View mTimeline;
        @BindView(R.id.divider)
        View mDivider;

        public MentionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Returns true only when a listener took the event, so the press counts as handled
            // only then.
            itemView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return false;
                Mention mention = getMention(position);
                if (MentionAdapter.this.listener != null) {
                    MentionAdapter.this.listener.onMentionLongClick(v, mention, position);
                    return true;
                }
                return false;
            });
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Mention mention = getMention(position);
                if (MentionAdapter.this.listener != null) {
                    MentionAdapter.this.listener.onMentionClick(v, mention, position);
                }
            });
            // The star and the source image have their own click listeners, and each reports its
            // own callback rather than onMentionClick.
            mQuickAction.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Mention mention = getMention(position);
                if (MentionAdapter.this.listener != null) {
                    MentionAdapter.this.listener.onQuickActionClick(v, mention, position);
                }
            });
            mSourceImage.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Mention mention = getMention(position);
                if (MentionAdapter.this.listener != null) {
                    MentionAdapter.this.listener.onSourceImageClick(v, mention, position);
                }
            });
        }

        public void bindData(Mention mention) {
            // Each view's transition name is suffixed with the row position, so rows get distinct
            // names for shared-element transitions. The names are refreshed on every bind, because
            // a recycled holder may now show a different position.
            ViewCompat.setTransitionName(mSourceImage, "source_image" + getAdapterPosition());
            ViewCompat.setTransitionName(mSourceMedia, "source_media" + getAdapterPosition());
            ViewCompat.setTransitionName(mHeadline, "mention_headline" + getAdapterPosition());
            ViewCompat.setTransitionName(mDate, "mention_date" + getAdapterPosition());
            ViewCompat.setTransitionName(mQuickAction, "mention_quick_action" + getAdapterPosition());
            ViewCompat.setTransitionName(mImage, "mention_image" + getAdapterPosition());
            ViewCompat.setTransitionName(mSummary, "mention_summary" + getAdapterPosition());

            // The platform image view is made visible on every bind. Both source pictures load
            // through Picasso into views that rows reuse.
            mSourceMedia.setVisibility(View.VISIBLE);
            com.squareup.picasso.Picasso.with(itemView.getContext())
                    .load(mention.content.source.platform.image)
                    .into(mSourceMedia);

            com.squareup.picasso.Picasso.with(itemView.getContext())
                    .load(mention.content.source.image)
                    .placeholder(R.color.n2_placeholder_color)
                    .into(mSourceImage);

            // The cover image is shown only when it exists and its src is non-empty. Otherwise the
            // view is set to GONE, and both branches set visibility because a reused holder may
            // carry the other state.
            if (mention.displayMaterials.coverImage != null && !TextUtils.isEmpty(mention.displayMaterials.coverImage.src)) {
                mImage.setVisibility(View.VISIBLE);
                com.squareup.picasso.Picasso.with(itemView.getContext())
                        .load(mention.displayMaterials.coverImage.src)
                        .placeholder(R.color.n2_placeholder_color)
                        .into(mImage);
            } else {
                mImage.setVisibility(View.GONE);
            }

            mDate.setText(DateUtils.toJalaliDateTime(mention.content.entranceTs));

            mHeadline.setText(mention.content.source.name.trim());
            // Unread mentions get a red dot as the headline's right-hand drawable. Passing 0 for
            // read mentions removes a dot left over from an earlier binding.
            mHeadline.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    mention.isRead ? 0 : R.drawable.ic_red_dot, 0);

            // Saved mentions get a filled star tinted yellow, and unsaved ones an outlined star
            // tinted gray. Both the icon and the tint are reset on every bind.
            mQuickAction.setImageResource(mention.isSaved ? R.drawable.ic_star_grey600_24dp :
                    R.drawable.ic_star_outline_grey600_24dp);
            int color = itemView.getResources().getColor(mention.isSaved ? R.color.yellow : R.color.gray);
            ImageViewCompat.setImageTintList(mQuickAction, ColorStateList.valueOf(color));

            mSummary.setText(HtmlUtils.highlight(mention.displayMaterials.summary));

            // Label chips from the previous binding are removed first, so reused rows do not pile
            // up labels. A mention with an empty label list leaves the container empty.
            mLabels.removeAllViews();
            for (Label label : mention.displayMaterials.labels) {
                TextView textView = new TextView(itemView.getContext());
                // Chips get 4dp of horizontal padding, converted to pixels, and no vertical
                // padding.
                textView.setPadding(ViewUtils.dpToPx(4.0F), 0, ViewUtils.dpToPx(4.0F), 0);
                textView.setText(label.name);
                textView.setTextSize(12);
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.bg_label);
                mLabels.addView(textView);
            }
        }

        /**
         * The divider and timeline always share the same visibility, set from the single flag
         * passed in.
         */
        public void setDividerVisible(boolean visible) {
            mDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
            mTimeline.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Each callback receives the tapped view, the mention found at the tap-time position, and that
     * position.
     */
    public interface OnMentionActionListener {
        void onMentionClick(View view, Mention mention, int position);

        void onMentionLongClick(View view, Mention mention, int position);

        void onQuickActionClick(View view, Mention mention, int position);

        void onSourceImageClick(View view, Mention mention, int position);
    }
}
