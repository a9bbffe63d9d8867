package com.bellera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as Android's launcher would: LoginActivity, the account and password given as
 * -Daccount and -Dpassword, login pressed (试玩 with -Dtry=true); runs the main looper until the hall (or an alert)
 * shows, and prints what the screen shows. Not a test: `mvn -B test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(System.getProperty("account", "player"));
        ((EditText) login.findViewById(R.id.login_password)).setText(System.getProperty("password", "secret"));
        // Boolean.getBoolean is true only when the property "try" is the text "true".
        login.findViewById(Boolean.getBoolean("try") ? R.id.login_try : R.id.login_button).performClick();
        // The hall is started by hand with the intent that the login screen sent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        PhoneMajiongActivity hall = Robolectric.buildActivity(PhoneMajiongActivity.class, intent).setup().get();
        // Stops once the hall's coin text exists, an alert shows, or 15 s pass.
        long end = System.currentTimeMillis() + 15000;
        while (hall.coinText == null && ShadowAlertDialog.getLatestAlertDialog() == null
                && System.currentTimeMillis() < end) {
            // Idles before sleeping, so replies posted to the main looper run on each pass.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (alert != null) {
            System.out.println("alert: " + shadowOf(alert).getMessage());
        }
        print(hall.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // Views without an id (below 1) have no resource name; getResourceEntryName would throw
        // for them.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Only visible text views are printed, but the children of every group are still walked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + id + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
