/*
 * Fills a RecyclerView with one fixed-size cell per background drawable and hands taps to
 * SecondActivity's BackgroundListener through a click listener built at each bind. The two Integer
 * arrays are parallel by index: the cell at position i shows backgroundIds[i], and
 * backgroundPreviewIds holds the matching entry for the same index. The item count comes from
 * backgroundIds alone.
 */
package app.parser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoframes.laptopphotoeffects.R;
import com.ixritro.photoframes.laptopphotoeffects.SecondActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter over 20 fixed background cells. A tap passes the cell's position to
 * BackgroundClickListener.
 */
public final class BgsAdapter extends RecyclerView.Adapter {
    /**
     * Kept on the adapter so the per-cell click listener, which receives the adapter, can reach
     * the receiver.
     */
    public final SecondActivity.BackgroundListener listener;

    public final Integer[] backgroundIds;
    public final Integer[] backgroundPreviewIds;

    public BgsAdapter(SecondActivity.BackgroundListener changeBackgroundImage) {
        Intrinsics.checkNotNullParameter(changeBackgroundImage, "changeBackgroundImage");

        listener = changeBackgroundImage;

        backgroundIds = new Integer[] {R.drawable.fs1, R.drawable.fs2, R.drawable.fs3, R.drawable.fs4, R.drawable.fs5,
                R.drawable.fs6, R.drawable.fs7, R.drawable.fs8, R.drawable.fs9, R.drawable.fs10, R.drawable.fs11,
                R.drawable.fs12, R.drawable.fs13, R.drawable.fs14, R.drawable.fs15, R.drawable.fs16, R.drawable.fs17,
                R.drawable.fs18, R.drawable.fs19, R.drawable.fs20};

        backgroundPreviewIds = new Integer[] {R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5,
                R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11,
                R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15, R.drawable.f16, R.drawable.f17,
                R.drawable.f18, R.drawable.f19, R.drawable.f20};
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bgs_adapter, viewGroup, false);

        return new BgViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Position indexes backgroundIds directly, so positions 0 to 19 map to fs1 to fs20 in
        // order; for example, position 4 shows fs5.
        int backgroundId = backgroundIds[position];
        try {
            // Layout params are overwritten in place with 180 by 120 pixels, for both the
            // container and the image, on every bind. Recycled cells therefore keep the same size
            // whatever the layout file declares.
            viewHolder.itemView.findViewById(R.id.bglayout).getLayoutParams().width = 180;
            viewHolder.itemView.findViewById(R.id.bglayout).getLayoutParams().height = 120;

            viewHolder.itemView.findViewById(R.id.bg).getLayoutParams().width = 180;
            viewHolder.itemView.findViewById(R.id.bg).getLayoutParams().height = 120;

            viewHolder.itemView.findViewById(R.id.bg).setBackgroundResource(backgroundId);

            // A new listener is made on each bind so that the captured position matches the cell's
            // current data after recycling.
            viewHolder.itemView.setOnClickListener(new BackgroundClickListener(this, position));
        } catch (Exception e) {
            // A failure such as a missing view id is reported here, and the cell is left partly
            // bound: steps after the failing one do not run.
            new ErrorReportTask().execute("BgsAdapter - MyViewHolder", e.getLocalizedMessage());
        }
    }

    @Override
    public final int getItemCount() {
        return backgroundIds.length;
    }

    public final class BgViewHolder extends RecyclerView.ViewHolder {
        public BgViewHolder(View itemView) {
            super(itemView);
        }
    }
}
