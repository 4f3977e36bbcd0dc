/*
 * Shows one batting scorecard row per BattingScore in a RecyclerView list. The framework callbacks
 * onCreateViewHolder and onBindViewHolder only forward to createHolder and bindHolder, which
 * inflate the batting row layout and copy the score's text fields into it. Tapping a batsman's
 * name opens the player screen for that row's player key. The list is read on every bind and
 * count, so the caller must notify the adapter after changing it.
 */
package com.zallaza.cricket.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaza.cricket.PlayerFragments.PlayerInfo;
import com.zallaza.cricket.R;
import com.zallaza.cricket.models.BattingScore;

import java.util.List;

public class BattingScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<BattingScore> scores;

    /**
     * The list is stored as given, not copied, so later edits by the caller show up on the next
     * bind or count.
     */
    public BattingScoreAdapter(Context context, List<BattingScore> scores) {
        this.context=context;
        this.scores=scores;

    }



    /**
     * Caches the seven text views of one row so that each rebind of a recycled row skips the
     * findViewById lookups.
     */
    public class BattingViewHolder extends RecyclerView.ViewHolder{
        public TextView batsmanName, runs,balls,fours,sixes,strikeRate,outStatus;
        public BattingViewHolder(View v) {
            super(v);
            batsmanName = (TextView) v.findViewById(R.id.batsmanName);
            runs = (TextView) v.findViewById(R.id.batsmanNameRun);
            balls = (TextView) v.findViewById(R.id.batsmanBall);
            fours = (TextView) v.findViewById(R.id.batsman4s);
            sixes = (TextView) v.findViewById(R.id.batsman6s);
            strikeRate = (TextView) v.findViewById(R.id.batsmanSR);
            outStatus = (TextView) v.findViewById(R.id.battingOut);
        }
    }

    /**
     * viewType is ignored because every row uses the same batting layout; inflating with
     * attachToRoot false leaves adding the view to RecyclerView.
     */
    public BattingViewHolder createHolder(ViewGroup parent, int viewType) {
        BattingViewHolder holder=null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.batting_score_list_item, parent, false);
        holder = new BattingViewHolder(view);
        return holder;
    }

    /**
     * pos must lie in 0..scores.size()-1, which holds while getItemCount matches the list the
     * adapter reads.
     */
    public void bindHolder(BattingViewHolder holder, int pos){
        BattingScore score = scores.get(pos);

        holder.batsmanName.setText(score.getBatsmanName());
        holder.runs.setText(score.getRuns());
        holder.balls.setText(score.getBalls());
        holder.fours.setText(score.getFours());
        holder.sixes.setText(score.getSixes());
        holder.strikeRate.setText(score.getStrikeRate());
        holder.outStatus.setText(score.getOutStatus());
        // A new listener replaces the old one each time the recycled row is rebound, so a tap
        // always uses the player key of the score now shown.
        holder.batsmanName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player key travels under the extra name "key", so PlayerInfo has to read it
                // with that same name.
                view.getContext().startActivity(new Intent(view.getContext(), PlayerInfo.class).putExtra("key", score.getPlayerKey()));
            }
        });

    }


    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BattingViewHolder.
        bindHolder((BattingViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list, so an empty list shows no rows.
        return scores.size();
    }
}
