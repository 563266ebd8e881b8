package com.lorbeno.yfdmall;

import android.app.Dialog;
import android.widget.TextView;

import com.lorbeno.yfdmall.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not a CI test): starts the servers in stubs/, runs the app from its launcher activity
 * past the splash and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void start() throws Exception {
        System.out.println("[start] mall server " + AppHost.mall().baseUrl() + ", chat server " + AppHost.chat().getBaseUrl());
        MainActivity main = AppHost.launch();
        AppHost.waitFor("the home tab's data", () -> ((TextView) main.findViewById(R.id.tvNew1)).getText().length() > 0);
        System.out.println("[start] " + main.getClass().getSimpleName() + " shows:");
        for (String text : AppHost.shownTexts(main.getWindow().getDecorView())) System.out.println("  " + text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) System.out.println("[start] over it, the pop-up " + dialog.getClass().getSimpleName());
    }
}
