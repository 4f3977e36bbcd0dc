/*
 * Feeds a RecyclerView with a list of NewsArticle entries. An entry whose ad flag is the string
 * "true" becomes a native ad row, and every other entry becomes a news card. getItemViewType picks
 * the row kind, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * either starts a fresh ad load for an ad holder or fills a news card and sets its click to open
 * NewsDetailKT. Every holder shares the items list and context given to the constructor, and ad
 * holders also use that context to inflate their inner ad layout.
 */
package com.zallaza.cricket.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zallaza.cricket.ActivitiesKT.NewsDetailKT;
import com.zallaza.cricket.R;
import com.zallaza.cricket.models.NewsArticle;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder, so the two values must stay distinct.
     */
    int newsViewType = 0;
    int adViewType =1 ;

    private NativeAd nativeAd;

    /**
     * Held by reference, not copied; getItemCount and every position lookup read it directly, so
     * changes show up only after the adapter is notified.
     */
    private ArrayList<NewsArticle> items ;
    private Context context;


    /**
     * Holder for a news card: title and date text, a picture filled by Glide, and the card whose
     * click opens the article.
     */
    public  class NewsViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title,date;
        ImageView image;
        CardView card ;


        public NewsViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            image = (ImageView) view.findViewById(R.id.image);
            card = (CardView)view.findViewById(R.id.lastballscardview);

        }
    }
    //Ad viewholder
    public class AdViewHolder  extends  RecyclerView.ViewHolder
    {
        /**
         * The outer row container, the ad body inflated into it, and the ad this holder last
         * requested; nativeAd is kept so the next bind can destroy it before loading another.
         */
        private LinearLayout adContainer;
        private LinearLayout adView;
        private LinearLayout adChoicesContainer;
        private NativeAd nativeAd;

        AdIconView iconView;
        TextView titleView;
        MediaView mediaView;
        TextView socialContextView;
        TextView bodyView;
        TextView sponsoredLabelView;
        Button callToActionButton;

        public AdViewHolder(View v) {
            super(v);


            adContainer = (LinearLayout) v.findViewById(R.id.native_ad_container);
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // by hand. This happens once per holder, not once per bind, and it can use the
            // adapter's context because the holder is an inner class.
            adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_layout, adContainer, false);
            adContainer.addView(adView);
            // The AdChoices icon goes here once the ad has loaded
            adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            iconView = (AdIconView) adView.findViewById(R.id.native_ad_icon);
            titleView = (TextView) adView.findViewById(R.id.native_ad_title);
            mediaView = (MediaView) adView.findViewById(R.id.native_ad_media);
            socialContextView = (TextView) adView.findViewById(R.id.native_ad_social_context);
            bodyView = (TextView) adView.findViewById(R.id.native_ad_body);
            sponsoredLabelView = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
            callToActionButton = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        }
    }
    public HomeNewsAdapter(Context context, ArrayList<NewsArticle> items)
    {
        this.context = context;
        this.items = items;

        nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Exact, case-sensitive match: "true" gives adViewType (1), while "True", "false" or any
        // other text gives newsViewType (0); a null flag throws NullPointerException here.
        return items.get(position).getAdFlag().equals("true") ? adViewType:newsViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        //current item
        final NewsArticle item = this.items.get(position);

        // Uses the holder's own type rather than recomputing it from the item, so the cast below
        // matches the holder that onCreateViewHolder built for that type.
        int type = holder.getItemViewType();

        if (type == adViewType)
        {
            final AdViewHolder adHolder = (AdViewHolder) holder;
            // each ad row loads its own ad; the ad the row showed before is released
            if (adHolder.nativeAd != null)
            {
                adHolder.nativeAd.destroy();
            }
            // A new ad object per bind means an ad row that scrolls back into view requests a new
            // ad instead of reusing the earlier one.
            final NativeAd nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");
            adHolder.nativeAd = nativeAd;
            // Set a listener to get notified on changes or when the native ad is clicked.
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // Native ad failed to load

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed


                    if (nativeAd == null || nativeAd != ad)
                    {
                        // Ignores a load callback for any ad other than the one this listener was
                        // created with.
                        return;
                    }
                    // Skip invalidated ads
                    if (nativeAd.isAdInvalidated())
                    {
                        return;
                    }

                    // The views are written only here, so a row whose load fails or is invalidated
                    // keeps whatever the holder showed before.
                    adHolder.titleView.setText(nativeAd.getAdvertiserName());
                    adHolder.bodyView.setText(nativeAd.getAdBodyText());
                    adHolder.socialContextView.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    adHolder.callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    adHolder.callToActionButton.setText(nativeAd.getAdCallToAction());
                    adHolder.sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());
                    // Add the AdChoices icon
                    adHolder.adChoicesContainer.removeAllViews();
                    // The container was emptied just before this, so a recycled holder that loads
                    // a second ad shows one AdChoices icon, not two.
                    AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                    adHolder.adChoicesContainer.addView(adChoicesView, 0);

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title and call-to-action views are passed as clickable; adView is
                    // registered as the overall ad container.
                    clickableViews.add(adHolder.titleView);
                    clickableViews.add(adHolder.callToActionButton);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(
                        adHolder.adView,
                        adHolder.mediaView,
                        adHolder.iconView,
                        clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad was clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            });

            // Request an ad
            nativeAd.loadAd();
        }
        else {
            // Text, underline, image and click listener are set on every bind because holders are
            // reused across positions.
            NewsViewHolder news = (NewsViewHolder) holder;
            news.title.setText(item.getTitle());
            news.date.setText(item.getDate());
            // OR-ing the flag keeps the other paint flags, and it changes nothing when a recycled
            // view is already underlined.
            news.date.setPaintFlags(news.date.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            Glide.with(context)
                .load(item.getImage())
                .into(news.image);

            // A new listener per bind replaces the earlier one, so a click uses the item captured
            // for this position.
            news.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NewsDetailKT.class);
                    intent.putExtra("date", item.getDate());
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("image", item.getImage());
                    intent.putExtra("url", item.getUrl());
                    // The date is lower-cased before the check, so case is ignored. "Corner Blog
                    // 2" contains "corner blog " and only shows a toast, while a date ending in
                    // "Corner Blog" with nothing after it opens the detail screen.
                    if (item.getDate()
                        .toLowerCase()
                        .contains("corner blog ")) {
                        Toast.makeText(context, "That's It For This One!", Toast.LENGTH_SHORT).show();
                    } else
                        context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType )
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        RecyclerView.ViewHolder viewHolder = null;

        // Ad rows get the home-screen ad container layout; every other type value falls through to
        // the news card layout.
        if (viewType == adViewType)
        {
            v = inflater.inflate(R.layout.native_container_news_home, parent, false);
            viewHolder = new HomeNewsAdapter.AdViewHolder(v);
            return viewHolder;
        }
        else
            {
                v = inflater.inflate(R.layout.news_list_home,parent,false);
                viewHolder = new HomeNewsAdapter.NewsViewHolder(v);
                return viewHolder;
            }

    }
}
