/*
 * Shows matches as rows with name, results and circle-cropped team flags, all under view type 1.
 * onCreateViewHolder and onBindViewHolder forward to createHolder and bindHolder; createHolder
 * inflates recent_listitem_new for type 1, and bindHolder copies the text fields and starts two
 * Glide loads into the flag images. The list is read live, so callers must notify the adapter
 * after changing it.
 */
package com.zallaza.cricket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallaza.cricket.R;
import com.zallaza.cricket.models.Match;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

public class RecentNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private ArrayList<Match> matches;

    public RecentNewAdapter(Context context, ArrayList<Match> matches) {
        this.context=context;
        this.matches=matches;

    }


    /**
     * Caches the text and image views of a match row so that rebinding skips view lookups.
     */
    public class RecentNewViewHolder extends RecyclerView.ViewHolder{
        public TextView matchName,matchResult,team1Name,team2Name,team1Result,team2Result;
        ImageView team1Flag,team2Flag;

        public RecentNewViewHolder(View v) {
            super(v);
            matchName = (TextView) v.findViewById(R.id.matchNameDetailrecentnew);

            team1Result = (TextView) v.findViewById(R.id. team1Result);
            team2Result = (TextView) v.findViewById(R.id.team2Result);
            team1Name = (TextView) v.findViewById(R.id.team1recentNew);
            team2Name = (TextView) v.findViewById(R.id.team2recentNew);
            matchResult = (TextView) v.findViewById(R.id.matchResultRecent);
            team1Flag = (ImageView)v.findViewById(R.id.team1flagRecent);
            team2Flag = (ImageView)v.findViewById(R.id.team2flagRecent);
        }
    }


    /**
     * getItemViewType returns 1 for every position, so each row here is built from
     * recent_listitem_new.
     */
    public RecentNewViewHolder createHolder(ViewGroup parent, int viewType) {
        RecentNewViewHolder holder = null;
        View view = null;

        if(viewType==0){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_listitem, parent, false);
            NativeExpressAdView adView = (NativeExpressAdView)view.findViewById(R.id.nativerecent);
            AdRequest request = new AdRequest.Builder().addTestDevice("9B23A6BC0B4AB0346D35E01364BBF6E5").build();
            adView.loadAd(request);
        }
        else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_listitem_new, parent, false);

        }
        holder = new RecentNewViewHolder(view);
        return holder;
    }

    /**
     * All six text fields are set on each bind, so a recycled row never keeps the previous match's
     * text.
     */
    public void bindHolder(RecentNewViewHolder holder, int pos){
        Match match = matches.get(pos);

        holder.matchName.setText(match.getMatchName());
        holder.team1Name.setText(match.getTeam1Name());
        holder.team2Name.setText(match.getTeam2Name());
        holder.team1Result.setText(match.getTeam1Result());
        holder.team2Result.setText(match.getTeam2Result());
        holder.matchResult.setText(match.getMatchResult());


        // Glide binds each load to its ImageView, so rebinding a recycled row starts a new load
        // into that same view; the placeholder shows until the flag arrives.
        Glide.with(context)
                .load(match.getTeam1Flag())
                .apply(RequestOptions.circleCropTransform())
                .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                .into(holder.team1Flag);

        Glide.with(context)
                .load(match.getTeam2Flag())
                .apply(RequestOptions.circleCropTransform())
                .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                .into(holder.team2Flag);

    }

    /**
     * Every position reports type 1, which selects the match row layout in createHolder.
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
        // The cast holds because createHolder only returns RecentNewViewHolder.
        bindHolder((RecentNewViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return matches.size();
    }
}
