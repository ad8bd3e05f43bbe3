/*
 * Common superclass for the app's activities; it adds nothing to AppCompatActivity.
 */
package com.bramevik.supervpnfree.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
