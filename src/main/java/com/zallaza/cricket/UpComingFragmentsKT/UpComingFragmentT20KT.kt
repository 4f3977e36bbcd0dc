/*
 * Turns the "upcomingT20" array of a JSON string from the fragment's arguments into a vertical
 * list of upcoming T20 matches. onCreateView first attaches a NativeAdAdapter bound to a local
 * matches list and a touch listener that reads from that list, then parses each JSON entry into a
 * Match, appends it and notifies the adapter. Because adapter and listener share the list, the
 * order of appends decides what each tapped position returns.
 */
package com.zallaza.cricket.UpComingFragmentsKT

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zallaza.cricket.Activity.ScoreNew
import com.zallaza.cricket.R
import com.zallaza.cricket.adapters.NativeAdAdapter
import com.zallaza.cricket.adapters.RecentAdapter
import com.zallaza.cricket.models.Match
import org.json.JSONException
import org.json.JSONObject

/**
 * A simple [Fragment] subclass.
 */
class UpComingFragmentT20KT : Fragment() {

    private val TAG = UpComingFragmentT20KT::class.java.simpleName
    var globalResponse = ""
    internal var activityOpen = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        val vRecent = inflater.inflate(R.layout.recent_matches, container,false)
        // A fragment built without arguments throws here; without a "data" key the empty default
        // makes JSONObject throw below, which is caught, so the list stays empty.
        globalResponse = arguments!!.getString("data","")
        val dialog = ProgressDialog(context)
        dialog.setCancelable(true)
        val recyclerView = vRecent.findViewById<View>(R.id.view_recycler_recent) as RecyclerView
        // Filled only by the parsing loop below; the adapter and click listener both read this one
        // instance.
        var matches: ArrayList<Match>? = ArrayList()

        val recentAdapter = NativeAdAdapter(context,matches)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = recentAdapter

        //touch capture
        recyclerView?.addOnItemTouchListener(RecentAdapter.RecyclerItemTouchListener(context, recyclerView, object :RecentAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(context, ScoreNew::class.java)
                // Looks up by adapter position in the expanded list, so positions after a repeated
                // entry are shifted by one per repeat.
                val match = matches?.get(position)
                // Carries the tapped match's key and both team names as extras for ScoreNew.
                intent.putExtra("matchKey", match?.key)
                intent.putExtra("team1", match?.team1)
                intent.putExtra("team2", match?.team2)
            }

            override fun onItemLongClick(view: View, position: Int) {
            }
        }))


        // get json data
        try {
            val arrayMatches = JSONObject(globalResponse).getJSONArray("upcomingT20")
            val arrayLength = arrayMatches.length()

            // Each entry must carry all nine string fields read below, or getString throws and
            // stops the loop at that entry.
            for (n in 0 until arrayLength) {
                val matchJSON = arrayMatches.getJSONObject(n)
                val t1 = matchJSON.getString("team1")
                val t2 = matchJSON.getString("team2")
                val matchName = matchJSON.getString("match_name")
                val url1 = matchJSON.getString("url1")
                val url2 = matchJSON.getString("url2")
                val key = matchJSON.getString("key")
                val place = matchJSON.getString("stadium")
                // For example "t20" becomes "T20 Match".
                val type = matchJSON.getString("match_type").toUpperCase()+" Match"
                val d = matchJSON.getString("date")

                // every fourth match (after the first) is added twice, first flagged "true"
                if(n>0 && n%4==0){
                    // Entries n = 4, 8, 12 and so on are each added twice, so ten JSON entries
                    // produce twelve list items.
                    var match = Match(matchName,type,d,t1,t2,place,url1, url2,key,"true")
                    matches?.add(match)
                    recentAdapter.notifyDataSetChanged()
                    match = Match(matchName,type,d,t1,t2,place,url1, url2,key,"false")
                    matches?.add(match)
                }else{
                    val match = Match(matchName,type,d,t1,t2,place,url1, url2,key,"false")
                    matches?.add(match)
                }
                // Runs once per JSON entry, after either branch has appended its items.
                recentAdapter.notifyDataSetChanged()
            }
        } catch (e: JSONException) {
            // Only JSON errors are caught; items appended before the error remain visible.
            Log.e(TAG, "json parsing error: " + e.message)
        }

        return vRecent


    }

}
