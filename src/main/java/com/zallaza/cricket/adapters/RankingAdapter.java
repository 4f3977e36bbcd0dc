/*
 * Shows one row per RankingEntry with rank, name, team and rating, shading alternate rows.
 * getItemViewType returns 1 for every position, so createHolder inflates the rankings row layout
 * for each row, and bindHolder fills it and sets the background from the row's position.
 * onCreateViewHolder and onBindViewHolder only forward to these two methods.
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
import com.zallaza.cricket.models.RankingEntry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private ArrayList<RankingEntry> rankings;
    com.android.volley.toolbox.ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();


    public RankingAdapter(Context context, ArrayList<RankingEntry> rankings) {
        this.context=context;
        this.rankings=rankings;

    }



    /**
     * Caches the four text views of a ranking row.
     */
    public class RankingViewHolder extends RecyclerView.ViewHolder{
        public TextView rank, name,team,rating;

        public RankingViewHolder(View v) {
            super(v);
            rank = (TextView) v.findViewById(R.id.rank);
            name = (TextView) v.findViewById(R.id.name);
            team = (TextView) v.findViewById(R.id.team);
            rating = (TextView) v.findViewById(R.id.rating);
        }
    }



    /**
     * viewType comes from getItemViewType, which is 1 for every position, so each row is built
     * from rankings_list_item.
     */
    public RankingViewHolder createHolder(ViewGroup parent, int viewType) {
        RankingViewHolder holder = null;
        View view = null;

        if(viewType==0){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_listitem, parent, false);
            NativeExpressAdView adView = (NativeExpressAdView)view.findViewById(R.id.nativerecent);
            AdRequest request = new AdRequest.Builder().addTestDevice("9B23A6BC0B4AB0346D35E01364BBF6E5").build();
            adView.loadAd(request);
        }
        else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rankings_list_item, parent, false);
        }
        holder = new RankingViewHolder(view);
        return holder;
    }

    /**
     * pos must lie within the list, which holds while getItemCount returns rankings.size().
     */
    public void bindHolder(RankingViewHolder holder, int pos){
        RankingEntry entry = rankings.get(pos);

        holder.rank.setText(entry.getRank());
        holder.name.setText(entry.getName());
        holder.team.setText(entry.getTeam());
        holder.rating.setText(entry.getRating());


        // Odd positions get white and even ones the tinted colour, so position 0 is tinted, 1
        // white, 2 tinted; both branches set a colour, so a recycled row never keeps its previous
        // shade.
        if (pos % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
        }
    }

     /**
      * Every position reports type 1, which picks the rankings row layout in createHolder.
      */
     @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns RankingViewHolder.
        bindHolder((RankingViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return rankings.size();
    }
}
