// Stand-in for EasyImage (pl.aprilapps:easyimage), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package pl.aprilapps.easyphotopicker;

import java.io.File;

/**
 * What EasyImage.handleActivityResult reports: the picked picture as a file, an error, or that the
 * user backed out. type is the number the app gave to openCamera / openGallery.
 */
public abstract class DefaultCallback {

  public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

  public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);

  public void onCanceled(EasyImage.ImageSource source, int type) {
  }
}
