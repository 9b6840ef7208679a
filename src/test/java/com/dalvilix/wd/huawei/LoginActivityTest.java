/*
 * Runs LoginActivity under Robolectric from consent through HMS init, sign-in and player load to
 * the splash, and tests the splash on its own. Outcomes are steered through static hooks on the
 * HMS classes, such as failNextInit, failLoad and fireAntiAddictionExit. Results are read back
 * through shadows: recorded started intents, the latest dialog, log lines and killed processes.
 */
package com.dalvilix.wd.huawei;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Process;
import android.widget.TextView;

import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.account.AccountAuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** The login flow and its screens, run from LoginActivity with the HMS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * This is only compared as a name, because started activities are recorded as intents and
     * never run.
     */
    private static final String GAME = "com.example.game.MainActivity";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts signed out with player loads succeeding, whatever an earlier test left
        // in these static fields.
        AccountAuthManager.signOut();
        PlayersClient.failLoad(null);
    }

    private void agreed() {
        // Stores consent before launch so LoginActivity skips the privacy dialog. commit writes
        // synchronously, so the value is in place before the activity reads it.
        context.getSharedPreferences("huawei_wd_sdk", Context.MODE_PRIVATE).edit().putBoolean("agree_protocol", true).commit();
    }

    private static Intent account() {
        // These are the extras parseAuthResultFromIntent reads; without openId it fails with 2001.
        return new Intent().putExtra("displayName", "玩家").putExtra("openId", "o1").putExtra("unionId", "u1");
    }

    /** Meta-data as aapt stores it, so "true" is a Boolean. */
    private Bundle metaData() {
        // Edits the installed package record in place, so AppUtils.getApplicationMetaData sees the
        // values put here.
        ApplicationInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        return info.metaData;
    }

    private static LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static long inits() {
        // One init attempt is one initHwGame log line under the LoginActivity tag, so a retried
        // init counts 2.
        return ShadowLog.getLogsForTag("LoginActivity").stream().filter(l -> l.msg.equals("initHwGame")).count();
    }

    private static boolean floatWindowShown() {
        // BuoyClient logs only from showFloatWindow, so any line under its tag means the float
        // window was shown.
        return !ShadowLog.getLogsForTag("BuoyClient").isEmpty();
    }

    private static boolean killed() {
        // Robolectric records killProcess on the test's own pid instead of ending the JVM.
        return ShadowProcess.wasKilled(Process.myPid());
    }

    /** The alert on screen, checked by its title. */
    private static AlertDialog alert(String title) {
        // Takes the latest alert dialog built; the assertions fail if it is closed or has another
        // title.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // AlertDialog buttons deliver their click and dismiss through the main looper, so the
        // looper is idled before checking that the dialog closed.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    private static void assertStarted(Activity activity, String className) {
        // Takes the next recorded intent off the queue, so a later call sees the one after it.
        assertEquals(className, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void restart(ActivityController<LoginActivity> controller) {
        // Moves a resumed activity back through onRestart to resumed, the path taken when
        // returning from another screen.
        controller.pause().stop().restart().resume();
    }

    @Test
    public void firstLaunchAsksConsentAndLaterLaunchesInitAtOnce() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        // Consent comes before init: nothing inits while the dialog is up.
        assertEquals(0, inits());
        // The R ids here are the same resources that PrivacyDialog finds by name.
        dialog.findViewById(R.id.privacy_agree_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, inits());
        launch();
        // The stored consent makes the second launch init at once, with no privacy dialog.
        assertEquals(2, inits());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
    }

    @Test
    public void disagreeEndsTheProcess() {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_disagree_button).performClick();
        assertTrue(killed());
        assertEquals(0, inits());
    }

    @Test
    public void consentLinksOpenPolicyAndAgeTip() {
        LoginActivity login = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.privacy_policy_link).performClick();
        assertPrivacyShown(login, "隐私政策", R.string.protocol_content);
        dialog.findViewById(R.id.privacy_age_link).performClick();
        assertPrivacyShown(login, "适龄提示", R.string.age_tip);
    }

    private void assertPrivacyShown(Activity from, String title, int content) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Builds PrivacyActivity from the intent the link started, as the system would deliver it.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) privacy.findViewById(R.id.privacy_title_text)).getText().toString());
        assertEquals(context.getString(content),
                ((TextView) privacy.findViewById(R.id.privacy_content_text)).getText().toString());
        privacy.findViewById(R.id.privacy_close_image).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void signedInPlayerEntersTheGame() {
        agreed();
        // A remembered account makes silent sign-in succeed, so no login alert appears.
        AccountAuthManager.parseAuthResultFromIntent(account());
        LoginActivity login = launch();
        assertTrue(floatWindowShown());
        assertStarted(login, SplashAdActivity.class.getName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void initFailureMinus10AsksToInstallHmsThenInitsAgain() {
        agreed();
        // The code -10 fails the first init only, so the retry after the install alert succeeds.
        JosAppsClient.failNextInit(-10);
        launch();
        AlertDialog install = alert("提示");
        assertEquals("安装完成华为移动服务（HMS Core）后才可进入游戏", shadowOf(install).getMessage().toString());
        click(install, AlertDialog.BUTTON_POSITIVE);
        // The positive button retries init, so the count reaches 2; with no account, the login
        // alert follows.
        assertEquals(2, inits());
        alert("登录提示");
    }

    @Test
    public void initFailure907135003InitsAgainAtOnce() {
        agreed();
        JosAppsClient.failNextInit(907135003);
        launch();
        // The code 907135003 is retried without a dialog, so two inits are already counted right
        // after launch.
        assertEquals(2, inits());
        alert("登录提示");
    }

    @Test
    public void otherInitFailureShowsErrorWhoseExitEndsTheProcess() {
        agreed();
        JosAppsClient.failNextInit(907135001);
        launch();
        AlertDialog error = alert("提示");
        assertEquals("华为游戏初始化错误，请退出游戏。", shadowOf(error).getMessage().toString());
        // An init error stops the flow before the float window is shown.
        assertFalse(floatWindowShown());
        click(error, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(killed());
    }

    @Test
    public void failedSilentSignInGoesThroughTheAccountScreen() {
        agreed();
        LoginActivity login = launch();
        AlertDialog first = alert("登录提示");
        // The positive button opens the account screen for a result, and cancelling it brings back
        // a new login alert.
        click(first, AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(3000, signIn.requestCode);
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        AlertDialog again = alert("登录提示");
        assertNotSame(first, again);
        click(again, AlertDialog.BUTTON_POSITIVE);
        signIn = shadowOf(login).getNextStartedActivityForResult();
        // RESULT_OK with the account extras signs in, and the flow moves on to the splash.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, account());
        assertStarted(login, SplashAdActivity.class.getName());
    }

    @Test
    public void failedPlayerLoadAsksForRealNameThenSignsInAgain() {
        agreed();
        AccountAuthManager.parseAuthResultFromIntent(account());
        // The code 7022 makes the player load fail after a successful sign-in, which raises the
        // real-name alert.
        PlayersClient.failLoad(7022);
        LoginActivity login = launch();
        AlertDialog realName = alert("实名认证提示");
        assertEquals(context.getString(R.string.tip_verified), shadowOf(realName).getMessage().toString());
        // The failure is cleared before the click because the retry and its listeners run during
        // click, which idles the main looper.
        PlayersClient.failLoad(null);
        click(realName, AlertDialog.BUTTON_POSITIVE);
        assertStarted(login, SplashAdActivity.class.getName());
    }

    @Test
    public void restartOpensNoAccountScreenWhilePendingOrDialogShown() {
        agreed();
        ActivityController<LoginActivity> withDialog = Robolectric.buildActivity(LoginActivity.class).setup();
        AlertDialog login = alert("登录提示");
        // While the login alert is up, another error dialog is not shown over it, so the latest
        // alert stays the same one.
        withDialog.get().showErrorDialog("错误");
        assertSame(login, ShadowAlertDialog.getLatestAlertDialog());
        restart(withDialog);
        // A restart while the login alert is showing opens no account screen.
        assertNull(shadowOf(withDialog.get()).getNextStartedActivityForResult());

        click(login, AlertDialog.BUTTON_POSITIVE);
        // This consumes the pending sign-in request, so the next check sees only what the second
        // restart starts.
        assertEquals(3000, shadowOf(withDialog.get()).getNextStartedActivityForResult().requestCode);
        restart(withDialog);
        assertNull(shadowOf(withDialog.get()).getNextStartedActivityForResult());
    }

    @Test
    public void touristModeSkipsSignIn() {
        agreed();
        // putBoolean mirrors how aapt stores "true", and AppUtils turns it back into the text
        // "true".
        metaData().putBoolean("Tourist_Mode", true);
        LoginActivity login = launch();
        assertTrue(floatWindowShown());
        assertNull(ShadowDialog.getLatestDialog());
        assertStarted(login, SplashAdActivity.class.getName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void antiAddictionExitFinishesAndEndsTheProcess() {
        agreed();
        LoginActivity login = launch();
        // Calls the callback that the last init stored in JosAppsClient.
        JosAppsClient.fireAntiAddictionExit();
        assertTrue(login.isFinishing());
        assertTrue(killed());
    }

    @Test
    public void splashOpensTheGameAfterTwoSecondsAndCloses() {
        metaData().putString("Main_Activity", GAME);
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        // 1900 ms is short of the 2000 ms delay, so nothing runs yet; 100 ms more reaches it
        // exactly and the splash fires.
        ShadowLooper.idleMainLooper(1900, MILLISECONDS);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertStarted(splash, GAME);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOnReturnOrWithoutMainActivityOnlyCloses() {
        metaData().putString("Main_Activity", GAME);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // With isResume true, the recorded intent carries the extra into the splash built next.
        SplashAdActivity.start(game, true);
        SplashAdActivity back = Robolectric.buildActivity(SplashAdActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertNull(shadowOf(back).getNextStartedActivity());
        assertTrue(back.isFinishing());

        // Without Main_Activity, a cold start only logs an error and closes.
        metaData().remove("Main_Activity");
        SplashAdActivity cold = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertNull(shadowOf(cold).getNextStartedActivity());
        assertTrue(cold.isFinishing());
    }
}
