/*
 * Feeds a RecyclerView one row per SquadPlayer, showing only the player's name in squad_list_item.
 * Rows are recycled: each holder looks up its TextView once, and onBindViewHolder only replaces
 * the text for the given position.
 */
package com.zallaza.cricket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaza.cricket.R;
import com.zallaza.cricket.models.SquadPlayer;

import java.util.ArrayList;

public class SquadAdapter extends RecyclerView.Adapter<SquadAdapter.SquadViewHolder> {

    private Context context;
    private ArrayList<SquadPlayer> players;

    public SquadAdapter(Context context, ArrayList<SquadPlayer> players) {
        this.context = context;
        // The caller's list is kept, not copied, so items added to it later appear once the
        // adapter is told to refresh.
        this.players = players;
    }

    public class SquadViewHolder extends RecyclerView.ViewHolder {
        public TextView playerName;

        public SquadViewHolder(View v) {
            super(v);
            playerName = (TextView) v.findViewById(R.id.playerName);
        }
    }

    @Override
    public SquadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false gives the row the parent's layout params but leaves attaching it to the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.squad_list_item, parent, false);
        return new SquadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SquadViewHolder holder, int position) {
        holder.playerName.setText(players.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return players.size();
    }
}
