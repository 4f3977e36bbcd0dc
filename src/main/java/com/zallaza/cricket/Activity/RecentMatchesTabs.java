package com.zallaza.cricket.Activity;

import android.support.v7.app.AppCompatActivity;

public class RecentMatchesTabs extends AppCompatActivity {
}
