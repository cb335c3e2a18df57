/*
 * Feeds a fixed list of sticker drawables to a RecyclerView on the effects screen. Each row
 * inflates sticker_adapter, gives its sticker view a fixed 150 px square size and the drawable as
 * background, and attaches a StickerClickListener. That listener calls onItemSelected on the
 * EffectsActivity listener held here with the row's drawable id and the constant 3. Nothing is
 * shared with AppState.
 */
package app.parser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoframes.laptopphotoeffects.EffectsActivity;
import com.ixritro.photoframes.laptopphotoeffects.R;

/**
 * This adapter works over a fixed drawable array. Position i shows stickers[i], and getItemCount() returns
 * the array length, so array order is display order and every bound index is in range.
 */
public final class StickerAdapter extends RecyclerView.Adapter {
    /**
     * Set once in the constructor and read by StickerClickListener through the adapter on every
     * click.
     */
    public final EffectsActivity.ItemSelectListener listener;
    /**
     * Holds boxed ids; each is unboxed to int when bound.
     */
    public final Integer[] stickers;

    public StickerAdapter(EffectsActivity.ItemSelectListener changeImage) {
        listener = changeImage;
        // Fifty ids in runs by name prefix at indices 0–9, 10–29, 30–39 and 40–49; inserting an
        // entry moves every later sticker down one position.
        stickers = new Integer[]{
                 R.drawable.sticker_animals1,
                 R.drawable.sticker_animals2,
                 R.drawable.sticker_animals3,
                 R.drawable.sticker_animals4,
                 R.drawable.sticker_animals5,
                 R.drawable.sticker_animals6,
                 R.drawable.sticker_animals7,
                 R.drawable.sticker_animals8,
                 R.drawable.sticker_animals9,
                 R.drawable.sticker_animals10,
                 R.drawable.sticker_barbie1,
                 R.drawable.sticker_barbie2,
                 R.drawable.sticker_barbie3,
                 R.drawable.sticker_barbie4,
                 R.drawable.sticker_barbie5,
                 R.drawable.sticker_barbie6,
                 R.drawable.sticker_barbie7,
                 R.drawable.sticker_barbie8,
                 R.drawable.sticker_barbie9,
                 R.drawable.sticker_barbie10,
                 R.drawable.sticker_barbie11,
                 R.drawable.sticker_barbie12,
                 R.drawable.sticker_barbie13,
                 R.drawable.sticker_barbie14,
                 R.drawable.sticker_barbie15,
                 R.drawable.sticker_barbie16,
                 R.drawable.sticker_barbie17,
                 R.drawable.sticker_barbie18,
                 R.drawable.sticker_barbie19,
                 R.drawable.sticker_barbie20,
                 R.drawable.sticker_birthday1,
                 R.drawable.sticker_birthday2,
                 R.drawable.sticker_birthday3,
                 R.drawable.sticker_birthday4,
                 R.drawable.sticker_birthday5,
                 R.drawable.sticker_birthday6,
                 R.drawable.sticker_birthday7,
                 R.drawable.sticker_birthday8,
                 R.drawable.sticker_birthday9,
                 R.drawable.sticker_birthday10,
                 R.drawable.sticker_love1,
                 R.drawable.sticker_love2,
                 R.drawable.sticker_love3,
                 R.drawable.sticker_love4,
                 R.drawable.sticker_love5,
                 R.drawable.sticker_love6,
                 R.drawable.sticker_love7,
                 R.drawable.sticker_love8,
                 R.drawable.sticker_love9,
                 R.drawable.sticker_love10
        };
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's params resolve, and attachToRoot is false because
        // RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_adapter, parent, false);
        return new StickerViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder viewHolder = (StickerViewHolder) holder;
        // Read before the try; every entry is a non-null id set in the constructor, so unboxing
        // cannot fail.
        int stickerResId = stickers[position];
        try {
            // 150 is in pixels, not dp, so the physical size depends on density: 150 px is 50 dp
            // at density 3.0 and 100 dp at 1.5.
            viewHolder.itemView.findViewById(R.id.sticker).getLayoutParams().width = 150;
            viewHolder.itemView.findViewById(R.id.sticker).getLayoutParams().height = 150;
            // A background drawable is stretched to the view's bounds, so each sticker fills the
            // 150 px square.
            viewHolder.itemView.findViewById(R.id.sticker).setBackgroundResource(stickerResId);
            // A new listener per bind replaces the one left from the holder's earlier position.
            viewHolder.itemView.setOnClickListener(new StickerClickListener(this, stickerResId));
        } catch (Exception e) {
            // A failing row is reported and left partly bound; the list keeps running.
            new ErrorReportTask().execute(new String[]{"OverlayAdapter - MyViewHolder", e.getLocalizedMessage()});
        }
    }

    @Override
    public final int getItemCount() {
        // The array is final and its length fixed, so the count never changes for this adapter's
        // lifetime.
        return stickers.length;
    }


    /**
     * Caches no child views; each bind looks them up again from itemView.
     */
    public final class StickerViewHolder extends RecyclerView.ViewHolder {

        public StickerViewHolder(View view) {
            super(view);
        }
    }
}
