package com.zallaza.cricket.models

/**
 * A bowler's row of a scorecard.
 */
class BowlerScore(val bowlerName: String, val overs: String, val maiden: String, val runs: String, val wickets: String,
                  val economy: String, val playerKey: String) {

    /**
     * Returns maiden, the same value as the generated getMaiden().
     */
    fun getMaidens() = maiden
}
