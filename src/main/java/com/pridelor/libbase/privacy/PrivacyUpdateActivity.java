/*
 * Shows a privacy policy update notice for an entity passed in as a Serializable extra, records
 * that version locally, and links to the full policy page. start puts the entity under the extra
 * key that onCreate reads back. onCreate closes the screen at once if the entity is missing;
 * otherwise it raises the stored version and fills the views from the entity. The close and
 * confirm buttons both just finish the screen.
 */
package com.pridelor.libbase.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.browser.BrowserActivity;

public class PrivacyUpdateActivity extends BaseActivity {


    /**
     * The extra key must match the one read in onCreate, or the screen closes as soon as it opens.
     */
    public static void start(Context context, PrivacyUpdateEntity entity) {
        Intent intent = new Intent(context, PrivacyUpdateActivity.class);
        intent.putExtra("privacyUpdateEntity", entity);
        context.startActivity(intent);
    }

    private PrivacyUpdateEntity updateEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_private_update);

        Intent intent = getIntent();
        if (intent != null) {
            updateEntity = (PrivacyUpdateEntity) intent.getSerializableExtra("privacyUpdateEntity");
        }

        // 没有传入更新信息时直接关闭
        if (updateEntity == null) {
            finish();
            return;
        }

        // 本地版本低于该版本时，保存新的版本号
        if (updateEntity.getPrivacyVersion() > PrivacyUpdateController.getInstance().getLocalVersion()) {
            PrivacyUpdateController.getInstance().saveLocalVersion(updateEntity.getPrivacyVersion());
        }

        initViews();
    }

    private TextView dateView;
    private TextView versionView;
    private TextView contentView;
    private TextView privacyView;
    private TextView sureView;

    private void initViews() {
        dateView = findViewById(R.id.tv_date);
        versionView = findViewById(R.id.tv_version);
        contentView = findViewById(R.id.tv_content);
        privacyView = findViewById(R.id.tv_privacy);
        sureView = findViewById(R.id.tv_sure);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        // 填充
        dateView.setText(getResources().getString(R.string.privacy_update_date, updateEntity.getUpdatedTime()));
        versionView.setText(getResources().getString(R.string.privacy_update_version, String.valueOf(updateEntity.getPrivacyVersion())));
        contentView.setText(updateEntity.getUpdateDesc());
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance()); // 使内容可滚动
        privacyView.setOnClickListener(this::onPrivacyClick);
        sureView.setOnClickListener(this::onSureClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onPrivacyClick(View view) {
        BrowserActivity.start(this, BrowserActivity.PRIVACY_URL);
    }

    /**
     * Confirming does the same as closing, because onCreate has already saved the version.
     */
    private void onSureClick(View view) {
        finish();
    }
}
