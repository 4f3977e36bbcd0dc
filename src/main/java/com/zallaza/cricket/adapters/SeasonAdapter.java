/*
 * Lists one row per Team, showing the team's name in a season row layout. getItemViewType is 1
 * everywhere and createHolder ignores it, so every row uses season_list_item; onCreateViewHolder
 * and onBindViewHolder forward to createHolder and bindHolder.
 */
package com.zallaza.cricket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.MyApplication;
import com.zallaza.cricket.models.Team;

import java.util.ArrayList;

public class SeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private ArrayList<Team> seasons;
    com.android.volley.toolbox.ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();


    public SeasonAdapter(Context context, ArrayList<Team> seasons) {
        this.context=context;
        this.seasons=seasons;

    }



    /**
     * Caches the single text view of a season row.
     */
    public class SeasonViewHolder extends RecyclerView.ViewHolder{
        public TextView seasonName;

        public SeasonViewHolder(View v) {
            super(v);
            seasonName = (TextView) v.findViewById(R.id.seasonName);

        }
    }



    /**
     * viewType is ignored, so the same layout is inflated whatever getItemViewType returns.
     */
    public SeasonViewHolder createHolder(ViewGroup parent, int viewType) {
        SeasonViewHolder holder=null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_list_item, parent, false);
        holder = new SeasonViewHolder(view);
        return holder;
    }

    /**
     * Only the name is shown; each bind overwrites it, so recycled rows carry no stale text.
     */
    public void bindHolder(SeasonViewHolder holder, int pos){
        Team team = seasons.get(pos);
        holder.seasonName.setText(team.getName());

    }

    /**
     * A single constant type means RecyclerView can reuse any row holder for any position.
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
        // The cast holds because createHolder only returns SeasonViewHolder.
        bindHolder((SeasonViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

}
