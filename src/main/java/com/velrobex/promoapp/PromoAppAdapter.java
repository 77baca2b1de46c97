/*
 * Binds a list of PromoApp items to rows showing a name and a logo, and forwards row taps to a
 * listener supplied by the caller. RecyclerView calls the onCreateViewHolder and onBindViewHolder
 * overrides. These delegate to createItemViewHolder and bindItemViewHolder, which hand off to the
 * nested holder's create and bind.
 */
package com.velrobex.promoapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrobex.ukcalendar.hijri.R;

import java.util.ArrayList;

public class PromoAppAdapter extends RecyclerView.Adapter<PromoAppAdapter.PromoAppViewHolder> {

    /**
     * The list is held as given, and a null list counts as zero rows.
     */
    ArrayList<PromoApp> promoApps;
    OnPromoAppClickListener clickListener;

    public PromoAppAdapter(ArrayList<PromoApp> promoApps, OnPromoAppClickListener onPromoAppClick) {
        this.promoApps = promoApps;
        this.clickListener = onPromoAppClick;
    }

    public PromoAppViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return PromoAppViewHolder.create(parent.getContext());
    }

    public void bindItemViewHolder(PromoAppViewHolder holder, final int position) {
        holder.bind(promoApps.get(position), clickListener);
    }

    @Override
    public PromoAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PromoAppViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return promoApps == null ? 0 : promoApps.size();
    }

    public static class PromoAppViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        TextView nameView;
        ImageView logoView;

        Context context;

        public static PromoAppViewHolder create(Context context) {
            // The row is inflated with no parent, so the root's layout_ attributes are not applied
            // and RecyclerView gives it default layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.listitem_promoapp, null);
            return new PromoAppViewHolder(view, context);
        }

        public PromoAppViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            container = itemView.findViewById(R.id.relative_layout_promp_app);
            nameView = itemView.findViewById(R.id.text_view_name);
            logoView = itemView.findViewById(R.id.image_view_logo);
        }

        public void bind(final PromoApp promoApp, final OnPromoAppClickListener listener) {
            // Holders are recycled, so each bind replaces the click listener. Because promoApp is
            // captured here, a tap reports the item bound now, not an earlier one.
            container.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    listener.onClick(promoApp);
                }
            });
            nameView.setText(promoApp.getName());
            // Glide fetches the logo from the item's URL asynchronously into logoView, using the
            // context stored in the holder.
            Glide.with(context).load(promoApp.getImageUrl()).into(logoView);
        }
    }

    /**
     * PromoAppActivity implements this; it logs the tap and passes the app's package name on.
     */
    public interface OnPromoAppClickListener {
        void onClick(PromoApp promoApp);
    }
}
