package com.zallaza.cricket.Activity;

import com.zallaza.cricket.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Score, ScoreNew's older twin on its own host (cricket-scores.example): the same tabs and rows. */
public class ScoreTest extends AppTestBase {

    @Test
    public void makesATabPerInningsWithItsBattingBowlingAndFallOfWickets() throws Exception {
        // Score has to show exactly what ScoreNew shows for the same match, so one expected list
        // serves both.
        assertEquals(ScoreNewTest.PAK_ENG_7, ScoreNewTest.tabs(ScoreNewTest.open(Score.class)));
    }
}
