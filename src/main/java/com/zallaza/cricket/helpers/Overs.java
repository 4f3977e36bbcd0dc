package com.zallaza.cricket.helpers;

import java.util.StringTokenizer;

// overs as the live line writes them: "16.2", or "16" when the over is complete
public class Overs {

    // the balls bowled in those overs, six to each complete over
    public static int toBalls(String overs) {
        // "16.2" gives 16 × 6 + 2 = 98 balls and "16" gives 96. An empty string throws
        // NoSuchElementException.
        StringTokenizer tokens = new StringTokenizer(overs, ".");
        int balls = Integer.parseInt(tokens.nextToken()) * 6;
        if (tokens.hasMoreElements()) {
            balls += Integer.parseInt(tokens.nextToken());
        }
        return balls;
    }
}
