package com.zallaza.cricket.LiveLineFragmentsKT

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zallaza.cricket.R
import com.zallaza.cricket.helpers.ValueListeners
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.regex.Pattern

/**
 * A simple [Fragment] subclass.
 */
class InfoFramentKt : Fragment() {
    private val TAG = InfoFramentKt::class.java.simpleName
    /**
     * This collects every reference/listener pair registered in onCreateView, so that
     * onDestroyView can remove them all in one place.
     */
    private val listeners = ValueListeners()

    /**
     * Inflates the match info screen and binds each field under aline/matchInfo to its view. The
     * listeners are kept in listeners until onDestroyView. Views captured by the callbacks belong
     * to this inflation only.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.info_fragment, container, false)

        // Every view lookup is nullable. If the layout lacks an id, the matching update is skipped
        // through the safe call instead of failing. The exceptions are the image views, which are
        // forced with !! when a load runs.
        val layout: RelativeLayout? = view?.findViewById(R.id.waitingLayout)

        val groundImageCard: CardView? = view?.findViewById(R.id.groundImageCardView)
        val stadiumImage: ImageView? = view?.findViewById(R.id.stadiumImage)

        val date: TextView? = view?.findViewById(R.id.date)
        val team1ShortName: TextView? = view?.findViewById(R.id.team1ShortName)
        val team2ShortName: TextView? = view?.findViewById(R.id.team2ShortName)
        val team1Name: TextView? = view?.findViewById(R.id.team1Name)
        val team2Name: TextView? = view?.findViewById(R.id.team2Name)
        val series: TextView? = view?.findViewById(R.id.series)
        val matchName: TextView? = view?.findViewById(R.id.matchName)
        val venue: TextView? = view?.findViewById(R.id.venue)
        val capacity: TextView? = view?.findViewById(R.id.capacity)
        val city: TextView? = view?.findViewById(R.id.city)
        val country: TextView? = view?.findViewById(R.id.country)
        val umpire: TextView? = view?.findViewById(R.id.umpire)
        val thirdUmpire: TextView? = view?.findViewById(R.id.thirdUmpire)
        val stadiumNameAtImage: TextView? = view?.findViewById(R.id.stadiumNameAtImage)

        val team1Image: ImageView? = view?.findViewById(R.id.team1Image)
        val team2Image: ImageView? = view?.findViewById(R.id.team2Image)

        // Listeners are registered only while the fragment is added. Otherwise the bare layout is
        // returned with the waiting layout still showing.
        if(isAdded) {

            val database: FirebaseDatabase = FirebaseDatabase.getInstance()
            // Each field has its own child under aline/matchInfo with its own listener. A change
            // to one field refreshes only the views bound to it.
            val myRef: DatabaseReference = database.getReference("aline").child("matchInfo").child("team1Name")
            // Read from the database
            listeners.add(myRef, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    // A missing node gives null, which TextView shows as empty text, clearing any
                    // earlier value.
                    val value = dataSnapshot.getValue(String::class.java)
                    team1Name?.setText(value)
                    // Only the team1Name listener hides the waiting layout. It stays visible until
                    // this first callback arrives, and stays up for good if this read is
                    // cancelled, even when other fields have loaded. A null value still hides it.
                    layout?.visibility = View.GONE
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
            val database1: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef1: DatabaseReference = database1.getReference("aline").child("matchInfo").child("team2Name")
            // Read from the database
            listeners.add(myRef1, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    team2Name?.setText(value)
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
            val database2: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef2: DatabaseReference = database2.getReference("aline").child("matchInfo").child("team1ShortName")
            // Read from the database
            listeners.add(myRef2, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    team1ShortName?.setText(value)
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
            val database3: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef3: DatabaseReference = database3.getReference("aline").child("matchInfo").child("team2ShortName")
            // Read from the database
            listeners.add(myRef3, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    team2ShortName?.setText(value)
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
            val database4: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef4: DatabaseReference = database4.getReference("aline").child("matchInfo").child("seriesName")
            // Read from the database
            listeners.add(myRef4, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    series?.setText(value)
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
            val database5: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef5: DatabaseReference = database5.getReference("aline").child("matchInfo").child("matchName")
            // Read from the database
            listeners.add(myRef5, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    matchName?.setText(value)
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
            val database6: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef6: DatabaseReference = database6.getReference("aline").child("matchInfo").child("venue")
            // Read from the database
            listeners.add(myRef6, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    venue?.setText(value)
                    // The venue name goes both to the details row and to the caption over the
                    // stadium image, so the two always match.
                    stadiumNameAtImage?.setText(value)
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
            val database7: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef7: DatabaseReference = database7.getReference("aline").child("matchInfo").child("capacity")
            // Read from the database
            listeners.add(myRef7, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    capacity?.setText(value)
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
            val database8: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef8: DatabaseReference = database8.getReference("aline").child("matchInfo").child("city")
            // Read from the database
            listeners.add(myRef8, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    city?.setText(value)
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
            val database9: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef9: DatabaseReference = database9.getReference("aline").child("matchInfo").child("country")
            // Read from the database
            listeners.add(myRef9, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    country?.setText(value)
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
            val database10: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef10: DatabaseReference = database10.getReference("aline").child("matchInfo").child("umpires")
            // Read from the database
            listeners.add(myRef10, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    // A missing or null umpires node returns here, so the previous umpire text
                    // stays on screen.
                    val value = dataSnapshot.getValue(String::class.java) ?: return
                    // An empty string, or a value without a comma, leaves whatever the umpire view
                    // already shows. A single name with no comma is never displayed.
                    if(value != "") {
                        if(value.contains(",")){
                            // Pattern.quote makes the comma match literally. dropLastWhile removes
                            // empty pieces at the end, so "A,B," splits into ["A", "B"], the same
                            // as "A,B".
                            val names = value.split(Pattern.quote(",").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                            // Only the first two comma-separated names are shown, joined with a
                            // comma and a space. For example "A,B,C" is shown as "A, B", and the
                            // third name is dropped.
                            umpire?.setText(names[0] + ", " + names[1])
                        }
                    }

                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
            val database11: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef11: DatabaseReference = database11.getReference("aline").child("matchInfo").child("tvUmpire")
            // Read from the database
            listeners.add(myRef11, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    thirdUmpire?.setText(value)
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })

            val database12: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef12: DatabaseReference = database12.getReference("aline").child("matchInfo").child("date")
            // Read from the database
            listeners.add(myRef12, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    date?.setText(value)
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
            val database13: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef13: DatabaseReference = database13.getReference("aline").child("matchInfo").child("team1Image")
            // Read from the database
            listeners.add(myRef13, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    val value = dataSnapshot.getValue(String::class.java)
                    // The callback can arrive after the fragment is detached, when context is
                    // null. This check keeps context!! from throwing in that case.
                    if(isAdded) {
                        Glide.with(context!!)
                                .load(value)
                                .apply(RequestOptions().placeholder(R.drawable.i))
                                .into(team1Image!!)
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })

            val database14: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef14: DatabaseReference = database14.getReference("aline").child("matchInfo").child("team2Image")
            // Read from the database
            listeners.add(myRef14, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    // Unlike venueImage, a null value is not filtered out here and is passed to
                    // Glide as the model.
                    val value = dataSnapshot.getValue(String::class.java)
                    // Same guard as for team1Image. context is only read while the fragment is
                    // added.
                    if(isAdded) {
                        Glide.with(context!!).load(value)
                                .apply(RequestOptions().placeholder(R.drawable.i))
                                .into(team2Image!!)
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })

            val database15: FirebaseDatabase = FirebaseDatabase.getInstance()
            val myRef15: DatabaseReference = database15.getReference("aline").child("matchInfo").child("venueImage")
            // Read from the database
            listeners.add(myRef15, object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    Log.e(TAG, "Message changed"+dataSnapshot.getValue(String::class.java))
                    // A null venueImage returns before Glide runs. The card keeps its current
                    // state and image.
                    val value = dataSnapshot.getValue(String::class.java) ?: return
                    if(isAdded) {
                        Glide.with(context!!).load(value)
                                .listener(object : RequestListener<Drawable> {
                                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                        // Returning false leaves Glide to put the drawable into
                                        // stadiumImage as usual.
                                        return false
                                    }

                                    // The venue card is hidden on the first failed load. No path
                                    // here makes it visible again, so a later good URL loads into
                                    // a hidden card.
                                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                        // Hide the venue image card when the image cannot be loaded
                                        groundImageCard?.visibility = View.GONE
                                        // Returning false lets Glide go on with its own failure
                                        // handling for the target, as well as hiding the card.
                                        return false
                                    }


                                })

                                .apply(RequestOptions().placeholder(R.drawable.stadiumplaceholder))
                                .into(stadiumImage!!)
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    // Failed to read value

                    Log.e(TAG, "Failed to read app title value.", error.toException())
                }
            })
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each onCreateView registers a full new set of listeners through listeners. Clearing them
        // here keeps the old sets from piling up on top of each other when the view is recreated.
        // It also stops callbacks from writing to views of a destroyed layout.
        listeners.removeAll()
    }
}
