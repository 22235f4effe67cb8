// Stand-in for EasyImage (pl.aprilapps:easyimage), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture with the camera (ACTION_IMAGE_CAPTURE into a cache file, shared through the app's
 * FileProvider) or from the gallery (ACTION_GET_CONTENT image/*, the chosen content copied into a
 * cache file), and hands it back as a File from handleActivityResult. The app's type number and
 * the camera's file are kept in shared preferences, so they outlive the activity.
 */
public final class EasyImage {

  public enum ImageSource {
    GALLERY,
    CAMERA
  }

  private static final int REQUEST_GALLERY = 0x3A71;
  private static final int REQUEST_CAMERA = 0x3A72;
  private static final String PREFS = "easyimage_stand_in";
  private static final String KEY_TYPE = "type";
  private static final String KEY_CAMERA_FILE = "camera_file";

  private EasyImage() {
  }

  public static void openCamera(Activity activity, int type) {
    activity.startActivityForResult(cameraIntent(activity, type), REQUEST_CAMERA);
  }

  public static void openCamera(Fragment fragment, int type) {
    fragment.startActivityForResult(cameraIntent(fragment.requireContext(), type), REQUEST_CAMERA);
  }

  public static void openGallery(Activity activity, int type) {
    activity.startActivityForResult(galleryIntent(activity, type), REQUEST_GALLERY);
  }

  public static void openGallery(Fragment fragment, int type) {
    fragment.startActivityForResult(galleryIntent(fragment.requireContext(), type), REQUEST_GALLERY);
  }

  /**
   * Reports the result of openCamera / openGallery to the callback; results of other requests are
   * left alone.
   */
  public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
      DefaultCallback callback) {
    if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
      return;
    }
    SharedPreferences prefs = prefs(activity);
    int type = prefs.getInt(KEY_TYPE, 0);
    ImageSource source = requestCode == REQUEST_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY;
    if (resultCode != Activity.RESULT_OK) {
      callback.onCanceled(source, type);
      return;
    }
    File picked;
    try {
      picked = source == ImageSource.CAMERA ? takenPhoto(activity, data) : copyToCache(activity, data);
    } catch (Exception e) {
      callback.onImagePickerError(e, source, type);
      return;
    }
    if (source == ImageSource.CAMERA) {
      prefs.edit().remove(KEY_CAMERA_FILE).apply();
    }
    callback.onImagePicked(picked, source, type);
  }

  /** The file of a camera shot the user backed out of, when it is there (the app deletes it). */
  public static File lastlyTakenButCanceledPhoto(Context context) {
    SharedPreferences prefs = prefs(context);
    String path = prefs.getString(KEY_CAMERA_FILE, null);
    if (path == null) {
      return null;
    }
    prefs.edit().remove(KEY_CAMERA_FILE).apply();
    File file = new File(path);
    return file.exists() ? file : null;
  }

  private static Intent cameraIntent(Context context, int type) {
    File photo = new File(cacheFolder(context), "camera_" + System.currentTimeMillis() + ".jpg");
    prefs(context).edit().putInt(KEY_TYPE, type).putString(KEY_CAMERA_FILE, photo.getPath()).apply();
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, shareableUri(context, photo));
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    return intent;
  }

  private static Intent galleryIntent(Context context, int type) {
    prefs(context).edit().putInt(KEY_TYPE, type).apply();
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    return intent;
  }

  /**
   * The camera's photo: the file it wrote at EXTRA_OUTPUT or, from a camera that only returns a
   * thumbnail in the "data" extra, that thumbnail saved to the file.
   */
  private static File takenPhoto(Context context, Intent data) throws IOException {
    String path = prefs(context).getString(KEY_CAMERA_FILE, null);
    if (path == null) {
      throw new IOException("No camera photo was asked for");
    }
    File photo = new File(path);
    if (photo.length() > 0) {
      return photo;
    }
    Object thumbnail = data == null ? null : data.getParcelableExtra("data");
    if (thumbnail instanceof Bitmap) {
      try (OutputStream out = new FileOutputStream(photo)) {
        ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 95, out);
      }
      return photo;
    }
    throw new IOException("The camera saved no photo");
  }

  /** Copies the content the gallery returned into a cache file. */
  private static File copyToCache(Context context, Intent data) throws IOException {
    Uri uri = data == null ? null : data.getData();
    if (uri == null) {
      throw new IOException("The gallery returned no picture");
    }
    ContentResolver resolver = context.getContentResolver();
    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
    File file = new File(cacheFolder(context),
        "picked_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
    try (InputStream in = resolver.openInputStream(uri)) {
      if (in == null) {
        throw new IOException("Cannot read " + uri);
      }
      try (OutputStream out = new FileOutputStream(file)) {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
          out.write(buffer, 0, read);
        }
      }
    } catch (IOException | RuntimeException e) {
      file.delete();
      throw e;
    }
    return file;
  }

  /** A content Uri of the app's FileProvider (its manifest declares one over the cache folder). */
  private static Uri shareableUri(Context context, File file) {
    try {
      PackageInfo info = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
      if (info.providers != null) {
        for (ProviderInfo provider : info.providers) {
          if (FileProvider.class.getName().equals(provider.name)) {
            return FileProvider.getUriForFile(context, provider.authority.split(";")[0], file);
          }
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      // not installed as a package: fall back to a file Uri
    }
    return Uri.fromFile(file);
  }

  private static File cacheFolder(Context context) {
    File folder = new File(context.getCacheDir(), "EasyImage");
    folder.mkdirs();
    return folder;
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }
}
