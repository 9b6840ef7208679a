/*
 * Builds the consent dialog from a layout and views found by name and wires its four views. The
 * two links open PrivacyActivity with a page index. The agree and disagree buttons pass the dialog
 * to listeners, which the caller sets through the chained setters before showing it.
 */
package com.dalvilix.wd.huawei;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.dalvilix.utils.ResourceUtils;

/**
 * Asks for consent to the privacy policy. Its links open PrivacyActivity; 同意 and 不同意 call the
 * listeners. It cannot be cancelled, so one of the two buttons must be pressed.
 */
public class PrivacyDialog extends Dialog {
    /**
     * Used to resolve view ids and as the activity that PrivacyActivity is started from.
     */
    private final Activity activity;
    private OnAgreeListener onAgreeListener;
    private OnDisagreeListener onDisagreeListener;

    public interface OnAgreeListener {
        void onAgree(Dialog dialog);
    }

    public interface OnDisagreeListener {
        void onDisagree(Dialog dialog);
    }

    public PrivacyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // This must run before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(activity, "pld_huawei_dialog_privacy"));
        // Neither the back key nor a touch outside can close it.
        setCancelable(false);
        findView("privacy_policy_link").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 is the privacy policy and page 1 the age tip, as the tests check by
                // title.
                PrivacyActivity.start(PrivacyDialog.this.activity, 0);
            }
        });
        findView("privacy_age_link").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.start(PrivacyDialog.this.activity, 1);
            }
        });
        findView("privacy_agree_button").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both listeners must be set before a click. The dialog does not dismiss itself,
                // so the listener receives it in order to do so.
                onAgreeListener.onAgree(PrivacyDialog.this);
            }
        });
        findView("privacy_disagree_button").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDisagreeListener.onDisagree(PrivacyDialog.this);
            }
        });
    }

    private View findView(String name) {
        return findViewById(ResourceUtils.getViewId(activity, name));
    }

    public PrivacyDialog setOnAgreeListener(OnAgreeListener listener) {
        onAgreeListener = listener;
        return this;
    }

    public PrivacyDialog setOnDisagreeListener(OnDisagreeListener listener) {
        onDisagreeListener = listener;
        return this;
    }
}
