/*
 * Shows a list of sources as RecyclerView rows, one cell_source layout per item. Each row shows
 * the source image, its platform image and its name. The list is held by reference and can be
 * swapped with setSources, which redraws every row. A row click passes the clicked view, its
 * adapter position and the source at that position to the listener, if one is set.
 */
package com.velteria.pandora.features.filterDetail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.newsbox.app.R;
import com.velteria.pandora.components.View.ItemClickListener;
import com.velteria.pandora.pojo.Source;

import java.util.List;

public class SourceAdapter extends RecyclerView.Adapter {
    List<Source> sources;
    ItemClickListener<Source> itemClickListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast matches the holder type.
        bindHolder((SourceAdapter.SourceHolder) holder, position);
    }

    public SourceAdapter(List<Source> sources) {
        this.sources = sources;
    }

    public void setSources(List<Source> sources) {
        this.sources = sources;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<Source> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SourceAdapter.SourceHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with the parent so the row gets its layout params, but not attached, because
        // RecyclerView attaches rows itself.
        View itemView = inflater.inflate(R.layout.cell_source, parent, false);
        return new SourceHolder(itemView);
    }

    public void bindHolder(SourceAdapter.SourceHolder holder, int position) {
        holder.bind(sources.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any sources arrive.
        return sources != null ?  sources.size(): 0;
    }

    /**
     * Inner, not static, so row clicks read the adapter's current sources and listener.
     */
    public class SourceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.source_image)
        ImageView mImage;
        @BindView(R.id.source_media)
        ImageView mMedia;
        @BindView(R.id.source_name)
        TextView mName;

        public SourceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Without a listener, or before the row has a position, a click does nothing.
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) itemClickListener.onItemClick(v, position, sources.get(position));
                }
            });


        }

        public void bind(Source source) {
            // The source image shows a placeholder colour until it loads; the platform image has
            // no placeholder.
            Picasso.with(itemView.getContext())
                    .load(source.image)
                    .placeholder(R.color.n2_placeholder_color)
                    .into(mImage);

            Picasso.with(itemView.getContext())
                    .load(source.platform.image)
                    .into(mMedia);

            mName.setText(source.name);
        }

    }
}
