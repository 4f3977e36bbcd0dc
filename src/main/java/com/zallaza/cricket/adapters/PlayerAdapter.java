/*
 * Lists players by name, binding each Player's name into the single text view of a
 * player_listitem_new row.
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
import com.zallaza.cricket.models.Player;

import java.util.ArrayList;
import java.util.Calendar;

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder>
{
    //context
    private Context context;

    //playerList
    private ArrayList<Player> players;

    /**
     * The field initializer runs before the constructor body on every construction and takes the
     * image loader from the MyApplication singleton.
     */
    com.android.volley.toolbox.ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    /**
     * Day of month as text, rewritten in the shared static field by each new adapter.
     */
    private static String  currentDay;

    public PlayerAdapter(Context context, ArrayList<Player> players)
    {
        this.context = context;
        this.players = players;
        //get day of the month
        Calendar cal = Calendar.getInstance();
        currentDay = String.valueOf(cal.get(Calendar.DATE));
    }

    /**
     * One layout serves all rows, so viewType is not consulted.
     */
    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        //get layout view
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.player_listitem_new, parent, false);

        //return new viewholder
        return new PlayerViewHolder(v);
    }

    //bind view holders
    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position)
    {
        //current player
        final Player player = this.players.get(position);

        //set player name
        holder.nameView.setText(player.getName());
    }

    @Override
    public int getItemCount()
    {
        return players.size();
    }

    //Our view holder
    public class PlayerViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;

        /**
         * Finds the name view once per holder; onBindViewHolder only sets its text.
         */
        public PlayerViewHolder(View view)
        {
            super(view);

            nameView = (TextView) view.findViewById(R.id.playerName);
        }
    }
}
