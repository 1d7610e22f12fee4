package com.cysaro.plugin.body.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the live plugin's screens. mIsRecharging is set while the user is away buying coins.
 */
public class BaseActivity extends AppCompatActivity {
    public boolean mIsRecharging;
}
