package com.installer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Finds, starts and installs the second hall app, which ships in this app's assets. */
public class AppInstaller {
	/** The second hall's installer, bundled in the assets. */
	static final String BUNDLED_APK = "laizihall.apk";
	private final Context context;

	public AppInstaller(Context context) {
		this.context = context;
	}

	public boolean isInstalled(String pkg) {
		try {
			// Flags 0: only whether the package exists matters.
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void launch(String pkg) {
		// Null when the package is absent or has no launcher activity; then nothing starts.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/** Hands the bundled installer to the system; says so when none is bundled. */
	public void install() {
		// The asset is copied into the cache dir first, since the system installer is handed a
		// file, not an asset.
		File apk = new File(context.getCacheDir(), BUNDLED_APK);
		try (InputStream in = context.getAssets().open(BUNDLED_APK); OutputStream out = new FileOutputStream(apk)) {
			byte[] buf = new byte[8192];
			// Copies in 8 KB blocks until read reports the end.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} catch (Exception e) {
			// Any failure, a missing asset included, ends here with the toast and no install.
			Toast.makeText(context, "安装包不存在,无法安装", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed because the context may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
