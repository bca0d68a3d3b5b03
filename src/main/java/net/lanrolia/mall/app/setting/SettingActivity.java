/*
 * Settings screen that shows the cache size and app version and offers clearing the cache and
 * logging out. onCreate fills both labels, and it reads mTvCache and mTvVersion right after
 * super.onCreate, so the @Bind fields must be bound by then. Clicks arrive in onViewClicked, which
 * only opens a confirmation dialog. Only the dialog's positive button deletes files or clears the
 * token.
 */
package net.lanrolia.mall.app.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.dialog.AlertDialogFragment;

import java.io.File;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.AccountManager;
import net.lanrolia.mall.account.ui.LoginActivity;
import net.lanrolia.mall.entity.FileUtils;

public class SettingActivity extends BaseActivity {

    /**
     * Filled in onCreate from the package manager; it stays null if the lookup throws, and the
     * label then shows null after the prefix.
     */
    String versionName;
    @Bind(R.id.tv_cache)
    TextView mTvCache;
    @Bind(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.setting));
        getCustomToolbar().addLeftImageButton(R.mipmap.icon_back1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The size string comes from FileUtils.size; showCacheDialog later compares it with "0B",
        // so the two must agree on how an empty directory reads.
        File cacheDir = getCacheDir();
        String cacheSize = FileUtils.size(cacheDir);
        mTvCache.setText(cacheSize);

        try {
            // Flag 0 asks for no extra package details, only the basic PackageInfo that carries
            // versionName.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The Chinese prefix labels the value as the version number.
        mTvVersion.setText("版本号:" + versionName);
    }

    /**
     * 启动设置页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_ attributes on the layout's top view are not applied,
        // because no parent exists to build its LayoutParams.
        return inflater.inflate(R.layout.activity_setting, null);
    }


    /**
     * One handler serves both ids; the switch on view.getId() chooses the action, and any other id
     * does nothing.
     */
    @OnClick({R.id.ll_clearCache, R.id.btn_out_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clearCache:
                // The size is measured again at click time rather than read from the label, so the
                // dialog reflects what is on disk now.
                File cacheDir = getCacheDir();
                String cacheSize = FileUtils.size(cacheDir);
                showCacheDialog(cacheDir, cacheSize);
                break;

            case R.id.btn_out_login:
                showLogoutDialog();
                break;

        }
    }

    private void showCacheDialog(final File cacheDir, final String cacheSize) {
        // The no-cache dialog appears only when the size string is exactly "0B"; any other text
        // leads to the clear dialog.
        if ("0B".equals(cacheSize)) {
            final AlertDialogFragment nullCacheDialogFrag = new AlertDialogFragment();
            nullCacheDialogFrag.setMessage("无缓存")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nullCacheDialogFrag.dismiss();
                        }
                    }).show(getSupportFragmentManager());
        } else {
            final AlertDialogFragment cleanDialogFrag = new AlertDialogFragment();
            cleanDialogFrag.setMessage("确认清除" + cacheSize + "缓存?")
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cleanDialogFrag.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After deleting, the label is set to "0B" directly rather than
                            // measured again.
                            FileUtils.delFilesFromPath(cacheDir);
                            cleanDialogFrag.dismiss();
                            mTvCache.setText("0B");
                            // The toast reports the size captured when the dialog opened, not a
                            // measurement taken after deletion.
                            Toast.makeText(SettingActivity.this, "已清除" + cacheSize + "缓存!", Toast.LENGTH_SHORT).show();
                        }
                    }).show(getSupportFragmentManager());
        }
    }

    private void showLogoutDialog() {

        final AlertDialogFragment dialogOutFragment = new AlertDialogFragment();
        dialogOutFragment.setMessage("是否确定退出？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogOutFragment.dismiss();
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the stored credentials first, so requests made after this carry
                        // no Authorization header.
                        AccountManager.getTokenInfo().clear();
                        dialogOutFragment.dismiss();
                        // finish() only schedules the close, so this activity is still a valid
                        // context for starting LoginActivity on the next line.
                        finish();
                        LoginActivity.start(SettingActivity.this);
                    }
                }).show(getSupportFragmentManager());
    }
}
