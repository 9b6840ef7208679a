/*
 * Shows either the age-appropriateness tip or the privacy policy in a scrollable text view, chosen
 * by the int "type" extra that start puts into the intent; tapping the close image finishes the
 * activity.
 */
package com.dalvilix.wd.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ResourceUtils;

public class PrivacyActivity extends Activity {
    private static final String TAG = "PrivacyActivity";

    /**
     * Type 1 selects the age tip; any other value selects the privacy policy.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = ResourceUtils.getLayoutId(getApplicationContext(), "pld_huawei_activity_privacy");
        // A zero layout id is logged and leaves the activity open with no content view, and the
        // views below are never looked up.
        if(layoutId == 0){
            LogUtils.e(TAG, "请导入隐私政策界面布局文件");
            return;
        }
        setContentView(layoutId);
        TextView titleText = findViewById(ResourceUtils.getViewId(PrivacyActivity.this, "privacy_title_text"));
        TextView contentText = findViewById(ResourceUtils.getViewId(PrivacyActivity.this, "privacy_content_text"));
        ImageView closeImage = findViewById(ResourceUtils.getViewId(PrivacyActivity.this, "privacy_close_image"));
        // Lets the TextView scroll long text by itself, without a ScrollView.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A missing extra defaults to 0 and so falls into the privacy-policy branch.
        int type = getIntent().getIntExtra("type", 0);
        int contentId;
        if(type == 1){
            titleText.setText("适龄提示");
            contentId = ResourceUtils.getStringId(PrivacyActivity.this,"age_tip");
        }else{
            titleText.setText("隐私政策");
            contentId = ResourceUtils.getStringId(PrivacyActivity.this,"protocol_content");
        }
        // setText(int) resolves the string resource id found by name above.
        contentText.setText(contentId);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
