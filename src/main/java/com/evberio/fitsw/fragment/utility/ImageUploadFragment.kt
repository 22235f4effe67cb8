/*
 * Lets the user pick a picture from the camera or gallery, previews it, shrinks it and uploads it
 * through a view model shared with the hosting activity, showing byte progress during the upload.
 * The newInstance methods set the arguments that decide whether an existing event row is
 * previewed; onViewCreated then reads the activity-scoped view model and wires the buttons. The
 * add-image button asks for permissions and opens a source dialog. The picked file comes back
 * through onActivityResult, is re-encoded and downscaled, and then sets isImageSelected. Save
 * needs that flag, starts the upload, shows progress through setUploadValues, and closes the
 * screen when the view model publishes a new image URL.
 */
package com.evberio.fitsw.fragment.utility

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.evberio.fitsw.R
import com.evberio.fitsw.databinding.FragmentImageUploadBinding
import com.evberio.fitsw.fragment.app.ProfileFragment
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.interfaces.UploadProgressInterface
import com.evberio.fitsw.model.revamped.UserEvent
import com.evberio.fitsw.network.NetworkService
import com.evberio.fitsw.utils.DateHelper
import com.evberio.fitsw.utils.DownscaleImage
import com.evberio.fitsw.utils.GlideApp
import com.evberio.fitsw.utils.Utils
import com.evberio.fitsw.viewmodel.ImageUploadViewModel

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URLConnection

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * A simple [Fragment] subclass.
 */
class ImageUploadFragment : BaseFragment(), UploadProgressInterface {

    /**
     * Taken from the "edit" argument; when true, an "Exercise" event must also be in the
     * arguments, since it is read with !!.
     */
    private var isEdit = false
    private lateinit var userEvent: UserEvent
    internal lateinit var viewModel: ImageUploadViewModel
    internal lateinit var binding: FragmentImageUploadBinding
    /**
     * Set to "Camera" or "Image" just before the matching picker opens; read only by the log call
     * in showSelectPicDialog.
     */
    private var selectfrom: String = ""
    private var extension: String = ""
    /**
     * Starts as the picked file and ends as the downscaled file. Save reads it only when
     * isImageSelected is true, which is set after this is assigned, so the lateinit is filled by
     * then.
     */
    internal lateinit var image: File
    /**
     * Null until an image is picked; then the pixel size of the downscaled file, passed with it to
     * uploadImage.
     */
    internal var imageHeight: Int? = null
    internal var imageWidth: Int? = null
    /**
     * Latest URL the view model holds, or empty; in edit mode it takes the place of the event's
     * own thumbnail.
     */
    internal var imageURL: String = ""
    internal var isImageSelected: Boolean = false


    /**
     * Builds the edit-mode instance: the event goes under "Exercise" and "edit" is true, so
     * onViewCreated shows its preview row.
     */
    fun newInstance(userEvent: UserEvent): ImageUploadFragment {
        val fragment = ImageUploadFragment()
        val args = Bundle()
        args.putParcelable("Exercise", userEvent)
        args.putBoolean("edit", true)
        fragment.arguments = args
        return fragment
    }

    /**
     * Builds the add-mode instance with "edit" false and no event, which hides the preview row.
     */
    fun newInstance(): ImageUploadFragment {
        val fragment = ImageUploadFragment()
        val args = Bundle()
        args.putBoolean("edit", false)
        fragment.arguments = args
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImageUploadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments

        binding.dimView.setBackgroundResource(R.drawable.dim_background)
        binding.uploadProgressContainer.visibility = View.GONE
        // The arguments must be set, as both newInstance methods do; without them this throws.
        isEdit = args!!.getBoolean("edit", false)
        // Scoped to the activity when attached, so the same view model and its imageURL are shared
        // with the hosting activity and outlive this fragment's view.
        viewModel = ViewModelProvider(activity ?: this).get(ImageUploadViewModel::class.java)

        // The view's owner hands the held URL over only once the view starts, so the preview
        // below reads it now.
        imageURL = viewModel.imageURL.value ?: ""
        // Keeps the field current; null values are ignored, so a known URL is not wiped.
        viewModel.imageURL.observe(
            viewLifecycleOwner,
            Observer {
                if (it != null) {
                    imageURL = it
                }
            })

        if (isEdit) {
            userEvent = args.getParcelable<UserEvent>("Exercise")!!
            binding.eventRowPreviewLayout.visibility = View.VISIBLE
            binding.tvEventRowPreview.visibility = View.VISIBLE
            binding.goalName.text = userEvent.note
            binding.goalTitle.text = userEvent.end_time
            if (userEvent.date != null) {
                binding.goalId.visibility = View.VISIBLE
                binding.goalId.text = DateHelper.prettifyDate(userEvent.date)
            } else
                binding.goalId.visibility = View.GONE
            var imageUrl = userEvent.thumbnail.toString()
            // A URL held by the view model replaces the event thumbnail. For example, after an
            // upload in this activity, the new image shows instead of the stored one.
            if (imageURL != "")
                imageUrl = imageURL
            if (imageUrl != "") {
                GlideApp.with(requireContext()).load(imageUrl)
                    .fitCenter()
                    .centerCrop()
                    .into(binding.thumbnailImage)
            }
        } else {
            binding.tvEventRowPreview.visibility = View.GONE
            binding.eventRowPreviewLayout.visibility = View.GONE
        }

        binding.btnAddImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Below Android 6.0, permissions are granted at install, so the dialog opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Utils.hasPermission(getActivity(), *ProfileFragment.permission)) {
                        // Code 22 is matched in onRequestPermissionsResult, which opens the dialog
                        // once permission is granted.
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            ProfileFragment.permission,
                            22
                        )
                    } else {
                        showSelectPicDialog()
                    }
                } else {
                    showSelectPicDialog()
                }
            }

        })


        /**** [MARK] Submission of the  Image  *****/
        binding.btnSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isImageSelected) {
                    // Hands this fragment, the UploadProgressInterface, to NetworkService.Factory
                    // before uploadImage runs.
                    NetworkService.Factory(this@ImageUploadFragment)
                    viewModel.uploadImage(image, imageWidth, imageHeight)
                    // The progress container stays visible until the observer below sees a new
                    // URL.
                    binding.uploadProgressContainer.visibility = View.VISIBLE

                    // Each save adds another observer, tied to this view. LiveData hands it at
                    // once the URL of an earlier upload in this activity, which is skipped.
                    val earlierUrl = viewModel.imageURL.value
                    viewModel.imageURL.observe(viewLifecycleOwner, Observer {
                        if (it == earlierUrl) return@Observer
                        // Posted to the main thread before touching views; the snackbar confirms
                        // the save and onBackPressed leaves the screen.
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                binding.uploadProgressContainer.visibility = View.GONE
                                Utils.showSnackbar(
                                    getActivity(),
                                    getString(R.string.image_successfully_saved)
                                )
                                activity?.onBackPressed()
                            }
                        })
                    })
                } else {
                    // Pressing Save before an image is picked only shows this message; nothing is
                    // uploaded.
                    Utils.showSnackbar(
                        requireContext(),
                        getString(R.string.please_select_an_image_to_upload)
                    )
                }
            }
        })
        binding.btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                activity?.onBackPressed()
            }
        })
    }

    /**
     * Offers Camera or Gallery. Camera checks the CAMERA permission first: if it is denied,
     * request code 1001 asks for it and onRequestPermissionsResult opens the camera on grant.
     * Gallery opens without this check. Either result arrives in onActivityResult.
     */
    private fun showSelectPicDialog() {

        val items = arrayOf<CharSequence>("Camera", "Gallery")
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(resources.getString(R.string.select_from))
        builder.setItems(
            items,
            DialogInterface.OnClickListener { di, i ->
                if (items[i] == "Camera") {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_DENIED
                    ) {
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            arrayOf(Manifest.permission.CAMERA),
                            1001
                        )
                    } else {
                        selectfrom = "Camera"
                        // Camera and gallery use different request codes;
                        // EasyImage.handleActivityResult in onActivityResult turns either result
                        // into the callback.
                        EasyImage.openCamera(this, 7459)
                    }
                } else {
                    selectfrom = "Image"
                    EasyImage.openGallery(this, 7458)
                }
            }
        )
        val dialog: AlertDialog = builder.create()
        dialog.show()
        Log.i("Slika", selectfrom)
    }

    /**
     * Handles the two request codes used above. For 22, each permission is checked on its own. A
     * denial shows permission_not_granted when no rationale should be shown, as after the user
     * chose not to be asked again; otherwise it shows storage_permission_required. A grant opens
     * the source dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 22) {
            var i = 0
            val len = permissions.size
            while (i < len) {
                val permission = permissions[i]
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    val showRationale: Boolean =
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            permission
                        )
                    if (!showRationale) {
                        Utils.showSnackbar(
                            getActivity(),
                            getString(R.string.permission_not_granted)
                        )
                    } else {
                        Utils.showSnackbar(
                            getActivity(),
                            getString(R.string.storage_permission_required)
                        )
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    showSelectPicDialog()
                }
                i++
            }
        } else if (requestCode == 1001) {
            // For 1001, only the first result is read, since only CAMERA was requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectfrom = "Camera"
                EasyImage.openCamera(activity, 7459)
            }
        }
    }

    /**
     * Passes each result on to EasyImage, which calls one of the callback methods below for picker
     * results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EasyImage.handleActivityResult(
            requestCode,
            resultCode,
            data,
            requireActivity(),
            object : DefaultCallback() {
                // Also reached from onImagePicked when the file cannot be decoded; shows a
                // snackbar and logs the exception, leaving any earlier selection in place.
                override fun onImagePickerError(
                    e: Exception,
                    source: EasyImage.ImageSource,
                    type: Int
                ) {
                    //Some error handling
                    Utils.showSnackbar(
                        getActivity(),
                        getString(R.string.error_picking_image)
                    )
                    Log.e("app", "Error is :" + e)
                }

                // Turns the picked file into the upload file. The bitmap is re-encoded at quality
                // 100 in a format chosen by the MIME type, and the result is shown in both preview
                // views. It is then passed to DownscaleImage, whose returned file becomes image.
                override fun onImagePicked(
                    imageFile: File,
                    source: EasyImage.ImageSource,
                    type: Int
                ) {
                    //Handle the image
                    val bitmap: Bitmap = BitmapFactory.decodeFile(imageFile.path)
                        ?: return onImagePickerError(IOException("cannot decode ${imageFile.name}"), source, type)
                    image = imageFile
                    val byteArrayBitmapStream = ByteArrayOutputStream()
                    // Only the file name's extension is looked at; for example, "photo.png" gives
                    // "image/png". An extension matching none of the three types below leaves the
                    // stream empty.
                    val mimeType = URLConnection.guessContentTypeFromName(image.name)

                    // Each imageTypes entry pairs an extension (first) with a MIME type (second);
                    // entries 0, 1 and 2 are encoded as PNG, JPEG and WebP.
                    if (mimeType == DownscaleImage.imageTypes[0].second) {
                        // PNG is lossless, so the quality argument has no effect.
                        bitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            byteArrayBitmapStream
                        )
                        extension = DownscaleImage.imageTypes[0].first
                    } else if (mimeType == DownscaleImage.imageTypes[1].second) {
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            byteArrayBitmapStream
                        )
                        extension = DownscaleImage.imageTypes[1].first
                    } else if (mimeType == DownscaleImage.imageTypes[2].second) {
                        extension = DownscaleImage.imageTypes[2].first
                        // WEBP_LOSSLESS exists only from Android 11 (API 30); older versions fall
                        // back to WEBP.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                            bitmap.compress(
                                Bitmap.CompressFormat.WEBP_LOSSLESS,
                                100,
                                byteArrayBitmapStream
                            )
                        else
                            bitmap.compress(
                                Bitmap.CompressFormat.WEBP,
                                100,
                                byteArrayBitmapStream
                            )
                    }
                    // Both previews decode the same bytes, so they show the full-size re-encoded
                    // image, not the downscaled one.
                    GlideApp.with(requireContext())
                        .asBitmap()
                        .load(byteArrayBitmapStream.toByteArray())
                        .into(binding.ivThumbnailImagePlaceholder)

                    GlideApp.with(requireContext())
                        .asBitmap()
                        .load(byteArrayBitmapStream.toByteArray())
                        .into(binding.thumbnailImage)

                    imageHeight = 0
                    // From here on, image is the scaled file, so the upload sends it rather than
                    // the picked original.
                    image =
                        DownscaleImage().convertAndScale(bitmap, byteArrayBitmapStream, 256, mimeType)
                    // Decoding the saved file gives the size that is actually sent with it to
                    // uploadImage.
                    val scaledBitmap = BitmapFactory.decodeFile(image.path)
                    imageWidth = scaledBitmap.width
                    imageHeight = scaledBitmap.height
                    // Follows the scaled file's name, replacing the extension set above.
                    extension = image.extension

                    // Set last, so Save uploads only once image, imageWidth and imageHeight all
                    // describe the scaled file.
                    isImageSelected = true
                }

                override fun onCanceled(source: EasyImage.ImageSource, type: Int) {
                    //Cancel handling, you might wanna remove taken photo if it was canceled
                    super.onCanceled(source, type)
                    // A canceled camera capture can still leave a photo file; EasyImage returns it
                    // here and it is deleted.
                    if (source === EasyImage.ImageSource.CAMERA) {
                        val photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity())
                        if (photoFile != null) photoFile.delete()
                    }
                }
            })
    }

    /**
     * Receives byte counts during the upload. The bar's max and progress use raw bytes, while the
     * text shows whole kilobytes, truncated by integer division. For example, 1,536,000 of
     * 3,072,000 bytes sets the bar halfway and reads "Uploaded 1500 KB of 3000 KB".
     */
    override fun setUploadValues(bytesWritten: Long, contentLength: Long) {
        Log.i("Bytes_written", "Bytes written = ${bytesWritten} Of ${contentLength}")
        val kbValues = 1024
        binding.pbVideoUpload.max = contentLength.toInt()
        binding.pbVideoUpload.progress = bytesWritten.toInt()
        val value = "Uploaded ${bytesWritten / kbValues} KB of ${contentLength / kbValues} KB"
        binding.tvVideoUploadProgress.text = value
    }

}
