/*
 * Downloads a web page whose address arrives in the launching intent's "url" extra, uses Jsoup to
 * pull out its div.pt-heading headings and its first four HTML tables, and rebuilds those tables
 * as Android TableRows. onCreate binds the views and starts the inner background task. The task's
 * fetchPage runs off the main thread and hands the parsed Document to showResults on the UI
 * thread. showResults fills tableLayout1 to tableLayout4 from tables 0 to 3, putting a fixed
 * header row above each, and records per-table row and column counts in the shared summary fields
 * before showing three of them.
 */
package com.zallaza.cricket.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zallaza.cricket.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Activity that owns the four target tables and the text views; all of its state is written on the
 * UI thread, either in onCreate or from the task's onPostExecute.
 */
public class ScoreParsed extends AppCompatActivity {
    /**
     * Per-table summaries, filled only when the page has a table at that index. They start as
     * empty strings, so a page with fewer tables leaves the matching detail view blank rather than
     * null.
     */
    String summary1 = "";
    String summary2 = "";
    String summary3 = "";
    String summary4 = "";

    /**
     * Receives the joined text of every heading found on the page.
     */
    TextView headingView;
    /**
     * Shows only the first heading, and is made visible only when at least one heading exists.
     */
    TextView firstTableTitle;
    TextView thirdTableTitle;
    TextView detailsView2;
    TextView detailsView3;
    TextView detailsView4;

    /**
     * Targets for page tables 0, 1, 2 and 3 in that order; a fifth or later page table has no
     * target.
     */
    TableLayout tableLayout1;
    TableLayout tableLayout2;
    TableLayout tableLayout3;
    TableLayout tableLayout4;

    /**
     * Kept as a field but read only in onCreate, to fetch the URL extra.
     */
    Intent launchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.scoreparsed);

        this.headingView = (TextView) findViewById(R.id.tvDetails);

        this.firstTableTitle = (TextView) findViewById(R.id.firstTableTitle);
        this.thirdTableTitle = (TextView) findViewById(R.id.thirdTableTitle);

        this.detailsView2 = (TextView) findViewById(R.id.tvDetails2);
        this.detailsView3 = (TextView) findViewById(R.id.tvDetails3);
        this.detailsView4 = (TextView) findViewById(R.id.tvDetails4);

        this.tableLayout1 = (TableLayout) findViewById(R.id.TableLayout01);
        // Column 0 holds player or bowler names, so it is the column allowed to stretch into spare
        // width; the same setting is repeated for each table.
        this.tableLayout1.setColumnStretchable(0, true);

        this.tableLayout2 = (TableLayout) findViewById(R.id.TableLayout02);
        this.tableLayout2.setColumnStretchable(0, true);

        this.tableLayout3 = (TableLayout) findViewById(R.id.TableLayout03);
        this.tableLayout3.setColumnStretchable(0, true);

        this.tableLayout4 = (TableLayout) findViewById(R.id.TableLayout04);
        this.tableLayout4.setColumnStretchable(0, true);

        // The URL comes only from the "url" extra; the caller has to supply it when starting this
        // activity.
        launchIntent = getIntent();
        ParseTask parseTask = new ParseTask();
        // The address is wrapped in a one-element String[] because the task reads it back as
        // params[0].
        String[] urls = new String[1];
        urls[0] = launchIntent.getStringExtra("url");
        // The fetch is started asynchronously because Android does not allow network access on the
        // main thread. onCreate returns at once, and the tables fill in later when the task posts
        // its result.
        parseTask.execute(urls);
    }

    /**
     * Only delegates to the superclass; the running task keeps going while the activity is paused.
     */
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Raw AsyncTask, so parameters and result travel as Object and are cast back in doInBackground
     * and onPostExecute.
     */
    private class ParseTask extends AsyncTask
    {
        /**
         * Runs on the background thread and returns the parsed page, or null when anything goes
         * wrong.
         */
        protected Document fetchPage(String[] urls)
        {
            // Stays null unless both the connection and the parse succeed.
            Document doc = null;
            StringBuffer buffer = new StringBuffer();
            try
            {
                // Logging before and after the request shows in logcat whether a failure happened
                // while connecting or afterwards.
                Log.d("JSwa", "Connecting to [" + urls[0] + "]");
                // Jsoup's timeout is in milliseconds, so 10000 allows ten seconds; get() sends a
                // GET request and parses the response body into a Document.
                doc =  Jsoup.connect(urls[0]).timeout(10000).get();
                Log.d("JSwa", "Connected to [" + urls[0] + "]");

                buffer.append(doc);
            } catch (Throwable e)
            {
                // Every Throwable is caught here, runtime errors included, so the caller never
                // sees an exception, only a null document.
                e.printStackTrace();
            }
            return doc;
        }

        /**
         * Runs on the UI thread with the fetched page and turns it into headings, a toast, table
         * rows and summary text.
         */
        protected void showResults(Document doc)
        {
            super.onPostExecute(doc);
            // Nothing to show when the page could not be loaded
            if (doc == null) {
                return;
            }
            // Matches every table element in document order at any depth, so a nested table takes
            // an index of its own and moves the tables after it to later slots.
            Elements tables = doc.select("table");
            // The attribute selector needs the whole class attribute to equal pt-heading exactly;
            // a div whose class list also names another class is not matched.
            Elements headingList = doc.select("div[class=pt-heading]");

            headingList.size();

            Elements headings = doc.select("div[class=pt-heading]");

            // Elements.text() joins the text of all matched headings with spaces, giving an empty
            // string when there are none.
            headingView.setText(headings.text());

            // With no heading the title keeps whatever visibility the layout gave it.
            if (headings.size() > 0) {
                firstTableTitle.setVisibility(View.VISIBLE);
                firstTableTitle.setText(headings.get(0).text());
            }

            // A second heading, when present, is shown as a long toast rather than in a view.
            if (headingList.size() > 1) {
                Toast.makeText(ScoreParsed.this, headingList.get(1).text(), Toast.LENGTH_LONG).show();
            }

            // Visits every table, but only indices 0 to 3 build rows; later tables only have their
            // first row's cells selected.
            for(int k=0; k<tables.size();k++){
                // Only the first element of this list is used, to count the columns for the
                // summary.
                Elements rows = tables.get(k).select("tr");
                // Counts only the td cells of the table's first tr, and expects every table to
                // have at least one tr.
                Elements cols = rows.get(0).select("td");

                //------------------------------------------------ TABLE 1 ------------------------------------------------//
                if(k == 0){
                    // For example, a page table with 12 tr elements whose first row has 8 td cells
                    // gives "table 1 have 8 columns 12 rows".
                    summary1 = "table 1 have " + cols.size() + " columns " + tables.get(k).select("tr").size() + " rows";
                    TableRow tableRow = new TableRow(ScoreParsed.this);

                    // One LayoutParams instance, 150 wide and 100 high, is shared by all seven
                    // header cells, so any change made to it later would affect each of them at
                    // once.
                    TableRow.LayoutParams lp11 = new TableRow.LayoutParams(150, 100);

                    TextView t1 = new TextView(ScoreParsed.this);
                    TextView t2 = new TextView(ScoreParsed.this);
                    TextView t3 = new TextView(ScoreParsed.this);
                    TextView t4 = new TextView(ScoreParsed.this);
                    TextView t5 = new TextView(ScoreParsed.this);
                    TextView t6 = new TextView(ScoreParsed.this);
                    TextView t7 = new TextView(ScoreParsed.this);

                    //----------------------------------------------------------- Column heading
                    t1.setLayoutParams(lp11);
                    t1.setTypeface(null, Typeface.BOLD);
                    // Header labels for a batting-style table. The blank second label sits above
                    // the column that data rows colour dark yellow.
                    t1.setText("Player");
                    t1.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t2.setLayoutParams(lp11);
                    t2.setTypeface(null, Typeface.BOLD);
                    t2.setText("");
                    t2.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t3.setLayoutParams(lp11);
                    t3.setTypeface(null, Typeface.BOLD);
                    t3.setText("Runs");
                    t3.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t3.setLayoutParams(lp11);
                    t3.setTypeface(null, Typeface.BOLD);
                    t3.setText("Runs");
                    t3.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t4.setLayoutParams(lp11);
                    t4.setTypeface(null, Typeface.BOLD);
                    t4.setText("Balls");
                    t4.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t5.setLayoutParams(lp11);
                    t5.setTypeface(null, Typeface.BOLD);
                    t5.setText("4s");
                    // The numeric headers are centred to line up with the centred data cells from
                    // index 2 onward.
                    t5.setGravity(Gravity.CENTER);
                    t5.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t6.setLayoutParams(lp11);
                    t6.setTypeface(null, Typeface.BOLD);
                    t6.setText("6s");
                    t6.setGravity(Gravity.CENTER);
                    t6.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t7.setLayoutParams(lp11);
                    t7.setTypeface(null, Typeface.BOLD);
                    t7.setText("SR");
                    t7.setGravity(Gravity.CENTER);
                    t7.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    // The order of these addView calls sets the header column order. The header
                    // always has seven cells, while data rows can have any number.
                    tableRow.addView(t1);
                    tableRow.addView(t2);
                    tableRow.addView(t3);
                    tableRow.addView(t4);
                    tableRow.addView(t5);
                    tableRow.addView(t6);
                    tableRow.addView(t7);

                    // The header row is added before the data loop so it stays at the top of the
                    // table.
                    tableLayout1.addView(tableRow, new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                    // Walks every tr, including the page's own first row, so any header text the
                    // page itself has appears again under the fixed header.
                    for(int i=0; i<tables.get(k).select("tr").size(); i++)
                    {

                        // A new TableRow for each tr; reusing one would throw, because a view
                        // cannot be added to a second parent.
                        tableRow = new TableRow(ScoreParsed.this);

                        // Only td cells become views. A row made only of th cells yields an empty
                        // TableRow.
                        for(int j =0; j<tables.get(k).select("tr").get(i).select("td").size();j++)
                        {
                            TextView tv = new TextView(ScoreParsed.this);
                            // text() gives the cell's visible text with markup removed and
                            // whitespace normalised.
                            tv.setText(tables.get(k).select("tr").get(i).select("td").get(j).text());

                            // Default width is 150 with wrapped height; the checks below may
                            // replace it before it is applied.
                            TableRow.LayoutParams lp = new TableRow.LayoutParams(150, TableRow.LayoutParams.WRAP_CONTENT);
                            // The name cell is green and the second cell dark yellow; all other
                            // cells keep the default text colour.
                            if(j == 0){
                                tv.setTextColor(getResources().getColor(R.color.green));
                            }
                            if(j == 1){
                                tv.setTextColor(getResources().getColor(R.color.darkyellow));
                            }

                            // From index 2 on, cells are narrower and centred. A row of 8 cells
                            // gets widths 150, 150 and then six of 110.
                            if(j > 1){
                                lp = new TableRow.LayoutParams(110, TableRow.LayoutParams.WRAP_CONTENT);
                                tv.setGravity(Gravity.CENTER);
                            }

                            // For short rows of three or fewer cells, when the row index equals
                            // the cell count minus one, every cell in that row is widened to 450.
                            // For example, row 2 with 3 cells matches (2 == 2), while row 2 with 2
                            // cells does not (2 != 1).
                            if(tables.get(k).select("tr").get(i).select("td").size() <= 3)
                            {
                                if(i == tables.get(k).select("tr").get(i).select("td").size()-1)
                                {
                                    lp = new TableRow.LayoutParams(450, TableRow.LayoutParams.WRAP_CONTENT);
                                }
                            }
                            // Params are applied only after all checks, so the 450 override wins
                            // over the 110 and 150 widths chosen above.
                            tv.setLayoutParams(lp);
                            tv.setTypeface(null, Typeface.BOLD);
                            tableRow.addView(tv);
                        }
                        // The row is attached only after all of its cells are added.
                        tableLayout1.addView(tableRow, new TableRow.LayoutParams(
                                TableRow.LayoutParams.WRAP_CONTENT,
                                TableRow.LayoutParams.WRAP_CONTENT));
                    }
                }
                //------------------------------------------------ TABLE 2 ------------------------------------------------//
                if(k == 1)
                {
                    // Builds the second table with the same steps as the first, but with
                    // bowling-style labels and a different highlighted column.
                    summary2 = "table 2 have " + cols.size() + " columns " + tables.get(k).select("tr").size() + " rows";
                    TableRow tableRow = new TableRow(ScoreParsed.this);

                    // Shared header params again; all seven bowling header cells use this one
                    // instance.
                    TableRow.LayoutParams lp11 = new TableRow.LayoutParams(150, 100);

                    TextView t2_1 = new TextView(ScoreParsed.this);
                    TextView t2_2 = new TextView(ScoreParsed.this);
                    TextView t2_3 = new TextView(ScoreParsed.this);
                    TextView t2_4 = new TextView(ScoreParsed.this);
                    TextView t2_5 = new TextView(ScoreParsed.this);
                    TextView t2_6 = new TextView(ScoreParsed.this);
                    TextView t2_7 = new TextView(ScoreParsed.this);
                    //----------------------------------------------------------- Column heading
                    t2_1.setLayoutParams(lp11);
                    t2_1.setTypeface(null, Typeface.BOLD);
                    // Seven bowling labels in a fixed order; data cell j lands under label j+1.
                    t2_1.setText("Bowler");
                    t2_1.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t2_2.setLayoutParams(lp11);
                    t2_2.setTypeface(null, Typeface.BOLD);
                    t2_2.setText("Overs");
                    t2_2.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t2_3.setLayoutParams(lp11);
                    t2_3.setTypeface(null, Typeface.BOLD);
                    t2_3.setText("M");
                    t2_3.setGravity(Gravity.CENTER);
                    t2_3.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t2_4.setLayoutParams(lp11);
                    t2_4.setTypeface(null, Typeface.BOLD);
                    t2_4.setText("Runs");
                    t2_4.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t2_5.setLayoutParams(lp11);
                    t2_5.setTypeface(null, Typeface.BOLD);
                    t2_5.setText("W");
                    t2_5.setGravity(Gravity.CENTER);
                    t2_5.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t2_6.setLayoutParams(lp11);
                    t2_6.setTypeface(null, Typeface.BOLD);
                    t2_6.setText("Ext");
                    t2_6.setGravity(Gravity.CENTER);
                    t2_6.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t2_7.setLayoutParams(lp11);
                    t2_7.setTypeface(null, Typeface.BOLD);
                    t2_7.setText("Eco");
                    t2_7.setGravity(Gravity.CENTER);
                    t2_7.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    tableRow.addView(t2_1);
                    tableRow.addView(t2_2);
                    tableRow.addView(t2_3);
                    tableRow.addView(t2_4);
                    tableRow.addView(t2_5);
                    tableRow.addView(t2_6);
                    tableRow.addView(t2_7);

                    tableLayout2.addView(tableRow, new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                    for(int i=0; i<tables.get(k).select("tr").size(); i++)
                    {

                        tableRow = new TableRow(ScoreParsed.this);

                        for(int j =0; j<tables.get(k).select("tr").get(i).select("td").size();j++)
                        {
                            TextView tv = new TextView(ScoreParsed.this);
                            tv.setText(tables.get(k).select("tr").get(i).select("td").get(j).text());

                            TableRow.LayoutParams lp = new TableRow.LayoutParams(150, TableRow.LayoutParams.WRAP_CONTENT);
                            // The bowler name cell is green.
                            if(j == 0){
                                tv.setTextColor(getResources().getColor(R.color.green));
                            }
                            // The fifth cell, index 4, which sits under the W header, is dark
                            // yellow; here the second cell keeps the default colour.
                            if(j == 4){
                                tv.setTextColor(getResources().getColor(R.color.darkyellow));
                            }

                            // The same width rule as the first table: 150 for the first two cells,
                            // then 110 and centred.
                            if(j > 1){
                                lp = new TableRow.LayoutParams(110, TableRow.LayoutParams.WRAP_CONTENT);
                                tv.setGravity(Gravity.CENTER);
                            }

                            // The same short-row widening as the first table, so a matching row
                            // gets 450 for every cell.
                            if(tables.get(k).select("tr").get(i).select("td").size() <= 3)
                            {
                                if(i == tables.get(k).select("tr").get(i).select("td").size()-1)
                                {
                                    lp = new TableRow.LayoutParams(450, TableRow.LayoutParams.WRAP_CONTENT);
                                }
                            }
                            tv.setLayoutParams(lp);
                            tv.setTypeface(null, Typeface.BOLD);
                            tableRow.addView(tv);
                        }
                        // Each finished row goes to tableLayout2, after the header row added
                        // above.
                        tableLayout2.addView(tableRow, new TableRow.LayoutParams(
                                TableRow.LayoutParams.WRAP_CONTENT,
                                TableRow.LayoutParams.WRAP_CONTENT));
                    }
                }
                //------------------------------------------------ TABLE 3 ------------------------------------------------//
                if(k == 2)
                {
                    // The third table repeats the first table's batting layout and colour rules,
                    // and fills tableLayout3.
                    summary3 = "table 3 have " + cols.size() + " columns " + tables.get(k).select("tr").size() + " rows";
                    TableRow tableRow = new TableRow(ScoreParsed.this);

                    // Shared header params for the seven batting labels of this table.
                    TableRow.LayoutParams lp11 = new TableRow.LayoutParams(150, 100);

                    TextView t3_1 = new TextView(ScoreParsed.this);
                    TextView t3_2 = new TextView(ScoreParsed.this);
                    TextView t3_3 = new TextView(ScoreParsed.this);
                    TextView t3_4 = new TextView(ScoreParsed.this);
                    TextView t3_5 = new TextView(ScoreParsed.this);
                    TextView t3_6 = new TextView(ScoreParsed.this);
                    TextView t3_7 = new TextView(ScoreParsed.this);
                    //----------------------------------------------------------- Column heading
                    t3_1.setLayoutParams(lp11);
                    t3_1.setTypeface(null, Typeface.BOLD);
                    // The labels match the first table's, including the blank second column.
                    t3_1.setText("Player");
                    t3_1.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t3_2.setLayoutParams(lp11);
                    t3_2.setTypeface(null, Typeface.BOLD);
                    t3_2.setText("");
                    t3_2.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t3_3.setLayoutParams(lp11);
                    t3_3.setTypeface(null, Typeface.BOLD);
                    t3_3.setText("Runs");
                    t3_3.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t3_3.setLayoutParams(lp11);
                    t3_3.setTypeface(null, Typeface.BOLD);
                    t3_3.setText("Runs");
                    t3_3.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t3_4.setLayoutParams(lp11);
                    t3_4.setTypeface(null, Typeface.BOLD);
                    t3_4.setText("Balls");
                    t3_4.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t3_5.setLayoutParams(lp11);
                    t3_5.setTypeface(null, Typeface.BOLD);
                    t3_5.setText("4s");
                    t3_5.setGravity(Gravity.CENTER);
                    t3_5.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t3_6.setLayoutParams(lp11);
                    t3_6.setTypeface(null, Typeface.BOLD);
                    t3_6.setText("6s");
                    t3_6.setGravity(Gravity.CENTER);
                    t3_6.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t3_7.setLayoutParams(lp11);
                    t3_7.setTypeface(null, Typeface.BOLD);
                    t3_7.setText("SR");
                    t3_7.setGravity(Gravity.CENTER);
                    t3_7.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    tableRow.addView(t3_1);
                    tableRow.addView(t3_2);
                    tableRow.addView(t3_3);
                    tableRow.addView(t3_4);
                    tableRow.addView(t3_5);
                    tableRow.addView(t3_6);
                    tableRow.addView(t3_7);

                    tableLayout3.addView(tableRow, new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                    for(int i=0; i<tables.get(k).select("tr").size(); i++)
                    {

                        tableRow = new TableRow(ScoreParsed.this);

                        // The cell loop again takes only td elements, in the order they appear in
                        // the tr.
                        for(int j =0; j<tables.get(k).select("tr").get(i).select("td").size();j++)
                        {
                            TextView tv = new TextView(ScoreParsed.this);
                            tv.setText(tables.get(k).select("tr").get(i).select("td").get(j).text());

                            TableRow.LayoutParams lp = new TableRow.LayoutParams(150, TableRow.LayoutParams.WRAP_CONTENT);
                            // As in the first table, index 0 is green and index 1 is dark yellow.
                            if(j == 0){
                                tv.setTextColor(getResources().getColor(R.color.green));
                            }
                            if(j == 1){
                                tv.setTextColor(getResources().getColor(R.color.darkyellow));
                            }

                            if(j > 1){
                                lp = new TableRow.LayoutParams(110, TableRow.LayoutParams.WRAP_CONTENT);
                                tv.setGravity(Gravity.CENTER);
                            }

                            // The same row-index against cell-count check decides whether a row's
                            // cells become 450 wide.
                            if(tables.get(k).select("tr").get(i).select("td").size() <= 3)
                            {
                                if(i == tables.get(k).select("tr").get(i).select("td").size()-1)
                                {
                                    lp = new TableRow.LayoutParams(450, TableRow.LayoutParams.WRAP_CONTENT);
                                }
                            }
                            tv.setLayoutParams(lp);
                            tv.setTypeface(null, Typeface.BOLD);
                            tableRow.addView(tv);
                        }
                        // Rows are appended to tableLayout3 after its header.
                        tableLayout3.addView(tableRow, new TableRow.LayoutParams(
                                TableRow.LayoutParams.WRAP_CONTENT,
                                TableRow.LayoutParams.WRAP_CONTENT));
                    }
                }
                //------------------------------------------------ TABLE 4 ------------------------------------------------//
                if(k == 3)
                {
                    // The fourth table repeats the second table's bowling layout and fills
                    // tableLayout4.
                    summary4 = "table 4 have " + cols.size() + " columns " + tables.get(k).select("tr").size() + " rows";
                    TableRow tableRow = new TableRow(ScoreParsed.this);

                    // Shared header params for this table's seven bowling labels.
                    TableRow.LayoutParams lp11 = new TableRow.LayoutParams(150, 100);

                    TextView t4_1 = new TextView(ScoreParsed.this);
                    TextView t4_2 = new TextView(ScoreParsed.this);
                    TextView t4_3 = new TextView(ScoreParsed.this);
                    TextView t4_4 = new TextView(ScoreParsed.this);
                    TextView t4_5 = new TextView(ScoreParsed.this);
                    TextView t4_6 = new TextView(ScoreParsed.this);
                    TextView t4_7 = new TextView(ScoreParsed.this);
                    //----------------------------------------------------------- Column heading
                    t4_1.setLayoutParams(lp11);
                    t4_1.setTypeface(null, Typeface.BOLD);
                    // The labels match the second table's, in the same order.
                    t4_1.setText("Bowler");
                    t4_1.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t4_2.setLayoutParams(lp11);
                    t4_2.setTypeface(null, Typeface.BOLD);
                    t4_2.setText("Overs");
                    t4_2.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t4_3.setLayoutParams(lp11);
                    t4_3.setTypeface(null, Typeface.BOLD);
                    t4_3.setText("M");
                    t4_3.setGravity(Gravity.CENTER);
                    t4_3.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t4_4.setLayoutParams(lp11);
                    t4_4.setTypeface(null, Typeface.BOLD);
                    t4_4.setText("Runs");
                    t4_4.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t4_5.setLayoutParams(lp11);
                    t4_5.setTypeface(null, Typeface.BOLD);
                    t4_5.setText("W");
                    t4_5.setGravity(Gravity.CENTER);
                    t4_5.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t4_6.setLayoutParams(lp11);
                    t4_6.setTypeface(null, Typeface.BOLD);
                    t4_6.setText("Ext");
                    t4_6.setGravity(Gravity.CENTER);
                    t4_6.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    t4_7.setLayoutParams(lp11);
                    t4_7.setTypeface(null, Typeface.BOLD);
                    t4_7.setText("Eco");
                    t4_7.setGravity(Gravity.CENTER);
                    t4_7.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));

                    tableRow.addView(t4_1);
                    tableRow.addView(t4_2);
                    tableRow.addView(t4_3);
                    tableRow.addView(t4_4);
                    tableRow.addView(t4_5);
                    tableRow.addView(t4_6);
                    tableRow.addView(t4_7);

                    tableLayout4.addView(tableRow, new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT));

                    for(int i=0; i<tables.get(k).select("tr").size(); i++)
                    {

                        tableRow = new TableRow(ScoreParsed.this);

                        for(int j =0; j<tables.get(k).select("tr").get(i).select("td").size();j++)
                        {
                            TextView tv = new TextView(ScoreParsed.this);
                            tv.setText(tables.get(k).select("tr").get(i).select("td").get(j).text());

                            TableRow.LayoutParams lp = new TableRow.LayoutParams(150, TableRow.LayoutParams.WRAP_CONTENT);
                            // The name cell is green.
                            if(j == 0){
                                tv.setTextColor(getResources().getColor(R.color.green));
                            }
                            // As in the second table, index 4, under the W header, is dark yellow.
                            if(j == 4){
                                tv.setTextColor(getResources().getColor(R.color.darkyellow));
                            }

                            // Cells from index 2 on are 110 wide and centred.
                            if(j > 1){
                                lp = new TableRow.LayoutParams(110, TableRow.LayoutParams.WRAP_CONTENT);
                                tv.setGravity(Gravity.CENTER);
                            }

                            // Rows of three or fewer cells whose index equals their cell count
                            // minus one are widened to 450.
                            if(tables.get(k).select("tr").get(i).select("td").size() <= 3)
                            {
                                if(i == tables.get(k).select("tr").get(i).select("td").size()-1)
                                {
                                    lp = new TableRow.LayoutParams(450, TableRow.LayoutParams.WRAP_CONTENT);
                                }
                            }
                            tv.setLayoutParams(lp);
                            tv.setTypeface(null, Typeface.BOLD);
                            tableRow.addView(tv);
                        }
                        // Rows are appended to tableLayout4 after its header.
                        tableLayout4.addView(tableRow, new TableRow.LayoutParams(
                                TableRow.LayoutParams.WRAP_CONTENT,
                                TableRow.LayoutParams.WRAP_CONTENT));
                    }
                }
                //---------------------------------------------------------------------------------------------------------//
            }
            // Shows the second to fourth summaries. A page with only two tables leaves the third
            // and fourth detail views as empty strings.
            detailsView2.setText(summary2);
            detailsView3.setText(summary3);
            detailsView4.setText(summary4);
        }

        /**
         * Runs on the worker thread. execute was given the String[] itself, so the Object[] that
         * arrives here can be cast back to String[].
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchPage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResults((Document)o);
        }
    }
}
