package com.zallaza.cricket.config;

/**
 * Fixed values compared against data from the server.
 */
public class Constants {

    // the app's versionCode (AndroidManifest.xml): a higher aline/versionApp offers the update
    public static final int VERSION_CODE = 1;
}
