/*
 * Fills a RecyclerView with twelve border cells, using the same bgs_adapter layout and cell sizing
 * as the background list. Cells display borderIds, and a tap passes the position to a
 * BorderClickListener, which forwards the matching borderPreviewIds entry to EffectsActivity's
 * ItemSelectListener. Index 0 in both arrays is the no-border choice; the other indexes pair bsN
 * with bN.
 */
package app.parser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoframes.laptopphotoeffects.EffectsActivity;
import com.ixritro.photoframes.laptopphotoeffects.R;

import kotlin.jvm.internal.Intrinsics;

public final class BorderAdapter extends RecyclerView.Adapter {
    public final EffectsActivity.ItemSelectListener listener;

    public final Integer[] borderIds;
    public final Integer[] borderPreviewIds;

    public BorderAdapter(EffectsActivity.ItemSelectListener changeImage) {
        Intrinsics.checkNotNullParameter(changeImage, "changeImage");

        listener = changeImage;

        // borderIds and borderPreviewIds must stay parallel, because the click handler looks up
        // borderPreviewIds with the same position that is used here for display. Reordering one
        // array without the other changes which border is applied.
        borderIds = new Integer[] {R.drawable.noborder, R.drawable.bs1, R.drawable.bs2, R.drawable.bs3, R.drawable.bs4,
                R.drawable.bs5, R.drawable.bs6, R.drawable.bs7, R.drawable.bs8, R.drawable.bs9, R.drawable.bs10,
                R.drawable.bs11};

        borderPreviewIds = new Integer[] {R.drawable.noborder, R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4,
                R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10,
                R.drawable.b11};
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bgs_adapter, viewGroup, false);

        return new BorderViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int borderId = borderIds[position];
        try {

            // Cell sizes are fixed at 180 by 120 pixels on every bind, independent of screen
            // density.
            viewHolder.itemView.findViewById(R.id.bglayout).getLayoutParams().width = 180;
            viewHolder.itemView.findViewById(R.id.bglayout).getLayoutParams().height = 120;

            viewHolder.itemView.findViewById(R.id.bg).getLayoutParams().width = 180;
            viewHolder.itemView.findViewById(R.id.bg).getLayoutParams().height = 120;

            viewHolder.itemView.findViewById(R.id.bg).setBackgroundResource(borderId);
            // The position is captured at bind time, and a fresh listener per bind keeps it
            // correct for recycled cells.
            viewHolder.itemView.setOnClickListener(new BorderClickListener(position, this));
        } catch (Exception e) {
            // If an earlier step throws, the report is sent and the cell gets no click listener.
            new ErrorReportTask().execute("BorderAdapter - MyViewHolder", e.getLocalizedMessage());
        }
    }

    @Override
    public final int getItemCount() {
        return borderIds.length;
    }

    public final class BorderViewHolder extends RecyclerView.ViewHolder {
        public BorderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
