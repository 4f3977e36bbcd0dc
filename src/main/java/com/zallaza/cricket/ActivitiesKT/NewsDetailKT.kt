package com.zallaza.cricket.ActivitiesKT

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.bumptech.glide.Glide
import com.zallaza.cricket.R
import com.zallaza.cricket.helpers.MyApplication
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.safety.Whitelist

/**
 * Shows one news story: the title, date and image come from the launching intent, and the body
 * text is downloaded and pulled out of the page's HTML.
 */
class NewsDetailKT : AppCompatActivity() {
    lateinit var title: TextView
    lateinit var date:TextView
    lateinit var detail:TextView
    lateinit var image:ImageView
    lateinit var back:ImageView
    private val TAG = NewsDetailKT::class.java.simpleName
    private var pDialog: ProgressDialog? = null
    var imageLoader = MyApplication.getInstance().imageLoader
    lateinit var mInterstitialAd: InterstitialAd
    /**
     * Read inside the delayed interstitial callback.
     */
    internal var activityOpen = true
    private var mAdView: AdView? = null

    /**
     * Queues a GET on the shared Volley queue. The listener parses the response with Jsoup, shows
     * the body text and then starts loading an interstitial ad.
     */
    private fun fetchNews(url: String){

        val strReq = object : StringRequest(Request.Method.GET,
                url, Response.Listener<String> { response ->
            Log.e(TAG, "Mazza response: $response")


            var doc = Jsoup.parse(response)
            if (doc != null){
                // Adds the two characters backslash and n after each br. The later text() call
                // collapses whitespace, so real newlines would be lost; this marker survives it.
                doc.select("br").after("\\n")
                // Keeps article elements whose class attribute is exactly "paragraph". not()
                // removes matching elements from this set only, not their descendants.
                var mainContent = doc.select("article[class=paragraph]").not("div[class=related-storybox]")
                // Drops nested div and p elements, so only the article's other text is left.
                mainContent.select("div").remove()
                mainContent.select("p").remove()

                var detail1 = mainContent.text()
                var modifiedDetail1 = detail1.replace(Regex("Getty Images"), "")
                // Turns each literal backslash-n marker back into a real newline. For example,
                // "Line one\nLine two" becomes two lines.
                var detailWithNewlines = modifiedDetail1.replace(Regex("\\\\n"),"\n")
                // Whitelist.none() strips any remaining tags. prettyPrint(false) stops the
                // newlines from being reformatted. The output is HTML-escaped, so quotes come back
                // as &quot;.
                var finalDetail = Jsoup.clean(detailWithNewlines, "", Whitelist.none(), Document.OutputSettings().prettyPrint(false))
                finalDetail = finalDetail.replace(Regex("&quot;"), "''")
                detail.text = finalDetail
                mainContent.select("source").first()?.attr("srcset")

                // The dialog shown in onCreate is dismissed only after the text is set.
                if (pDialog != null) {
                    pDialog!!.dismiss()
                }
                // The ad is built only after a successful parse.
                mInterstitialAd = InterstitialAd(this@NewsDetailKT)
                mInterstitialAd.setAdUnitId(this@NewsDetailKT.getString(R.string.interstitial_full_screen))
                val adRequest = AdRequest.Builder().build()
                mInterstitialAd.loadAd(adRequest)
                mInterstitialAd.setAdListener(object : AdListener() {
                    override fun onAdLoaded() {
                        if (mInterstitialAd.isLoaded) {
                            if (mInterstitialAd.isLoaded) {
                                Handler().postDelayed(object : Runnable{
                                    override fun run() {
                                        if (activityOpen){
                                        }
                                    }

                                }, 15000)

                            }

                        }
                    }
                })

            }

        }, Response.ErrorListener { error ->
            var response = error.networkResponse

            Log.e(TAG, "Volley error: " + error.message + ", code: " + response)
        }) {
        }
        // The timeout is in milliseconds (100 s). With one retry and a backoff multiplier of 1,
        // the retry uses the same timeout.
        val socketTimeout = 100000
        val policy = DefaultRetryPolicy(socketTimeout, 1, 1f)

        // Caching is off, so each opening fetches the page again.
        strReq.setShouldCache(false)
        strReq.setRetryPolicy(policy)
        MyApplication.getInstance().addToRequestQueue(strReq)




    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_detail)
        mAdView = this.findViewById(R.id.adViewRecent) as AdView

        val adRequest = AdRequest.Builder().build()
        mAdView?.loadAd(adRequest)

        pDialog = ProgressDialog(this)
        pDialog?.setCancelable(true)
        title = findViewById(R.id.title) as TextView
        date= findViewById(R.id.date) as TextView
        detail = findViewById(R.id.detail) as TextView
        back = findViewById(R.id.backArrow) as ImageView
        back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        image = findViewById(R.id.image) as ImageView
        // The intent must carry the extras "date", "image", "title" and "url".
        date.text = intent.getStringExtra("date")
        Glide.with(this).load(intent.getStringExtra("image")).into(image)
        title.text = intent.getStringExtra("title")
        var url = intent.getStringExtra("url")

        // Volley delivers the response later on the main thread, so the dialog shown below is
        // already visible when the listener dismisses it.
        fetchNews(url)
        pDialog?.setMessage("Please Wait...")

        pDialog?.show()


    }
}
