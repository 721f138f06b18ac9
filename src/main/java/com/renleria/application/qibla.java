/*
 * Opens CompassActivity at once and finishes itself, so this activity never shows a screen and is
 * not kept in the back stack.
 */
package com.renleria.application;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class qibla extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = new Intent(qibla.this, CompassActivity.class);
        startActivity(intent);
        finish();

    }



}
