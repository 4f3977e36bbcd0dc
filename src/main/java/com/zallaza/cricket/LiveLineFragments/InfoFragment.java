/*
 * Shows the fixed details of one match and keeps them current from the Firebase Realtime Database
 * node aline/matchInfo: team names and short names, series, match name, venue, capacity, city,
 * country, umpires, date and three images. onCreateView inflates the layout and looks up all its
 * views. Then, only if the fragment is attached, it hands sixteen reference and ValueEventListener
 * pairs to one shared ValueListeners holder, one pair per child key. Each text listener reads its
 * child as a String and writes it into its view, while the three image children are treated as
 * URLs and loaded with Glide. onDestroyView calls removeAll on the same holder, so the listeners'
 * lifetime matches the view's.
 */
package com.zallaza.cricket.LiveLineFragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zallaza.cricket.Fragments.FirstImage;
import com.zallaza.cricket.R;
import com.zallaza.cricket.helpers.MyApplication;
import com.zallaza.cricket.helpers.ValueListeners;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.regex.Pattern;

/**
 * No match id is passed in: every reference is built from the fixed path aline/matchInfo, so every
 * instance shows the same match.
 */
public class InfoFragment extends Fragment {

    /**
     * The inflated layout root, set once per onCreateView and returned to the framework as this
     * fragment's view.
     */
    View rootView;

    RelativeLayout waitingLayout;
    CardView groundImageCardView;
    ImageView stadiumImageView, team1ImageView, team2ImageView;
    /**
     * Each text view is fed by one matchInfo child, except that the venue value fills both
     * venueText and stadiumNameAtImageText.
     */
    TextView dateText, seriesText, matchNameText, venueText, capacityText, cityText, countryText, umpireText, thirdUmpireText, team1ShortNameText, team2ShortNameText, team1NameText, team2NameText, stadiumNameAtImageText;

    /**
     * Resolved in the constructor, so it is ready before onCreateView builds references from it.
     */
    FirebaseDatabase database;
    /**
     * Collects each reference and listener pair added in onCreateView, and removeAll is called on
     * it in onDestroyView. It is final, so the same holder spans every view this fragment
     * recreates.
     */
    private final ValueListeners listeners = new ValueListeners();

    /**
     * This tag is used for every log call here, but it is taken from FirstImage's class name, not
     * this class, so these messages appear under that tag.
     */
    private String logTag = FirstImage.class.getSimpleName();

    /**
     * The framework recreates fragments through a public no-argument constructor, so setup happens
     * here rather than through arguments. The result of MyApplication.getInstance() is discarded,
     * and the database is tied to the FirebaseApp returned by MyApplication.getFirebaseApp()
     * instead of the default app.
     */
    public InfoFragment(){
        MyApplication.getInstance();
        database = FirebaseDatabase.getInstance(MyApplication.getFirebaseApp());
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.info_fragment, container, false);


        // All lookups finish before any listener is added, so no callback can run while these
        // fields are still null.
        waitingLayout = (RelativeLayout) rootView.findViewById(R.id.waitingLayout);
        groundImageCardView = (CardView) rootView.findViewById(R.id.groundImageCardView);
        stadiumImageView = (ImageView) rootView.findViewById(R.id.stadiumImage);
        dateText = (TextView) rootView.findViewById(R.id.date);
        team1ShortNameText = (TextView) rootView.findViewById(R.id.team1ShortName);
        team2ShortNameText = (TextView) rootView.findViewById(R.id.team2ShortName);
        team1NameText = (TextView) rootView.findViewById(R.id.team1Name);
        team2NameText = (TextView) rootView.findViewById(R.id.team2Name);
        seriesText = (TextView) rootView.findViewById(R.id.series);
        matchNameText = (TextView) rootView.findViewById(R.id.matchName);
        venueText = (TextView) rootView.findViewById(R.id.venue);
        capacityText = (TextView) rootView.findViewById(R.id.capacity);
        cityText = (TextView) rootView.findViewById(R.id.city);
        countryText = (TextView) rootView.findViewById(R.id.country);
        umpireText = (TextView) rootView.findViewById(R.id.umpire);
        thirdUmpireText = (TextView) rootView.findViewById(R.id.thirdUmpire);
        stadiumNameAtImageText = (TextView) rootView.findViewById(R.id.stadiumNameAtImage);
        team1ImageView = (ImageView) rootView.findViewById(R.id.team1Image);
        team2ImageView = (ImageView) rootView.findViewById(R.id.team2Image);


        // Listeners are added only while the fragment is attached. Otherwise the layout is
        // returned with its default content and no data arrives for it.
        if (isAdded()) {

            // Every key below follows one pattern: the child of aline/matchInfo is read as a
            // String and shown in one view. getValue yields null when the child is missing, and
            // setText(null) leaves the view empty.
            listeners.add(database.getReference("aline").child("matchInfo").child("team1Name"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The snapshot is read a second time here only for logging, at error level,
                    // even for a normal update.
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    team1NameText.setText(text);
                    // Only this listener hides the waiting overlay, so it stays up until team1Name
                    // delivers, even if other keys arrive first.
                    waitingLayout.setVisibility(View.GONE);
                }

                // A cancelled read only logs, and the view keeps whatever it last showed. The same
                // message text is used for every key in this fragment.
                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // Same as team1Name, except that it does not touch the waiting overlay.
            listeners.add(database.getReference("aline").child("matchInfo").child("team2Name"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    team2NameText.setText(text);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // Short team labels are shown as stored, with no truncation.
            listeners.add(database.getReference("aline").child("matchInfo").child("team1ShortName"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    team1ShortNameText.setText(text);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            listeners.add(database.getReference("aline").child("matchInfo").child("team2ShortName"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    team2ShortNameText.setText(text);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // The series name goes straight into seriesText.
            listeners.add(database.getReference("aline").child("matchInfo").child("seriesName"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    seriesText.setText(text);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // The match name goes straight into matchNameText.
            listeners.add(database.getReference("aline").child("matchInfo").child("matchName"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    matchNameText.setText(text);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // One venue value feeds two views.
            listeners.add(database.getReference("aline").child("matchInfo").child("venue"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    venueText.setText(text);
                    // The caption drawn over the stadium image repeats the venue text, so the two
                    // always match.
                    stadiumNameAtImageText.setText(text);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // Capacity is displayed exactly as stored, with no number formatting.
            listeners.add(database.getReference("aline").child("matchInfo").child("capacity"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    capacityText.setText(text);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // City and country are separate children and update independently.
            listeners.add(database.getReference("aline").child("matchInfo").child("city"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    cityText.setText(text);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            listeners.add(database.getReference("aline").child("matchInfo").child("country"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    countryText.setText(text);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // Umpires arrive as one comma-separated string, which is reshaped before display.
            listeners.add(database.getReference("aline").child("matchInfo").child("umpires"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    // A missing umpires child returns early and leaves the previous text in place,
                    // unlike the other keys, which blank their view.
                    if (text == null) {
                        return;
                    }
                    // Text without a comma is never shown. With a comma, only the first two
                    // comma-separated parts are kept and rejoined with a comma and a space, e.g.
                    // "A,B,C" becomes "A, B".
                    if(!text.equals("") && text.contains(",")){
                        // Pattern.quote makes split treat the comma literally rather than as a
                        // regular expression.
                        String[] array = text.split(Pattern.quote(","));
                        text = array[0] + ", "+ array[1];
                        umpireText.setText(text);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // The tvUmpire value fills the third-umpire row.
            listeners.add(database.getReference("aline").child("matchInfo").child("tvUmpire"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    thirdUmpireText.setText(text);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // The date is shown as the raw stored string, with no parsing or time-zone handling.
            listeners.add(database.getReference("aline").child("matchInfo").child("date"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);
                    dateText.setText(text);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // team1Image holds an image URL, loaded into team1ImageView.
            listeners.add(database.getReference("aline").child("matchInfo").child("team1Image"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);

                    //Load the image from the url
                    if (isAdded()) {
                        // isAdded() is checked again inside the callback because it can run after
                        // the fragment detaches, when getContext() returns null. The placeholder
                        // shows while loading and also stands in when the URL is null.
                        Glide.with(getContext())
                                .load(text)
                                .apply(new RequestOptions().placeholder(R.drawable.i))
                                .into(team1ImageView);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // Same as team1Image, loaded into team2ImageView.
            listeners.add(database.getReference("aline").child("matchInfo").child("team2Image"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);

                    //Load the image from the url
                    if (isAdded()) {
                        Glide.with(getContext())
                                .load(text)
                                .apply(new RequestOptions().placeholder(R.drawable.i))
                                .into(team2ImageView);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });

            // venueImage holds the stadium picture URL, and a failed load changes the layout as
            // well as the image.
            listeners.add(database.getReference("aline").child("matchInfo").child("venueImage"), new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "Message changed"+dataSnapshot.getValue(String.class));
                    String text = dataSnapshot.getValue(String.class);

                    //Load the image from the url; hide the card if it fails
                    if (isAdded()) {
                        // A failed load hides the whole ground image card. Nothing in this
                        // fragment makes it visible again while the view lives.
                        Glide.with(getContext())
                                .load(text)
                                .listener(new RequestListener<Drawable>() {

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning false lets Glide set the loaded drawable into
                                        // stadiumImageView itself.
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        groundImageCardView.setVisibility(View.GONE);
                                        // Returning false after hiding the card still lets Glide
                                        // apply its normal failure handling to the target.
                                        return false;
                                    }
                                })
                                .apply(new RequestOptions().placeholder(R.drawable.stadiumplaceholder))
                                .into(stadiumImageView);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.e(logTag, "Failed to read app title value.", error.toException());
                }
            });
        }

        // The view is returned whether or not listeners were added, so the framework always gets
        // the inflated layout.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // removeAll runs before super.onDestroyView(), while the view fields still refer to the
        // live hierarchy. Each onCreateView adds a fresh set of sixteen listeners, and this is
        // their matching release point.
        listeners.removeAll();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Only defers to super. The listeners are tied to the view, not to the pause and resume
        // cycle, and are not removed here.
        super.onPause();

    }

    @Override
    public void onResume() {
        // Only defers to super. Nothing is registered again on resume, because onCreateView
        // already did that.
        super.onResume();

    }

}
