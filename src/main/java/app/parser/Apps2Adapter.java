/*
 * Binds the shared AppState.apps2List into a RecyclerView, one card per AppInfo, for the apps
 * screen. Cards and icons are sized from AppState.screenWidth, the icon gets AppState.anim1 and a
 * Glide load of its URL, and the name is shown. Each row's click goes through Apps2ClickListener,
 * which calls openApp on this adapter's listener with the bound AppInfo. The list and sizes come
 * from static AppState, so they must be set before binding.
 */
package app.parser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoframes.laptopphotoeffects.AppsActivity;
import com.ixritro.photoframes.laptopphotoeffects.R;

public final class Apps2Adapter extends RecyclerView.Adapter {

    /**
     * Only used for its application context, which Glide binds the load to instead of this screen.
     */
    public final Context context;
    /**
     * Read by Apps2ClickListener through the adapter on every click.
     */
    public final AppsActivity.AppClickListener listener;

    public Apps2Adapter(Context context, AppsActivity.AppClickListener navigateToNextScreen) {
        this.context = context;
        this.listener = navigateToNextScreen;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        return new Apps2ViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Apps2ViewHolder viewHolder = (Apps2ViewHolder) holder;
        // Index comes from the same list that getItemCount sizes, so changes to that list need an
        // adapter notification.
        AppInfo app = AppState.apps2List.get(position);
        try {
            int cardWidth = (int) (AppState.screenWidth / 4.0);
            viewHolder.itemView.findViewById(R.id.cv).getLayoutParams().width = cardWidth;
            // Worked example: screenWidth 720 gives a 180 px wide card and a height of 237 px,
            // truncated from 237.6.
            viewHolder.itemView.findViewById(R.id.cv).getLayoutParams().height = (int) (cardWidth * 1.32);
            // 720 / 4.8 gives a 150 px icon, square, inside the 180 px card.
            int iconSize = (int) (AppState.screenWidth / 4.8);
            viewHolder.itemView.findViewById(R.id.icon).getLayoutParams().width = iconSize;
            viewHolder.itemView.findViewById(R.id.icon).getLayoutParams().height = iconSize;
            viewHolder.itemView.findViewById(R.id.icon).setAnimation(AppState.anim1);
            com.bumptech.glide.Glide.with(this.context.getApplicationContext()).load(app.iconUrl).into((ImageView) viewHolder.itemView.findViewById(R.id.icon));
            ((TextView) viewHolder.itemView.findViewById(R.id.appname)).setText(app.appName);
            viewHolder.itemView.setOnClickListener(new Apps2ClickListener(this, app));
        } catch (Exception e) {
            // Exceptions in binding are sent on with this label; getLocalizedMessage may be null.
            new ErrorReportTask().execute(new String[]{"Apps2Adapter - MyViewHolder", e.getLocalizedMessage()});
        }
    }

    @Override
    public final int getItemCount() {
        return AppState.apps2List.size();
    }


    public final class Apps2ViewHolder extends RecyclerView.ViewHolder {

        public Apps2ViewHolder(View view) {
            super(view);
        }
    }
}
