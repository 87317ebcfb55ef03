package com.ixrilix.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.pellafen.controller.PellafenCore;

/**
 * A host app's ad screen: shows the ads of the appid and ad type of its intent in its layout.
 */
public class AdHostActivity extends Activity {

    RelativeLayout layout;
    PellafenCore core;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new RelativeLayout(this);
        setContentView(layout);
        core = new PellafenCore(this, layout, getIntent().getStringExtra("appid"), getIntent().getIntExtra("adType", 2),
                getIntent().getIntExtra("adSize", 0), getIntent().getBooleanExtra("otherSizes", false));
    }
}
