/*
 * Shows upcoming matches as rows with a title, both team names, circle-cropped team logos and a
 * live countdown to the start. Each bind cancels the holder's old timer and parses the match's
 * start and current times. It then starts a CountDownTimer for the gap, which rewrites the timer
 * text every second and shows "Live Now" when it ends. RecyclerItemClickListener is a separate
 * touch listener that turns taps and long presses on a RecyclerView child into OnItemClickListener
 * calls carrying the child's position.
 */
package com.zallaza.cricket.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallaza.cricket.R;
import com.zallaza.cricket.models.Match;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LiveMatchAdapter extends RecyclerView.Adapter<LiveMatchAdapter.MatchViewHolder>
{
    //context
    private Context context;

    //matches list
    private ArrayList<Match> matches;

    /**
     * Day of month as text, for example "7"; because the field is static, each constructed adapter
     * overwrites the one shared value.
     */
    private static String currentDay;

    public LiveMatchAdapter(Context context, ArrayList<Match> matches)
    {
        this.context = context;
        this.matches = matches;

        //curent day
        Calendar cal = Calendar.getInstance();
        currentDay = String.valueOf(cal.get(Calendar.DATE));
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        //get layout view
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.next_live_list_item_new, parent, false);

        //return new viewholder
        return new MatchViewHolder(v);
    }

    //bind view holder
    @Override
    public void onBindViewHolder(MatchViewHolder holder, int position)
    {
        //current match
        final Match current = this.matches.get(position);
        //set title
        holder.title.setText(current.getTitle());
        //set team 1
        holder.team1Name.setText(current.getTeam1());
        //set team 2
        holder.team2Name.setText(current.getTeam2());
        //load team logos
        Glide.with(this.context)
            .load(current.getTeam1Image())
            .apply(RequestOptions.circleCropTransform())
            .into(holder.team1Logo);

        Glide.with(this.context)
            .load(current.getTeam2Image())
            .apply(RequestOptions.circleCropTransform())
            .into(holder.team2Logo);
	//cancel the previous countdown
        if(holder.countdown!=null){
            // A recycled holder still owns the timer started for its previous match; without
            // cancelling it, two timers would write into the same timer view.
            holder.countdown.cancel();
        }

	//set timer
        try {

            // The pattern reads day-month-year and then 24-hour time, and the single-letter H, m
            // and s also accept unpadded values. Both times come from the Match record and share
            // one parser, so the countdown follows the match data's clock rather than the
            // device's.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:m:s", Locale.getDefault());
            Date future = sdf.parse(current.getStartTime());
            Date now = sdf.parse(current.getCurrentTime());
            // Milliseconds until the start. A start at or before the current time gives zero or
            // less, and CountDownTimer then goes straight to onFinish.
            long millis=future.getTime() - now.getTime();


            // Ticks every 1000 ms; the timer is stored on the holder so a later bind can cancel
            // it.
            holder.countdown=new CountDownTimer(millis, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    String hms;
                    // More than 24 whole hours left adds a day field. For example, 90,061,000 ms
                    // is 25 hours and shows "01d 01h 01m 01s", while exactly 24 hours is not more
                    // than 24 and shows "24h 00m 00s".
                    if (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) > 24) {
                        hms = String.format("%02dd %02dh %02dm %02ds",
                            TimeUnit.MILLISECONDS.toDays(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                                - TimeUnit.MILLISECONDS.toDays(millisUntilFinished)*24,
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    } else {
                        // Hours are shown in full here, up to 24; minutes and seconds are what
                        // remains after whole hours and whole minutes.
                        hms = String.format("%02dh %02dm %02ds",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    }


                    holder.timerView.setText(hms);


                }

                @Override
                public void onFinish() {
                    holder.timerView.setText("Live Now");
                }
            }.start();


        } catch (ParseException e) {
            // On a time string that does not parse, no timer is started, so the timer view keeps
            // the text it last held.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount()
    {
        return matches.size();
    }

    //liveMatch viewholder
    public class MatchViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title;
        public TextView team1Name;
        public TextView team2Name;
        public TextView timerView;

        public ImageView team1Logo;
        public ImageView team2Logo;

	//countdown
        CountDownTimer countdown;

        public MatchViewHolder(View view)
        {
            super(view);

            title = (TextView) view.findViewById(R.id.title);
            team1Name = (TextView) view.findViewById(R.id.team1);
            team2Name = (TextView) view.findViewById(R.id.team2);
            timerView = (TextView) view.findViewById(R.id.timer);
            team1Logo = (ImageView) view.findViewById(R.id.team1Image);
            team2Logo = (ImageView) view.findViewById(R.id.team2Image);

        }
    }


    /**
     * Callback used by RecyclerItemClickListener; position is the value RecyclerView reports for
     * the touched child.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private OnItemClickListener listener;
        private GestureDetector gestureDetector;

        /**
         * onSingleTapUp returns true, so the detector reports a completed tap back to
         * onInterceptTouchEvent; long presses are handled inside the detector by finding the child
         * under the press.
         */
        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press over empty space finds no child and is dropped.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

            // The checks before it short-circuit, so the detector sees only events that land on a
            // child while a listener is set; a click fires on the event the detector reports as a
            // finished single tap.
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(childView, view.getChildPosition(childView));
            }
            // Returning false never takes over the gesture, so the children and scrolling still
            // receive it.
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        }
    }
}
