/*
 * Shows one bowling figures row per BowlerScore in a RecyclerView list. onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindHolder, which inflate the bowling row layout
 * and copy name, overs, maidens, runs, wickets and economy into its text views. Rows have no click
 * handling, and the list is read live, so changes need an adapter notification.
 */
package com.zallaza.cricket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaza.cricket.R;
import com.zallaza.cricket.models.BowlerScore;

import java.util.List;

public class BowlingScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<BowlerScore> scores;

    public BowlingScoreAdapter(Context context, List<BowlerScore> scores) {
        this.context=context;
        this.scores=scores;

    }



    /**
     * Caches the six text views of a bowling row; the overs value goes into the view with id
     * bowlingZero.
     */
    public class BowlingViewHolder extends RecyclerView.ViewHolder{
        public TextView bowlerName, maidens,runs,wickets,overs,economy;
        public BowlingViewHolder(View v) {
            super(v);
            bowlerName = (TextView) v.findViewById(R.id.bowlerName);
            maidens = (TextView) v.findViewById(R.id.ballingMaiden);
            runs = (TextView) v.findViewById(R.id.ballingRuns);
            wickets = (TextView) v.findViewById(R.id.ballingWicket);
            overs = (TextView) v.findViewById(R.id.bowlingZero);
            economy = (TextView) v.findViewById(R.id.ballingEco);
        }
    }

    /**
     * viewType is ignored since every row uses the same bowling layout.
     */
    public BowlingViewHolder createHolder(ViewGroup parent, int viewType) {
        BowlingViewHolder holder=null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.balling_score_list_item, parent, false);
        holder = new BowlingViewHolder(view);
        return holder;
    }

    /**
     * Every field is set on every bind, so a recycled row never keeps text from the bowler it
     * showed before.
     */
    public void bindHolder(BowlingViewHolder holder, int pos){
        BowlerScore score = scores.get(pos);

        holder.bowlerName.setText(score.getBowlerName());
        holder.overs.setText(score.getOvers());
        holder.maidens.setText(score.getMaidens());
        holder.runs.setText(score.getRuns());
        holder.wickets.setText(score.getWickets());
        holder.economy.setText(score.getEconomy());

    }


    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because only BowlingViewHolder instances are ever created here.
        bindHolder((BowlingViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return scores.size();
    }
}
