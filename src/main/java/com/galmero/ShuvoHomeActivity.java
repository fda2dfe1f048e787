/*
 * Declares an activity that adds nothing to AppCompatActivity.
 */
package com.galmero;

import androidx.appcompat.app.AppCompatActivity;

public class ShuvoHomeActivity extends AppCompatActivity {
}
