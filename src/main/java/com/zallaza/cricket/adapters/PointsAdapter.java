/*
 * Shows a points table in which each PointsRow becomes a row of team, played, won, lost, points
 * and net run rate, with alternating background colours. getItemViewType returns 1, which selects
 * the points layout in onCreateViewHolder. Every holder, whichever layout it holds, is bound by
 * writing the row's six values into its text views.
 */
package com.zallaza.cricket.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.MyApplication;
import com.zallaza.cricket.models.PointsRow;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

public class PointsAdapter extends RecyclerView.Adapter<PointsAdapter.PointsViewHolder>
{
    private Context context;

    private ArrayList<PointsRow> rows;

    /**
     * Taken from the MyApplication singleton when the adapter is built, before the constructor
     * body runs.
     */
    com.android.volley.toolbox.ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();


    public PointsAdapter(Context context, ArrayList<PointsRow> rows)
    {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public PointsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        PointsViewHolder viewHolder = null;

        // Type 0 inflates the ad layout and requests an ad as soon as the holder is created, so
        // each such holder makes one request rather than one per bind; any other type gets the
        // points layout.
        if (viewType == 0)
        {
            v = inflater.inflate(R.layout.native_ad_listitem, parent, false);

            NativeExpressAdView adView = (NativeExpressAdView) v.findViewById(R.id.nativerecent);
            AdRequest request = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
            adView.loadAd(request);
        }
        else
        {
            v = inflater.inflate(R.layout.points_list_item, parent, false);
        }

        // Both branches wrap the inflated view in the same PointsViewHolder.
        viewHolder = new PointsViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PointsViewHolder holder, int position)
    {
        final PointsRow row = this.rows.get(position);

        holder.teamView.setText(row.getTeam());
        holder.playedView.setText(row.getPlayed());
        holder.wonView.setText(row.getWon());
        holder.lostView.setText(row.getLost());
        holder.pointsView.setText(row.getPoints());
        holder.netRunRateView.setText(row.getNetRunRate());

        // Both branches set a colour because recycled rows keep their old background: position 0
        // gets the tint, position 1 white, position 2 the tint again.
        if (position % 2 == 1)
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else
        {
            // Eight hex digits are read as alpha then RGB, so the leading FF makes this tint fully
            // opaque.
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
        }
    }

    @Override
    public int getItemCount()
    {
        return rows.size();
    }

    //every row uses the points layout
    @Override
    public int getItemViewType(int position)
    {
        return 1;
    }

    //Our view holder
    public class PointsViewHolder extends RecyclerView.ViewHolder
    {
        public TextView teamView;
        public TextView playedView;
        public TextView wonView;
        public TextView lostView;
        public TextView pointsView;
        public TextView netRunRateView;

        public PointsViewHolder(View view)
        {
            super(view);

            teamView = (TextView) view.findViewById(R.id.team);
            playedView = (TextView) view.findViewById(R.id.p);
            wonView = (TextView) view.findViewById(R.id.w);
            lostView = (TextView) view.findViewById(R.id.l);
            pointsView = (TextView) view.findViewById(R.id.pts);
            netRunRateView = (TextView) view.findViewById(R.id.nrr);
        }
    }
}
