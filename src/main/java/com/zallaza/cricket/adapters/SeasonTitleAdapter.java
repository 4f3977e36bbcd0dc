/*
 * Shows one flat list that mixes month heading rows and season name rows, choosing per Season
 * entry from its isSeason text. getItemViewType maps each entry to titleType or seasonType,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills either
 * the month or the season name. Headings are plain entries in the same list, so the caller must
 * order them before their seasons.
 */
package com.zallaza.cricket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaza.cricket.R;
import com.zallaza.cricket.models.Season;

import java.util.ArrayList;

public class SeasonTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    ArrayList<String> titles=new ArrayList<String>();

    private Context context;
    private ArrayList<Season> seasons;
    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; they
     * must stay distinct.
     */
    int titleType=0;
    int seasonType=1;

    public SeasonTitleAdapter(Context context, ArrayList<Season> seasons) {
        this.context=context;
        this.seasons=seasons;

    }



    public class SeasonTitleViewHolder extends RecyclerView.ViewHolder{
        public TextView month;

        public SeasonTitleViewHolder(View v) {
            super(v);
            month = (TextView) v.findViewById(R.id.month);
        }
    }
    public class SeasonNameViewHolder extends RecyclerView.ViewHolder{
        public TextView seasonName;

        public SeasonNameViewHolder(View v) {
            super(v);
            seasonName = (TextView) v.findViewById(R.id.seasonName);
        }
    }


    @Override
    public int getItemCount() {
        return seasons.size();
    }

    /**
     * Only an isSeason value exactly equal to "true" gives a season row; any other text gives a
     * heading, so entries [Jan heading, season A, season B] show one month title and then two
     * names.
     */
    @Override
    public int getItemViewType(int position) {
        if(seasons.get(position).getIsSeason().equals("true")) {
            return seasonType;
        }
            else return titleType;
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The holder class follows the view type, so the casts in onBindViewHolder hold as long as
        // an entry's isSeason does not change without a notify.
        if(viewType==titleType){
            View view = inflater.inflate(R.layout.season_title_listitem, parent, false);
            return new SeasonTitleViewHolder(view);
        }
        else{
            View view = inflater.inflate(R.layout.season_name_listitem, parent, false);
            return new SeasonNameViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Season season = seasons.get(position);
        // Branches on the type the holder was created with, so a heading holder only ever receives
        // a month and a season holder a season name.
        if(holder.getItemViewType()==titleType){
            SeasonTitleViewHolder mViewHolder=(SeasonTitleViewHolder)holder;
            mViewHolder.month.setText(season.getMonth());
        }
        else{
            SeasonNameViewHolder mViewHolder=(SeasonNameViewHolder)holder;
            mViewHolder.seasonName.setText(season.getSeasonName());
        }
    }
}
