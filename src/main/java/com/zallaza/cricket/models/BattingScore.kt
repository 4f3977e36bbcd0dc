/*
 * Holds one batsman's scorecard row as strings; the two getters return name and playerStatus under
 * other names.
 */
package com.zallaza.cricket.models

/**
 * A batsman's row of a scorecard.
 */
class BattingScore(val name: String, val runs: String, val balls: String, val fours: String, val sixes: String,
                   val strikeRate: String, val playerStatus: String, val playerKey: String) {

    fun getBatsmanName() = name

    fun getOutStatus() = playerStatus
}
