/*
 * Shows a list of matches in which some entries stand for ad slots. getItemViewType reads each
 * Match's isAd text, and onCreateViewHolder inflates a native-ad container or a match row to suit.
 * Binding an ad row creates and loads a fresh NativeAd for that row and fills the row's ad views
 * only once the load callback reports that same ad. Binding a match row copies team names and
 * results and loads both team flags through Glide with a circle crop. Each ad lives on its view
 * holder, so the holder owns it until the next bind replaces it.
 */
package com.zallaza.cricket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallaza.cricket.R;
import com.zallaza.cricket.models.Match;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Match> matches;
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; they must stay distinct.
     */
    int typeRecent=0;
    int typeAd=1;

    private NativeAd nativeAd;

    public NativeAdAdapter(Context context, ArrayList<Match> matches){
        this.context=context;
        this.matches=matches;
        nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * Only an isAd value exactly equal to "true" marks an ad row, so "TRUE", "false" or any other
     * text gives a match row; a null isAd would throw here.
     */
    @Override
    public int getItemViewType(int position) {
        if(matches.get(position).getIsAd().equals("true"))
        {
            return typeAd;
        }
        else{
            return typeRecent;
        }
    }


    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The holder class follows the view type, so the casts in onBindViewHolder hold as long as
        // an entry's isAd does not change without a notify.
        if(viewType==typeAd){
            View view = inflater.inflate(R.layout.native_container_recent, parent, false);
            return new NativeAdViewHolder(view);
        }
        else{
            View view = inflater.inflate(R.layout.recent_listitem_new, parent, false);
            return new MatchViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read for both row types, though only the match branch uses its fields.
        final Match match = matches.get(position);
        // Uses the type the holder was created with rather than recomputing it from the list.
        if(holder.getItemViewType()==typeAd){
            final NativeAdViewHolder adHolder = (NativeAdViewHolder)holder;
            // each ad row loads its own ad; the ad the row showed before is released
            if (adHolder.nativeAd != null) {
                adHolder.nativeAd.destroy();
            }
            // A new instance on every bind, so a row scrolled away and rebound requests a new ad.
            final NativeAd nativeAd=new NativeAd(context,"YOUR_PLACEMENT_ID");
            // Kept on the holder so the next bind of this same holder can destroy it first.
            adHolder.nativeAd = nativeAd;
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError error) {

                }

                @Override
                public void onAdLoaded( final Ad ad) {

                    // Ignore a missing ad or one that is not the current ad
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Skip invalidated ads
                    if(nativeAd.isAdInvalidated()){
                        return;
                    }

                    adHolder.titleView.setText(nativeAd.getAdvertiserName());
                    adHolder.bodyView.setText(nativeAd.getAdBodyText());
                    adHolder.socialContextView.setText(nativeAd.getAdSocialContext());
                    // With no call to action the button becomes INVISIBLE rather than GONE, so it
                    // still takes up its space in the row.
                    adHolder.callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    adHolder.callToActionButton.setText(nativeAd.getAdCallToAction());
                    adHolder.sponsoredView.setText(nativeAd.getSponsoredTranslation());

                    // the AdChoices icon of the ad shown
                    adHolder.adChoicesContainer.removeAllViews();
                    // Clearing the container just before keeps a rebound row from holding more
                    // than one AdChoices view; the new one goes in at index 0.
                    AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                    adHolder.adChoicesContainer.addView(adChoicesView, 0);

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adHolder.titleView);
                    clickableViews.add(adHolder.callToActionButton);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(adHolder.adLayout,adHolder.mediaView, adHolder.iconView, clickableViews);
                }

                @Override
                public void onAdClicked( Ad ad) {


                }

                @Override
                public void onLoggingImpression(  Ad ad) {

                }
            });

            // The listener is attached before loadAd so the result reaches it; until onAdLoaded
            // runs, the row keeps whatever text the layout or an earlier bind left in its views.
            nativeAd.loadAd();
        }
        else{
            final MatchViewHolder matchHolder=(MatchViewHolder)holder;
            matchHolder.matchName.setText(match.getMatchName());
            matchHolder.team1Name.setText(match.getTeam1Name());
            matchHolder.team2Name.setText(match.getTeam2Name());
            matchHolder.team1Result.setText(match.getTeam1Result());
            matchHolder.team2Result.setText(match.getTeam2Result());
            matchHolder.matchResult.setText(match.getMatchResult());


            // Both flags show the placeholder drawable until the image loads, then appear
            // circle-cropped; the two apply calls add their options together.
            Glide.with(context)
                    .load(match.getTeam1Flag())
                    .apply(RequestOptions.circleCropTransform())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                    .into(matchHolder.team1Flag);

            Glide.with(context)
                    .load(match.getTeam2Flag())
                    .apply(RequestOptions.circleCropTransform())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                    .into(matchHolder.team2Flag);
        }

    }

    /**
     * Caches the text and image views of a match row; the ids match those in RecentNewAdapter's
     * holder because both inflate the same row layout.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder{
        public TextView matchName, matchResult,team1Name,team2Name,team1Result,team2Result;
        ImageView team1Flag,team2Flag;

        public MatchViewHolder(View v) {
            super(v);
            matchName = (TextView) v.findViewById(R.id.matchNameDetailrecentnew);

            team1Result = (TextView) v.findViewById(R.id. team1Result);
            team2Result = (TextView) v.findViewById(R.id.team2Result);
            team1Name = (TextView) v.findViewById(R.id.team1recentNew);
            team2Name = (TextView) v.findViewById(R.id.team2recentNew);
            matchResult = (TextView) v.findViewById(R.id.matchResultRecent);
            team1Flag = (ImageView)v.findViewById(R.id.team1flagRecent);
            team2Flag = (ImageView)v.findViewById(R.id.team2flagRecent);
        }
    }

    /**
     * Builds the inner ad layout once per holder and looks up every ad view inside it, so
     * onAdLoaded only sets values and never searches the view tree.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout adContainer;
        private LinearLayout adLayout;
        private LinearLayout adChoicesContainer;
        /**
         * The ad now bound to this row; null until its first bind.
         */
        private NativeAd nativeAd;

        AdIconView iconView;
        TextView titleView;
        MediaView mediaView;
        TextView socialContextView;
        TextView bodyView;
        TextView sponsoredView;
        Button callToActionButton;


        public NativeAdViewHolder(View v) {
            super(v);
            adContainer = (LinearLayout) v.findViewById(R.id.native_ad_container);
            // Inflated with attachToRoot false and then added by hand, so adLayout refers to the
            // inner layout itself rather than to the container.
            adLayout= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_layout, adContainer, false);
            adContainer.addView(adLayout);

            adChoicesContainer = (LinearLayout)adLayout. findViewById(R.id.ad_choices_container);

            iconView = (AdIconView)adLayout. findViewById(R.id.native_ad_icon);
            titleView = (TextView)adLayout. findViewById(R.id.native_ad_title);
            mediaView = (MediaView)adLayout. findViewById(R.id.native_ad_media);
            socialContextView = (TextView)adLayout. findViewById(R.id.native_ad_social_context);
            bodyView = (TextView)adLayout. findViewById(R.id.native_ad_body);
            sponsoredView = (TextView) adLayout.findViewById(R.id.native_ad_sponsored_label);
            callToActionButton = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);
        }
    }
}
