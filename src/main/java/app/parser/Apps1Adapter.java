/*
 * Shows the shared AppState.apps1List in a RecyclerView, one card per AppInfo. Each bind sizes the
 * card and icon from AppState.screenWidth, starts AppState.anim1 on the icon, loads the icon URL
 * with Glide and sets the name. It then attaches an AppItemClickListener built from this adapter
 * and the item. The list, width and animation are read from static AppState at bind time, so later
 * changes there reach only rows bound afterwards.
 */
package app.parser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoframes.laptopphotoeffects.MainActivity;
import com.ixritro.photoframes.laptopphotoeffects.R;

public final class Apps1Adapter extends RecyclerView.Adapter {
    /**
     * Used only to get the application context for Glide, so icon loads follow the application's
     * lifetime rather than this screen's.
     */
    public final Context context;
    /**
     * Not called by this adapter itself; it is stored for the click listeners that receive the
     * adapter.
     */
    public final MainActivity.AppClickListener listener;

    public Apps1Adapter(Context context, MainActivity.AppClickListener navigateToNextScreen) {
        this.context = context;
        this.listener = navigateToNextScreen;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        return new Apps1ViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Apps1ViewHolder viewHolder = (Apps1ViewHolder) holder;
        // Read before the try, so a bad index is thrown rather than reported; the list must not
        // change without notifying the adapter.
        AppInfo app = AppState.apps1List.get(position);
        try {
            int cardWidth = (int) (AppState.screenWidth / 4.0);
            viewHolder.itemView.findViewById(R.id.cv).getLayoutParams().width = cardWidth;
            // The height is 1.32 times the width: with screenWidth 1080 the card is 270 px wide
            // and 356 px tall, truncated from 356.4.
            viewHolder.itemView.findViewById(R.id.cv).getLayoutParams().height = (int) (cardWidth * 1.32);
            // On a 1080 px screen the icon is 225 px square, 45 px narrower than the card.
            int iconSize = (int) (AppState.screenWidth / 4.8);
            viewHolder.itemView.findViewById(R.id.icon).getLayoutParams().width = iconSize;
            viewHolder.itemView.findViewById(R.id.icon).getLayoutParams().height = iconSize;
            viewHolder.itemView.findViewById(R.id.icon).setAnimation(AppState.anim1);
            com.bumptech.glide.Glide.with(this.context.getApplicationContext()).load(app.iconUrl).into((ImageView) viewHolder.itemView.findViewById(R.id.icon));
            ((TextView) viewHolder.itemView.findViewById(R.id.appname)).setText(app.appName);
            viewHolder.itemView.setOnClickListener(new AppItemClickListener(this, app));
        } catch (Exception e) {
            // Any failure while binding is reported with this label, and the row stays partly
            // bound.
            new ErrorReportTask().execute(new String[]{"Apps1Adapter - MyViewHolder", e.getLocalizedMessage()});
        }
    }

    @Override
    public final int getItemCount() {
        return AppState.apps1List.size();
    }


    public final class Apps1ViewHolder extends RecyclerView.ViewHolder {
        public Apps1ViewHolder(View view) {
            super(view);
        }
    }
}
