/*
 * Lets the user record or pick one video, copies it into a cache file, previews it, and uploads it
 * through an activity-scoped VideoUploadViewModel while a remaining-upload count allows. Camera
 * and gallery both feed the same result launcher, which replaces the video file and starts the
 * preview. Save checks the count, then the file size, then calls uploadVideo and waits on videoUrl
 * to delete the copy and go back. The count is mirrored from the view model's LiveData. Byte
 * progress arrives through setUploadValues and is posted to the main thread before the bar is
 * changed.
 */
package com.evberio.fitsw.fragment.utility

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.evberio.fitsw.R
import com.evberio.fitsw.databinding.FragmentVideoUploadBinding
import com.evberio.fitsw.fragment.base.BaseFragment
import com.evberio.fitsw.interfaces.UploadProgressInterface
import com.evberio.fitsw.network.NetworkService
import com.evberio.fitsw.utils.Utils
import com.evberio.fitsw.utils.copyInputStreamToFile
import com.evberio.fitsw.viewmodel.VideoUploadViewModel
import androidx.lifecycle.ViewModelProvider
import java.io.File
import java.io.InputStream

/**
 * Implements UploadProgressInterface so the upload's byte counts can drive the progress bar and
 * label.
 */
class VideoUploadFragment : BaseFragment(), UploadProgressInterface {

    private lateinit var binding: FragmentVideoUploadBinding

    /**
     * Assigned only by videoResultLauncher, so saveVideo must check isInitialized before using it;
     * each new pick points it at a fresh temp file.
     */
    private lateinit var video: File
    /**
     * Starts at 0, so tapping Save before the LiveData first delivers a count shows the limit
     * dialog.
     */
    private var remainingVideos:Int = 0

    private lateinit var viewModel: VideoUploadViewModel

    /**
     * Called on an instance, not statically; the "edit" flag it stores is not read anywhere in
     * this class.
     */
    fun newInstance() : VideoUploadFragment {
        val videoUploadFragment = VideoUploadFragment()
        val args = Bundle()
        args.putBoolean("edit", false)
        videoUploadFragment.arguments = args
        return videoUploadFragment
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so videoUrl and the count outlive this view and can already hold
        // values from an earlier upload.
        viewModel = ViewModelProvider(requireActivity()).get(VideoUploadViewModel::class.java)
        binding = FragmentVideoUploadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.dimView.setBackgroundResource(R.drawable.dim_background)
        binding.dimViewProgressContainer.setBackgroundResource(R.drawable.dim_background)
        binding.dimViewProgressContainer.visibility = View.GONE
        binding.uploadProgressContainer.visibility = View.GONE
        binding.btnAddVideo.setOnClickListener {
            showSelectVideoDialog()
        }
        binding.btnSave.setOnClickListener {
            // The count is checked before any file check, and hiding the overlay here covers a tap
            // made while it was showing.
            if (remainingVideos > 0) {
                saveVideo()
            } else {
                binding.uploadProgressContainer.visibility = View.GONE
                binding.dimViewProgressContainer.visibility = View.GONE
                showAlertDialog(2)
            }
        }
        binding.btnCancel.setOnClickListener {
            activity?.onBackPressed()
        }
        // Observing after the load request still gets the result, because LiveData hands a new
        // observer its latest value.
        viewModel.loadRemainingVideos()
        val remainingLabel = getString(R.string.videos_remaining)

            viewModel.remainingVideos.observe(viewLifecycleOwner, Observer { remainingVideos ->
                this.remainingVideos = remainingVideos
                binding.tvUploadVideoRemaining.text = "$remainingLabel ${this.remainingVideos}"
            })

        // Passes this fragment, as the UploadProgressInterface, to NetworkService.Factory.
        NetworkService.Factory(this)
    }

    private fun showSelectVideoDialog() {
        // The index given to the click handler follows this array, so 0 must stay Camera and 1
        // Gallery to match the when branches.
        val dialogItems = arrayOf<CharSequence>("Camera", "Gallery")
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setTitle(R.string.select_video_from)
        alertDialogBuilder.setItems(dialogItems) { _, which ->
            when (which) {
                0 -> {
                    startCameraForVideo()
                }
                1 -> {
                    openGalleryForVideo()
                }
            }
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    private fun startCameraForVideo() {
        // When permission is denied, it is only requested with code 1001 and nothing is launched,
        // so the user has to choose Camera again once it is granted.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ){
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CAMERA), 1001)
        }else {
            // On a device with no camera feature the choice does nothing.
            if (requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                videoResultLauncher.launch(Intent(MediaStore.ACTION_VIDEO_CAPTURE))
            }
        }
    }


    // Copies the picked or recorded video into a cache file and previews it
    private val videoResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A result that carries no video leaves the earlier pick, if any, in place.
            val uri = result.data?.data ?: return@registerForActivityResult
            var inputStream: InputStream? = null
            video = File.createTempFile("temp", ".mp4", context?.cacheDir)
            inputStream = context?.contentResolver?.openInputStream(uri)
            if (inputStream != null) {
                copyInputStreamToFile(video, inputStream)
            }
            inputStream?.close()
            val mediaController = MediaController(requireContext())
            mediaController.setAnchorView(binding.uploadVideoView)
            binding.uploadVideoView.visibility = View.VISIBLE
            binding.uploadVideoView.setMediaController(mediaController)
            binding.uploadVideoView.setVideoURI(Uri.parse(video.absolutePath))
            binding.uploadVideoView.requestFocus()
            binding.uploadVideoView.setOnPreparedListener { mediaPlayer ->
                val videoRatio = mediaPlayer.videoWidth / mediaPlayer.videoHeight.toFloat()
                val ratioCanvas = binding.uploadVideoView.width / (binding.uploadVideoView.height).toFloat()
                val ratioDifference = videoRatio / ratioCanvas
                if (ratioDifference >= 1f) {
                    binding.uploadVideoView.scaleX = ratioDifference
                } else {
                    binding.uploadVideoView.scaleY = 1f/ratioDifference
                }
            }
            binding.uploadVideoView.start()
        }
    }

    private fun openGalleryForVideo() {
        val intent = Intent()
        intent.type = "video/*"
        intent.action = Intent.ACTION_PICK
        videoResultLauncher.launch(intent)
    }

    private fun saveVideo() {
        if (this::video.isInitialized) {
            // size in KB
            val size: Int = (video.length() / 1024).toInt()
            // Integer division floors, so files up to 2,098,175 bytes count as 2048 KB and pass;
            // 2,098,176 bytes count as 2049 and bring up the too-large dialog.
            if (size <= 2048) {
                binding.uploadProgressContainer.visibility = View.VISIBLE
                binding.dimViewProgressContainer.visibility = View.VISIBLE
                binding.dimViewProgressContainer.setBackgroundResource(R.drawable.dim_background)
                // Taken before uploadVideo so the observer below can tell a fresh URL from one
                // already stored.
                val earlierUrl = viewModel.videoUrl.value
                viewModel.uploadVideo(video)
                viewModel.videoUrl.observe(viewLifecycleOwner, Observer
                {
                    // LiveData hands the new observer at once the URL of an earlier upload in this
                    // activity, which is skipped. The cache copy is removed once this upload
                    // delivers its URL.
                    if (it == earlierUrl) return@Observer
                    video.delete()
                    binding.uploadProgressContainer.visibility = View.GONE
                    binding.dimViewProgressContainer.visibility = View.GONE
                    Utils.showSnackbar(activity, getString(R.string.video_successfully_saved))
                    // Leaves the screen only after the URL arrives; the overlay stays up until
                    // then.
                    activity?.onBackPressed()
                })
            } else {
                showAlertDialog(1)
            }
        } else {
            Utils.showSnackbar(
                requireContext(),
                getString(R.string.please_select_a_video_to_upload)
            )
        }
    }

    /**
     * Code 1 means the file is too large, and its Ok button reopens the picker; code 2 means no
     * uploads remain; any other code shows a dialog with only the title.
     */
    private fun showAlertDialog(code: Int) {
        val alertDialog = AlertDialog.Builder(this.requireContext())
        alertDialog.setTitle("Alert!")
        when (code) {
            1 -> {
                alertDialog.setMessage(getString(R.string.video_too_large))
                alertDialog.setPositiveButton("Ok") { _, _ ->
                    showSelectVideoDialog()
                }
                alertDialog.setNegativeButton("Cancel") { _, _ ->
                }
            }
            2 -> {
                alertDialog.setMessage(getString(R.string.upload_limit_reached))
                alertDialog.setPositiveButton("Ok") { _, _ ->
                }
            }
        }
        alertDialog.show()
    }

    override fun setUploadValues(bytesWritten: Long, contentLength: Long) {
        // The upload may report from a background thread, so each update is posted to the main
        // looper before views are touched.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            Log.i("Bytes_written", "Bytes written = $bytesWritten Of $contentLength")
            // Sizes go to Int for the ProgressBar; 1,048,576 of 2,097,152 bytes puts the bar at
            // half and shows "Uploaded 1024 KB of 2048 KB".
            binding.pbVideoUpload.max = contentLength.toInt()
            binding.pbVideoUpload.progress = bytesWritten.toInt()
            val kb = 1024
            val replacedString = "Uploaded ${(bytesWritten / kb)} KB of ${(contentLength / kb)} KB"
            binding.tvVideoUploadProgress.text = replacedString
        }
    }
}
