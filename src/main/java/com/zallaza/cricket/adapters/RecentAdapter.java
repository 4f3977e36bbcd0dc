/*
 * Shows recent matches as rows filled from RecentMatch entries, using the single view type 1 so
 * every row inflates the recent match layout. bindHolder fills the match name, stadium, date and
 * both team names. The nested RecyclerItemTouchListener is a separate helper: registered on a
 * RecyclerView, it watches touches before the children get them and reports taps and long presses
 * as the child view plus its position through OnItemClickListener.
 */
package com.zallaza.cricket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaza.cricket.R;
import com.zallaza.cricket.models.RecentMatch;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

public class RecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<RecentMatch> matches;

    public RecentAdapter(ArrayList<RecentMatch> matches){
        this.matches = matches;
    }


    /**
     * Looks up eight views, but bindHolder only fills the match name, stadium, date and team
     * names.
     */
    public class RecentViewHolder extends RecyclerView.ViewHolder{
        public TextView matchName, stadiumName,matchDate,team1Name,team2Name,matchResult;
        ImageView team1Flag,team2Flag;

        public RecentViewHolder(View v) {
            super(v);
            matchResult = (TextView) v.findViewById(R.id.matchResultRecent);
            matchName = (TextView) v.findViewById(R.id.matchNameDetailrecentnew);
            stadiumName = (TextView) v.findViewById(R.id.staduimnamerecentnew);
            matchDate = (TextView) v.findViewById(R.id.daterecentnew);
            team1Name = (TextView) v.findViewById(R.id.team1recentNew);
            team2Name = (TextView) v.findViewById(R.id.team2recentNew);
            team1Flag = (ImageView)v.findViewById(R.id.team1flagRecent);
            team2Flag = (ImageView)v.findViewById(R.id.team2flagRecent);
        }
    }


    public RecentViewHolder createHolder(ViewGroup parent, int viewType) {
        RecentViewHolder holder = null;
        View view = null;

        if(viewType==0){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_listitem, parent, false);
            NativeExpressAdView adView = (NativeExpressAdView)view.findViewById(R.id.nativerecent);
            AdRequest request = new AdRequest.Builder().addTestDevice("9B23A6BC0B4AB0346D35E01364BBF6E5").build();
            adView.loadAd(request);
        }
        else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_listitem, parent, false);
        }
        holder = new RecentViewHolder(view);
        return holder;
    }

    /**
     * Only five fields are set here, so the result text and flag images keep whatever the layout
     * supplies.
     */
    public void bindHolder(RecentViewHolder holder, int pos){
        RecentMatch match = matches.get(pos);

        holder.matchName.setText(match.getMatchName());
        holder.stadiumName.setText(match.getStadiumName());
        holder.matchDate.setText(match.getMatchDate());
        holder.team1Name.setText(match.getTeam1Name());
        holder.team2Name.setText(match.getTeam2Name());

    }

    /**
     * Every position reports type 1, which selects recent_listitem in createHolder.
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
        // The cast holds because createHolder only returns RecentViewHolder.
        bindHolder((RecentViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }


    /**
     * Callbacks fired by RecyclerItemTouchListener with the touched child view and its position in
     * the RecyclerView.
     */
    public static interface OnItemClickListener {
        public void onItemClick(View view , int position);
        public void onItemLongClick(View view ,int position);
    }
    /**
     * Sees each touch on the RecyclerView before its children do and passes every event to a
     * GestureDetector to tell taps from long presses.
     */
    public static class RecyclerItemTouchListener implements  RecyclerView.OnItemTouchListener {

        private OnItemClickListener adapterListener; //the above interface
        private GestureDetector gestureDetector;

        public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {

            adapterListener = listener;


            // The detector lives as long as this listener and keeps gesture state across the
            // events passed in from onInterceptTouchEvent.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                // Runs when a press is held long enough; it finds the child under the press point
                // itself, using the listener captured from the constructor, which is the same
                // object as adapterListener.
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        // A press over empty space finds no child, so no callback is fired.
                        listener.onItemLongClick(child,recyclerView.getChildPosition(child) );
                    }
                }
            });
        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Hit-testing happens on every event, not only on taps.
            View childView = rv.findChildViewUnder(e.getX(), e.getY());

            // The null checks come first and short-circuit, so the detector sees only events that
            // land on a child while a listener is set; events over empty space never reach it.
            if (childView != null && adapterListener != null && gestureDetector.onTouchEvent(e)) {
                adapterListener.onItemClick(childView, rv.getChildPosition(childView));
            }

            // Returning false never claims the gesture, so the RecyclerView still scrolls and
            // children still get their own touches; for the same reason onTouchEvent below is not
            // called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }


}
