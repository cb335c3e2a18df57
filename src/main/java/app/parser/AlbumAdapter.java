/*
 * Binds a list of photo file paths to album grid cells. Each cell is sized from the shared screen
 * width and loads its image through Glide. Its four buttons get listener objects that hold this
 * adapter and the cell's path. Those listeners reach back into the public context, navigation and
 * photos fields, so a delete edits the same list this adapter counts. A failure while binding is
 * sent as an error report instead of being thrown.
 */
package app.parser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixritro.photoframes.laptopphotoeffects.AlbumActivity;
import com.ixritro.photoframes.laptopphotoeffects.R;

import java.util.ArrayList;
import java.util.Objects;

public final class AlbumAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final AlbumActivity.PhotoClickListener navigation;
    /**
     * The list is held by reference; DeletePhotoClickListener removes entries from it, and
     * getItemCount reads its current size on each call.
     */
    public final ArrayList<String> photos;

    public AlbumAdapter(Context context, AlbumActivity.PhotoClickListener navigation, ArrayList<String> photos) {
        this.context = context;
        this.navigation = navigation;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final AlbumViewHolder vh = (AlbumViewHolder) holder;
        String path = photos.get(position);
        try {
            // Cells are half the screen wide with a 0.6 height ratio; with the default width of
            // 480 that gives 240 by 144 pixels.
            int tnWidth = AppState.screenWidth / 2;
            vh.itemView.findViewById(R.id.cv).getLayoutParams().width = tnWidth;
            vh.itemView.findViewById(R.id.cv).getLayoutParams().height = (int) ((tnWidth) * 0.6);
            vh.itemView.findViewById(R.id.cv).layout(0, 15, 0, 15);

            vh.itemView.findViewById(R.id.photo_img).getLayoutParams().width = tnWidth;
            vh.itemView.findViewById(R.id.photo_img).getLayoutParams().height = (int) ((tnWidth) * 0.6);


            // requireNonNull makes a null context throw here, which falls into the catch below and
            // is reported. The image request is tied to the application context rather than to
            // this cell.
            Glide.with(Objects.requireNonNull(context).getApplicationContext())
                    .load(path)
                    .into((ImageView) vh.itemView.findViewById(R.id.photo_img));


            vh.itemView.findViewById(R.id.photo_img).setOnClickListener(new PhotoClickListener(this, path));
            // Mode 0 selects the album behaviour of both listeners: set this path as wallpaper,
            // and share this path.
            vh.itemView.findViewById(R.id.setwall_img).setOnClickListener(new PhotoChoiceClickListener(this, path, 0));
            vh.itemView.findViewById(R.id.share_img).setOnClickListener(new PhotoActionClickListener(this, path, 0));
            vh.itemView.findViewById(R.id.delete_img).setOnClickListener(new DeletePhotoClickListener(path, this));
        } catch (Exception ex) {
            // The report is labelled with a fixed tag, so every bind failure in this adapter
            // arrives under the same class name.
            new ErrorReportTask().execute(new String[]{"AlbumAdapter - MyViewHolder", ex.getLocalizedMessage()});
        }
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {

        public AlbumViewHolder(View itemView) {
            super(itemView);
        }

    }
}
