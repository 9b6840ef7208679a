/*
 * Finds the launcher activity declared in the manifest and takes it through its full lifecycle
 * under Robolectric. It then prints the class of the latest dialog and the visible text in it,
 * using a recursive walk of the dialog's view tree.
 */
package com.dalvilix.wd.huawei;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the app as Android's launcher does, under Robolectric, and prints the dialog
 * then on screen. Run with `mvn test -Dtest=Launcher`; a plain test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Gives the activity that the manifest marks as launcher; its class is then loaded by that
        // name and must be an Activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("Launching " + intent.getComponent().getClassName());
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup();
        // Robolectric records dialogs as they are shown, so this is the last one opened while
        // setup ran, or null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("On screen: " + (dialog == null ? "no dialog" : dialog.getClass().getSimpleName()));
        if (dialog != null) {
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Buttons are TextViews too, so their labels print as well; views hidden themselves or by
        // an ancestor fail isShown and are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
