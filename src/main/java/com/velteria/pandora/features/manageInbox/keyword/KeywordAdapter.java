/*
 * Shows an inbox's keywords in a RecyclerView as expandable editor rows, followed by a single add
 * cell. Each keyword row is bound to a KeywordContract.Presenter whose change and removal
 * callbacks go to the list presenter. At most one row is expanded at a time, tracked by
 * expandedPosition. Expand and collapse are sent as notifyItemChanged payloads, so the
 * three-argument bind animates the row instead of rebinding it.
 */
package com.velteria.pandora.features.manageInbox.keyword;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.newsbox.app.R;
import com.velteria.pandora.features.manageInbox.keywordList.KeywordListContract;
import com.velteria.pandora.pojo.Keyword;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private KeywordListContract.Presenter listPresenter;

    /**
     * The list is used as passed in, and addKeyword inserts into it directly.
     */
    private List<Keyword> keywords;

    private Map<Keyword, KeywordContract.Presenter> presenters;

    /**
     * NO_POSITION means no row is expanded.
     */
    private int expandedPosition = RecyclerView.NO_POSITION;

    /**
     * One listener shared by every add cell; it reads listPresenter only when clicked.
     */
    private View.OnClickListener addClickListener = v -> listPresenter.addKeyword();

    public KeywordAdapter(KeywordListContract.Presenter listPresenter, List<Keyword> keywords) {
        this.keywords = keywords;
        this.listPresenter = listPresenter;
        this.presenters = new HashMap<>();
    }

    /**
     * Returns the presenter mapped to this keyword. Otherwise it returns a new
     * KeywordPresenterImpl whose listener forwards edits and removals to the list presenter.
     */
    private KeywordContract.Presenter presenterFor(Keyword keyword) {
        KeywordContract.Presenter presenter = presenters.get(keyword);

        if (presenter == null)
            presenter = new KeywordPresenterImpl(keyword, new KeywordListener() {
                @Override
                public void onKeywordChanged(Keyword keyword) {
                    listPresenter.updateKeyword(keyword);
                }

                @Override
                public void onKeywordRemoved(Keyword keyword) {
                    listPresenter.removeKeyword(keyword);
                }
            });

        return presenter;
    }

    public void addKeyword(Keyword keyword) {
        // remember to collapse the previous expanded keyword
        notifyItemChanged(expandedPosition, "PAYLOAD_COLLAPSE");

        // The collapse is notified before inserting, so expandedPosition still names the old row.
        // Example: with row 2 expanded, row 2 collapses, the keyword goes in at 0 and
        // expandedPosition becomes 0, so the new row binds expanded.
        keywords.add(0, keyword);

        expandedPosition = 0;
        notifyItemInserted(0);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Detaching stops the presenter from writing into a holder that is about to be rebound to
        // another keyword.
        super.onViewRecycled(holder);

        if (holder instanceof KeywordViewHolder)
            ((KeywordViewHolder) holder).detachPresenter();
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // The same detach runs when a view with transient state cannot be recycled, before the
        // default decision is returned.
        if (holder instanceof KeywordViewHolder)
            ((KeywordViewHolder) holder).detachPresenter();

        return super.onFailedToRecycleView(holder);
    }

    // The last row is the "add keyword" cell (type 2), all others are keywords (type 1).
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1)
            return 2;
        else
            return 1;
    }

    @Override
    public int getItemCount() {
        // One more than the keyword count, for the trailing add cell. With 3 keywords the count is
        // 4 and position 3 is the add cell. A null list leaves only the add cell.
        return keywords != null ? keywords.size() + 1 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 is the add cell. It gets the shared add listener and needs nothing at bind time.
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_keyword_add, parent, false);
            AddKeywordViewHolder addKeywordViewHolder = new AddKeywordViewHolder(itemView);

            addKeywordViewHolder.itemView.setOnClickListener(addClickListener);

            return addKeywordViewHolder;
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_keyword, parent, false);

            KeywordViewHolder holder = new KeywordViewHolder(itemView);

            // The click reads the holder's current adapter position, so it stays correct after
            // inserts shift rows. Example: with row 2 expanded, tapping row 5 sets
            // expandedPosition to 5, collapses 2 and expands 5. Tapping row 5 again sets it to
            // NO_POSITION and collapses 5.
            holder.setHandleClickListener(v -> {
                int position = holder.getAdapterPosition();

                if (position == expandedPosition) {
                    expandedPosition = RecyclerView.NO_POSITION;
                    notifyItemChanged(position, "PAYLOAD_COLLAPSE");
                } else {
                    int previousExpandedPosition = expandedPosition;
                    expandedPosition = position;

                    notifyItemChanged(previousExpandedPosition, "PAYLOAD_COLLAPSE");
                    notifyItemChanged(expandedPosition, "PAYLOAD_EXPAND");
                }
            });

            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // On a full bind a keyword row gets its presenter, which pushes the keyword into the view
        // on attach. The row is then opened or closed without animation.
        if (getItemViewType(position) == 1) {
            KeywordViewHolder keywordViewHolder = (KeywordViewHolder) holder;

            keywordViewHolder.attachPresenter(presenterFor(keywords.get(position)));
            keywordViewHolder.setExpanded(position == expandedPosition, false);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Expand and collapse payloads only toggle the row with animation and leave its presenter
        // and fields untouched. Without payloads, the super call falls through to the full
        // two-argument bind.
        if (!payloads.isEmpty()) {
            String payload;

            for (Object rawPayload : payloads) {
                payload = rawPayload.toString();

                switch (payload) {
                    case "PAYLOAD_COLLAPSE":
                        ((KeywordViewHolder) holder).setExpanded(false, true);
                        break;
                    case "PAYLOAD_EXPAND":
                        ((KeywordViewHolder) holder).setExpanded(true, true);
                        break;
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Plain holder for the add cell; its click listener is set in onCreateViewHolder.
     */
    public class AddKeywordViewHolder extends RecyclerView.ViewHolder {

        public AddKeywordViewHolder(View itemView) {
            super(itemView);
        }
    }
}
