/*
 * Checks ImageDownloader's file cache in the app directory. Loading the app removes an old temp
 * file and keeps a newer one, and each app icon is saved as rf_temp_ plus the md5 of its URL. A
 * cached image is then served with the server stopped, and reading it counts as use, so a later
 * cleanup keeps it.
 */
package com.seltadex.buttertamago;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.seltadex.buttertamago.info.AppsInfo;
import com.seltadex.common.CryptUtils;
import com.seltadex.common.ImageDownloader;
import com.seltadex.common.RFEnvironment;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class ImageCacheTest extends AppTest {
	@Test
	public void imagesAreCachedReadBackAndStaleOnesRemoved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(RFEnvironment.getInstance().getAppPath());
		long day = 24L * 60 * 60 * 1000;
		File stale = new File(dir, "rf_temp_stale");
		File recent = new File(dir, "rf_temp_recent");
		stale.createNewFile();
		recent.createNewFile();
		// Files 15 and 13 days old: loading removes the older one and keeps the newer one, which
		// fits the 14-day cleanup used below.
		stale.setLastModified(System.currentTimeMillis() - 15 * day);
		recent.setLastModified(System.currentTimeMillis() - 13 * day);

		MainActivity activity = loaded();
		assertFalse(stale.exists());
		assertTrue(recent.exists());
		String url = AppsInfo.AppsList.get(0).AppIconUrl;
		File cached = new File(dir, "rf_temp_" + CryptUtils.md5(url));
		assertTrue(cached.exists());

		// 서버가 없어도 캐시에서 읽는다
		mServer.stop();
		// Backdated 20 days so that cleanTempFile(14) would delete the file unless the read below
		// refreshes it.
		cached.setLastModified(System.currentTimeMillis() - 20 * day);
		final Bitmap[] got = new Bitmap[1];
		// Only the completion callback matters here; settle() gives the download time to deliver
		// the bitmap.
		ImageDownloader.getInstance().download(url, new ImageView(activity), activity, null, -1, 1, 0, false, null, new ImageDownloader.OnDownloadCallBack() {
			public void onError(ImageView imageView) {
			}

			public void onDownComplected(ImageView imageView, Bitmap bitmap) {
				got[0] = bitmap;
			}
		});
		settle();
		assertNotNull(got[0]);
		ImageDownloader.getInstance().cleanTempFile(14);
		assertTrue(cached.exists());	// 읽은 파일은 쓰인 것
	}
}
