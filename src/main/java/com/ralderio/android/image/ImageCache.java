package com.ralderio.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.LruCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The cache behind an BaseImageLoader: a memory cache of drawables and a folder of compressed
 * bitmaps, both keyed by the image's data string. The memory cache is ready as soon as the cache
 * is created; the folder only after {@link #init()}, and disk reads wait for it.
 */
public final class ImageCache {

	private static final String TAG = "ImageCache";

	private static final int IO_BUFFER_SIZE = 8 * 1024;

	private final ImageDiskCache settings;

	private final LruCache<String, BitmapDrawable> memoryCache;

	/**
	 * Guards folder and starting. Every disk step holds it, so no file is read while written.
	 */
	private final Object diskLock = new Object();

	private File folder;

	private boolean starting = true;

	private ImageCache(ImageDiskCache settings) {
		this.settings = settings;
		memoryCache = new LruCache<String, BitmapDrawable>(Math.max(1, settings.memoryCacheSize)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				// Kilobytes, and at least 1 so every entry counts.
				final Bitmap bitmap = value.getBitmap();
				final int size = bitmap == null ? 0 : bitmap.getByteCount() / 1024;
				return size == 0 ? 1 : size;
			}
		};
	}

	/**
	 * Returns the cache kept for this folder in a retained fragment of the fragment manager, or a
	 * new one kept there, so the memory cache survives a configuration change.
	 */
	public static ImageCache create(FragmentManager fragmentManager, ImageDiskCache settings) {
		final String tag = TAG + ":" + settings.folderName;
		Holder holder = (Holder) fragmentManager.findFragmentByTag(tag);
		if (holder == null) {
			holder = new Holder();
			fragmentManager.beginTransaction().add(holder, tag).commitAllowingStateLoss();
		}
		if (holder.cache == null) {
			holder.cache = new ImageCache(settings);
		}
		return holder.cache;
	}

	/**
	 * Opens the disk folder, creating it if needed, and trims it to its size. Runs off the main
	 * thread; disk reads that started before it wait for it.
	 */
	public void init() {
		synchronized (diskLock) {
			final File dir = settings.diskFolder;
			if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
				folder = dir;
				trim();
			} else {
				Log.w(TAG, "no disk cache folder: " + dir);
				folder = null;
			}
			starting = false;
			diskLock.notifyAll();
		}
	}

	public BitmapDrawable getDrawable(String key) {
		return memoryCache.get(key);
	}

	/**
	 * Decodes the file of this key from the disk folder; null if there is none. Call it off the
	 * main thread.
	 */
	public Bitmap getBitmap(String key) {
		synchronized (diskLock) {
			while (starting) {
				try {
					diskLock.wait();
				} catch (InterruptedException e) {
					// The task was cancelled: give up the read.
					Thread.currentThread().interrupt();
					return null;
				}
			}
			if (folder == null) {
				return null;
			}
			final File file = new File(folder, fileName(key));
			if (!file.isFile()) {
				return null;
			}
			final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				// Trimming deletes the least recently used files first.
				file.setLastModified(System.currentTimeMillis());
			} else {
				file.delete();
			}
			return bitmap;
		}
	}

	/**
	 * Puts the drawable in the memory cache and, if the folder has no file for the key yet, writes
	 * its bitmap there.
	 */
	public void put(String key, BitmapDrawable drawable) {
		memoryCache.put(key, drawable);

		final Bitmap bitmap = drawable.getBitmap();
		if (bitmap == null) {
			return;
		}
		synchronized (diskLock) {
			if (folder == null) {
				return;
			}
			final File file = new File(folder, fileName(key));
			if (file.exists()) {
				return;
			}
			// Written beside the final name, then renamed, so a broken write leaves no half file.
			final File temp = new File(folder, file.getName() + ".tmp");
			boolean written = false;
			OutputStream out = null;
			try {
				out = new BufferedOutputStream(new FileOutputStream(temp), IO_BUFFER_SIZE);
				written = bitmap.compress(settings.compressFormat, settings.compressQuality, out);
			} catch (IOException e) {
				Log.e(TAG, "put - " + e);
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						written = false;
					}
				}
			}
			if (!written || !temp.renameTo(file)) {
				temp.delete();
			}
		}
	}

	public void clearMemory() {
		memoryCache.evictAll();
	}

	/**
	 * Each put writes its file at once; flushing trims the folder back to its size.
	 */
	public void flush() {
		synchronized (diskLock) {
			if (folder != null) {
				trim();
			}
		}
	}

	/**
	 * Flushes and closes the folder: later disk reads and writes are skipped until init runs
	 * again. The memory cache stays.
	 */
	public void close() {
		synchronized (diskLock) {
			if (folder != null) {
				trim();
			}
			folder = null;
			starting = false;
			diskLock.notifyAll();
		}
	}

	/**
	 * Deletes the least recently used files until the folder fits its size. Holds diskLock.
	 */
	private void trim() {
		final File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File file : files) {
			total += file.length();
		}
		if (total <= settings.diskCacheSize) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				final long x = a.lastModified();
				final long y = b.lastModified();
				return x < y ? -1 : (x == y ? 0 : 1);
			}
		});
		for (File file : files) {
			if (total <= settings.diskCacheSize) {
				break;
			}
			final long length = file.length();
			if (file.delete()) {
				total -= length;
			}
		}
	}

	/**
	 * The key's MD5 in hex: a file name for any URL.
	 */
	private static String fileName(String key) {
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			final byte[] hash = digest.digest(key.getBytes("UTF-8"));
			final StringBuilder name = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				name.append(Character.forDigit((b >> 4) & 0xf, 16));
				name.append(Character.forDigit(b & 0xf, 16));
			}
			return name.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(key.hashCode());
		} catch (IOException e) {
			return String.valueOf(key.hashCode());
		}
	}

	/**
	 * The headless fragment that keeps a cache across configuration changes.
	 */
	public static final class Holder extends Fragment {

		ImageCache cache;

		public Holder() {
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}
	}
}
