/*
 * Gates entry to the game behind privacy consent and HMS game sign-in. onCreate reads the
 * Tourist_Mode meta-data and the stored agree_protocol flag; without consent the privacy dialog
 * runs first, then initHwGame initialises JosApps. On success, tourist mode opens the splash
 * directly, while otherwise silentSignIn, falling back to the interactive sign-in intent, leads to
 * loadPlayer, whose success opens SplashAdActivity and finishes this activity. The boolean fields
 * carry flow state between asynchronous callbacks and onRestart, and the four AlertDialog helpers
 * check dialogShowing so their dialogs never stack.
 */
package com.dalvilix.wd.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ResourceUtils;
import com.dalvilix.utils.SharedPrefsUtils;

public class LoginActivity extends Activity {
    private static final String TAG = "LoginActivity";
    /**
     * Ties the startActivityForResult call in startSignIn to the matching branch in
     * onActivityResult; any other request code is only logged.
     */
    private static final int REQUEST_SIGN_IN = 3000;
    /**
     * Set once in onCreate through Boolean.parseBoolean, so a null or any string other than "true"
     * (ignoring case) gives false.
     */
    private boolean touristMode = false; // 游客模式
    private boolean josAppsReady = false; // JosApps初始化成功
    /**
     * Set true by either sign-in success path and cleared on sign-in failures; onRestart reads it
     * to decide whether to reopen sign-in.
     */
    private boolean signedIn = false;
    private boolean playerLoaded = false;
    /**
     * Set just before one of the four AlertDialogs is shown and cleared only in its button
     * handlers, since those dialogs are not cancelable; while true, further dialog requests are
     * dropped and onRestart does nothing.
     */
    private boolean dialogShowing = false;
    /**
     * Set once the sign-in screen is launched and cleared only when that screen returns a failure,
     * so a successful return leaves it true.
     */
    private boolean signInLaunched = false;

    /**
     * Finishes right after starting SplashAdActivity, so the back key does not return to the login
     * screen.
     */
    private void openMainActivity() {
        SplashAdActivity.start(LoginActivity.this, false);
        finish();
    }

    /**
     * Starts JosApps with the game auth params and an anti-addiction callback; the success and
     * failure listeners below drive every later step of the login flow.
     */
    private void initHwGame() {
        LogUtils.e(TAG, "initHwGame");
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        final JosAppsClient josAppsClient = JosApps.getJosAppsClient(LoginActivity.this);
        ResourceLoaderUtil.setmContext(this);
        josAppsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                LogUtils.e(TAG, "JosAppsClient AntiAddictionCallback onExit");
                // Closes every activity in this task before the process is ended.
                finishAffinity();
                AppUtils.exitGameProcess(LoginActivity.this);
            }
        })).addOnSuccessListener(new OnSuccessListener<Void>() {
            /**
             * success to init JosAppsClient instance
             *
             * @param v void object
             */
            @Override
            public void onSuccess(Void v) {
                LogUtils.e(TAG, "JosAppsClient onSuccess ");
                josAppsReady = true;
                // Tourist mode skips sign-in and the player load and goes straight to the game.
                if (!touristMode) {
                    silentSignIn();
                } else {
                    openMainActivity();
                }
                // Runs after either branch, so the floating buoy is shown in tourist mode too.
                Games.getBuoyClient(LoginActivity.this).showFloatWindow();
            }
        }).addOnFailureListener(new OnFailureListener() {
            /**
             * fail to init JosAppsClient instance
             *
             * handles the status code of an ApiException
             *
             * @param e Exception object
             */
            @Override
            public void onFailure(Exception e) {
                LogUtils.e(TAG, "JosAppsClient failed, " + e.getMessage());
                josAppsReady = false;
                // Only ApiException failures lead to a retry or a dialog; any other exception is
                // just logged.
                if (e instanceof ApiException) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    LogUtils.e(TAG, "JosAppsClient failed, ApiException code=" + statusCode);
                    // Status 907135003 re-runs initHwGame with the same parameters, and each
                    // repeat of that status triggers another attempt.
                    if (statusCode == 907135003) {
                        LogUtils.e(TAG, "statusCode==907135003");
                        initHwGame();
                    } else if (statusCode == -10) {
                        LogUtils.e(TAG, "statusCode==-10");
                        showInstallHmsDialog();
                    } else {
                        LogUtils.e(TAG, "其他错误，退出游戏");
                        showErrorDialog("华为游戏初始化错误，请退出游戏。");// 处理JosApps错误
                    }
                }
            }
        });
    }

    /**
     * Agreeing stores agree_protocol=true in the huawei_wd_sdk preferences, so later onCreate
     * calls skip this dialog, and then starts initHwGame; disagreeing exits the process without
     * saving anything.
     */
    private void showPrivacyDialog() {
        final PrivacyDialog privacyDialog = new PrivacyDialog(LoginActivity.this);

        privacyDialog.setOnAgreeListener(new PrivacyDialog.OnAgreeListener() {
            @Override
            public void onAgree(Dialog dialog) {
                LogUtils.e(TAG, "同意隐私协议");
                SharedPrefsUtils.put(getApplicationContext(), "huawei_wd_sdk","agree_protocol", true);
                privacyDialog.dismiss();
                initHwGame(); // 初始化游戏
            }
        }).setOnDisagreeListener(new PrivacyDialog.OnDisagreeListener() {
            @Override
            public void onDisagree(Dialog dialog) {
                LogUtils.e(TAG, "不同意隐私协议，退出游戏");
                AppUtils.exitGameProcess(LoginActivity.this.getApplicationContext());
            }
        });

        privacyDialog.show();
    }

    // 跳转到账号界面进行游戏登录
    private void startSignIn() {
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        AccountAuthService service = AccountAuthManager.getService(LoginActivity.this,
                new AccountAuthParamsHelper(authParams).createParams());
        Intent intent = service.getSignInIntent();
        intent.putExtra("intent.extra.isfullscreen", true);
        startActivityForResult(intent, REQUEST_SIGN_IN);
        // Still true when onRestart runs on the return from the sign-in screen, because Android
        // delivers onActivityResult later, just before onResume; this stops onRestart from
        // launching a second sign-in.
        signInLaunched = true;
    }

    // 弹窗提示实名认证，点击实名认证后重新登录
    public void showRealNameDialog() {
        if (dialogShowing) {
            LogUtils.e(TAG, "有弹窗未关闭，不展示更多弹窗");
            return;
        }

        dialogShowing = true;
        // The message text is looked up by the resource name tip_verified rather than through a
        // generated R id.
        String verified = getString(ResourceUtils.getStringId(getApplicationContext(), "tip_verified"));

        new AlertDialog.Builder(LoginActivity.this).setTitle("实名认证提示").
                setMessage(verified).
                setPositiveButton("实名认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dialogShowing = false;
                        LoginActivity.this.silentSignIn();
                    }
                }).
                setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dialogShowing = false;
                        finishAffinity();
                        finish();
                        AppUtils.exitGameProcess(LoginActivity.this);
                    }
                }).setCancelable(false).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "onActivityResult requestCode=" + requestCode);
        if (REQUEST_SIGN_IN == requestCode) {
            LogUtils.e(TAG, "onActivitResult of sigInInIntent, request code: "
                    + REQUEST_SIGN_IN);

            Task<AuthAccount> authAccountTask = AccountAuthManager
                    .parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                // Success goes on to loadPlayer; signInLaunched stays true, so onRestart will not
                // reopen sign-in.
                signedIn = true;
                // The sign-in is successful, and the user's ID information is obtained.
                AuthAccount authAccount = authAccountTask.getResult();
                LogUtils.e(TAG, "显示登录成功---authHuaweiId:" + authAccount.getDisplayName());
                LogUtils.e(TAG, "显示登录成功---openid:" + authAccount.getOpenId());
                LogUtils.e(TAG, "显示登录成功---unionid:" + authAccount.getUnionId());
                loadPlayer();
            } else {
                // Clearing both flags lets a later onRestart start sign-in again, but only once
                // the login dialog shown below has been closed by its button.
                signInLaunched = false;
                signedIn = false;
                // The sign-in failed.
                LogUtils.e(TAG, "显示登录失败，原因 : " + ((ApiException) authAccountTask.getException()).getStatusCode());
                // 弹窗提示必须登录，点击登录跳转到登录界面，点击退出结束游戏
                showLoginDialog();
            }
        } else {
            LogUtils.e(TAG, "unknown requestCode in onActivityResult");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getApplicationContext(), "pld_huawei_activity_login"));
        touristMode = Boolean.parseBoolean(AppUtils.getApplicationMetaData(this, "Tourist_Mode"));
        LogUtils.e(TAG, "touristMode=" + touristMode);
        // The stored value comes back as Object and is unboxed; the false default means a first
        // run always shows the privacy dialog.
        boolean protocol = (boolean) SharedPrefsUtils.get(getApplicationContext(), "huawei_wd_sdk", "agree_protocol", false); // 是否同意隐私协议
        if(!protocol){
            LogUtils.e(TAG, "需要展示隐私协议");
            showPrivacyDialog();
        }else{
            LogUtils.e(TAG, "不需要展示隐私协议");
            initHwGame(); // 初始化游戏
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user returns to this stopped activity, for example from another app.
        // Interactive sign-in opens only if no dialog is up, no sign-in screen is pending and no
        // sign-in has succeeded.
        if (!signInLaunched && !signedIn && !dialogShowing) { // 没有弹窗，没有登录成功，没有跳到account登录，则跳转到登录界面
            startSignIn();
        }
    }

    /**
     * Offers only an exit button, so this dialog always ends the game.
     */
    public void showErrorDialog(String msg) {
        if (dialogShowing) {
            LogUtils.e(TAG, "有弹窗未关闭，不展示更多弹窗");
            return;
        }
        dialogShowing = true;
        new AlertDialog.Builder(LoginActivity.this).setTitle("提示").
                setMessage(msg).
                setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dialogShowing = false;
                        finishAffinity();
                        finish();
                        AppUtils.exitGameProcess(LoginActivity.this);
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * Tries sign-in without UI. Success marks the user signed in and loads the player; an
     * ApiException failure shows the login dialog, whose login button opens the interactive screen
     * through startSignIn.
     */
    public void silentSignIn() {
        LogUtils.e(TAG, "loginHuawei");
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        AccountAuthService authService = AccountAuthManager.getService(LoginActivity.this,
                new AccountAuthParamsHelper(authParams).createParams());
        Task<AuthAccount> task = authService.silentSignIn(); // 静默登录
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                // Obtain the HUAWEI ID information.
                LogUtils.e(TAG, "静默登录成功---authHuaweiId:" + authAccount.getDisplayName());
                LogUtils.e(TAG, "静默登录成功---openid:" + authAccount.getOpenId());
                LogUtils.e(TAG, "静默登录成功---unionid:" + authAccount.getUnionId());
                signedIn = true;
                loadPlayer();
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The flag is cleared for every failure, but a non-ApiException failure shows
                // nothing.
                signedIn = false;
                if (e instanceof ApiException) {
                    String message = e.getLocalizedMessage();
                    LogUtils.e(TAG, "静默登录失败---apiException:" + message + ",开始显示登录");
                    // 弹窗提示必须登录，点击登录跳转到登录界面，点击退出结束游戏
                    showLoginDialog();
                    LogUtils.e(TAG, "显示登录运行完毕");
                }
            }
        });
    }

    // 弹窗提示安装hms
    public void showInstallHmsDialog() {
        if (dialogShowing) {
            LogUtils.e(TAG, "有弹窗未关闭，不展示更多弹窗");
            return;
        }

        dialogShowing = true;
        new AlertDialog.Builder(LoginActivity.this).setTitle("提示").
                setMessage("安装完成华为移动服务（HMS Core）后才可进入游戏").
                setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dialogShowing = false;
                        LoginActivity.this.initHwGame();
                    }
                }).
                setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dialogShowing = false;
                        finishAffinity();
                        finish();
                        AppUtils.exitGameProcess(LoginActivity.this);
                    }
                }).setCancelable(false).create().show();
    }

    // 弹窗提示必须登录
    public void showLoginDialog() {
        if (dialogShowing) {
            LogUtils.e(TAG, "有弹窗未关闭，不展示更多弹窗");
            return;
        }
        dialogShowing = true;
        new AlertDialog.Builder(LoginActivity.this).setTitle("登录提示").
                setMessage("根据国家相关规定，必须登录才能继续游戏").
                setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dialogShowing = false;
                        LoginActivity.this.startSignIn();
                    }
                }).
                setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        dialogShowing = false;
                        finishAffinity();
                        finish();
                        AppUtils.exitGameProcess(LoginActivity.this);
                    }
                }).setCancelable(false).create().show();
    }

    // 获取玩家信息，成功后进入游戏
    public void loadPlayer() {
        Task<Player> task = Games.getPlayersClient(this).getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(final Player player) {
                String display = "display:" + player.getDisplayName() + "\n" +
                        "playerId:" + player.getPlayerId() + "\n" +
                        "playerLevel:" + player.getLevel() + "\n" +
                        "timestamp:" + player.getSignTs() + "\n" +
                        "playerSign:" + player.getPlayerSign();
                LogUtils.e(TAG, "getCurrentPlayer---onSuccess: " + display);
                playerLoaded = true;
                openMainActivity();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The dialog is requested before the status code is logged; if another dialog is
                // already open, this request is silently dropped.
                showRealNameDialog(); // 弹窗提示实名认证
                playerLoaded = false;
                if (e instanceof ApiException) {
                    int rtnCode = ((ApiException) e).getStatusCode();
                    LogUtils.e(TAG, "getCurrentPlayer---rtnCode:" + rtnCode);
                }
            }
        });
    }

}
