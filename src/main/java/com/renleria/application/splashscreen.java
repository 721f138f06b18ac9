/*
 * Shows an animated splash screen, then opens the drawer screen either after SPLASH_TIME_OUT
 * milliseconds or at once when the hide button or back is pressed. The timed runnable and the
 * button share one Handler, and the button clears the pending callbacks so the drawer is not
 * started twice. The views, animations and timer are set up only on API 21 and above.
 */
package com.renleria.application;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renleria.application.drawer.drawer;

public class splashscreen extends AppCompatActivity {
    Button button;
    ImageView imageView;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            // textView is reused for four views, and each view gets its own loaded Animation
            // instance, including the two bottom slides.
            textView = (TextView) findViewById(R.id.textname);
            Animation slideinleft = AnimationUtils.loadAnimation(this, R.anim.slide_from_left);
            textView.startAnimation(slideinleft);
            textView = (TextView) findViewById(R.id.renleria);
            Animation slideinbottom = AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom);
            textView.startAnimation(slideinbottom);
            textView = (TextView) findViewById(R.id.renleria1);
            Animation slideinbottom1 = AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom);
            textView.startAnimation(slideinbottom1);
            textView = (TextView) findViewById(R.id.texttag);
            Animation slideinright = AnimationUtils.loadAnimation(this, R.anim.slide_from_right);
            textView.startAnimation(slideinright);
            imageView = (ImageView) findViewById(R.id.imageView2);
            Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
            imageView.startAnimation(zoomin);
            imageView = (ImageView) findViewById(R.id.touch);
            Animation fadeinout = AnimationUtils.loadAnimation(this, R.anim.fadeinout);
            imageView.startAnimation(fadeinout);
            // Posts the transition after 3500 ms (3.5 s); the button listener below captures this
            // handler so a click can cancel the delayed transition.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Calls the parent class's onBackPressed directly, bypassing this class's
                    // override, which would click the button again.
                    splashscreen.super.onBackPressed();
                    Intent intent = new Intent(splashscreen.this, drawer.class);
                    startActivity(intent);
                    finish();
                }
            }, SPLASH_TIME_OUT);

            button = (Button) findViewById(R.id.hide);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splashscreen.super.onBackPressed();
                    Intent intent = new Intent(splashscreen.this, drawer.class);
                    startActivity(intent);
                    finish();
                    // Removes the delayed transition so it cannot start a second drawer after the
                    // skip.
                    handler.removeCallbacksAndMessages(null);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts as the skip button, running the same transition and cancelling the timer.
        button.performClick();
    }



    //This is the time interval for next activity
    private static int SPLASH_TIME_OUT = 3500;
}
