/*
 * Lists a fixed set of eleven overlays as fixed-size tiles. Each tile shows one entry of
 * overlayResIds as its background and gets an OverlayClickListener holding its position. That
 * listener reads overlayThumbIds at the same position and hands it to the changeImage callback, so
 * the two arrays must keep the same length and order. Binding errors are reported, not thrown.
 */
package app.parser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoframes.laptopphotoeffects.EffectsActivity;
import com.ixritro.photoframes.laptopphotoeffects.R;

public final class OverlayAdapter extends RecyclerView.Adapter {
    public final EffectsActivity.ItemSelectListener changeImage;
    public final Integer[] overlayResIds;
    public final Integer[] overlayThumbIds;

    public OverlayAdapter(EffectsActivity.ItemSelectListener changeImage) {
        // Index 0 in both arrays is the "no overlay" entry; OverlayClickListener replaces position
        // 0 with a transparent drawable.
        overlayResIds = new Integer[]{R.drawable.nooverlay, R.drawable.os1, R.drawable.os2, R.drawable.os3, R.drawable.os4, R.drawable.os5, R.drawable.os6, R.drawable.os7, R.drawable.os8, R.drawable.os9, R.drawable.os10};
        overlayThumbIds = new Integer[]{R.drawable.nooverlay, R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4, R.drawable.o5, R.drawable.o6, R.drawable.o7, R.drawable.o8, R.drawable.o9, R.drawable.o10};
        this.changeImage = changeImage;
    }

    @Override
    public int getItemCount() {
        // The count comes from overlayResIds alone. overlayThumbIds needs at least as many
        // entries, or a click on a later tile would throw ArrayIndexOutOfBoundsException.
        return overlayResIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OverlayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bgs_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final OverlayViewHolder vh = (OverlayViewHolder) holder;
        int frameId = overlayResIds[position];
        try {
            // Sizes are raw pixels, 180 by 120, and are not scaled by density or by
            // AppState.screenWidth.
            vh.itemView.findViewById(R.id.bglayout).getLayoutParams().width = 180;
            vh.itemView.findViewById(R.id.bglayout).getLayoutParams().height = 120;

            vh.itemView.findViewById(R.id.bg).getLayoutParams().width = 180;
            vh.itemView.findViewById(R.id.bg).getLayoutParams().height = 120;

            vh.itemView.findViewById(R.id.bg).setBackgroundResource(frameId);
            // A new listener is made on each bind and captures the bound position, so a recycled
            // view always reports its current position.
            vh.itemView.setOnClickListener(new OverlayClickListener(position, this));
        } catch (Exception ex) {
            new ErrorReportTask().execute(new String[]{"OverlayAdapter - MyViewHolder", ex.getLocalizedMessage()});
        }
    }



    public final class OverlayViewHolder extends RecyclerView.ViewHolder {

        public OverlayViewHolder(View itemView) {
            super(itemView);
        }

    }
}
