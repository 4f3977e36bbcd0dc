/*
 * Binds a list of NewsItem records to news_list_item rows, one row per item, writing the headline,
 * title and time into three text views; the list is read by position on each bind.
 */
package com.zallaza.cricket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaza.cricket.R;
import com.zallaza.cricket.models.NewsItem;

import java.util.ArrayList;
import java.util.Calendar;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder>
{
    //context
    private Context context;

    //rss list
    private ArrayList<NewsItem> news;

    /**
     * Day of month as text, set at construction; because the field is static, the most recently
     * built adapter decides its value for every instance.
     */
    private static String currentDay;

    public NewsAdapter(Context context, ArrayList<NewsItem> news)
    {
        this.context = context;
        this.news = news;
	//get current day
        Calendar cal = Calendar.getInstance();
        currentDay = String.valueOf(cal.get(Calendar.DATE));
    }

    /**
     * Every row uses the same layout, so viewType is ignored; attachToRoot false lets RecyclerView
     * attach the row itself.
     */
    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        //get layout view
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.news_list_item, parent, false);

        //return new viewholder
        return new NewsViewHolder(v);
    }

    //bind view holder
    @Override
    public void onBindViewHolder(NewsViewHolder holder, final int position)
    {
        //current news item
        NewsItem current = this.news.get(position);

        //set headline
        holder.headline.setText(current.getHeadline());
        //set news title
        holder.title.setText(current.getTitle());
        //set time
        holder.time.setText(current.getTime());
    }

    @Override
    public int getItemCount()
    {
        return news.size();
    }

    //news viewholder
    public class NewsViewHolder extends RecyclerView.ViewHolder
    {
        public TextView headline;
        public TextView title;
        public TextView time;
        public ImageView picture;

        /**
         * Finds the views once per holder, so each bind only has to set text.
         */
        public NewsViewHolder(View view)
        {
            super(view);

            headline = (TextView) view.findViewById(R.id.newsheadline);
            title = (TextView) view.findViewById(R.id.newsheadtitle);
            time = (TextView) view.findViewById(R.id.newstime);
            picture = (ImageView) view.findViewById(R.id.newspic);
        }
    }
}
