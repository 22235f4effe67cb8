/*
 * Shows one chat conversation, either with a single client or with a group, and lets the user send
 * text or one picture with an optional caption. onCreate reads the stored user and the intent
 * extras, then registers observers on MessengerViewModel's LiveData and subscribes to the
 * application's push subject. init builds the image loader, the ChatKit adapter and the input
 * listeners. Messages are loaded by getDataFromServer on every resume and every push; the
 * ViewModel's list is converted by loadMessages and replaces the adapter's contents. A picture
 * travels through choseActionDialog, checkPermissions, picSelectionDialog, EasyImage and
 * onActivityResult, which stores it in selectedImage for sendMessage to pick up.
 */
package com.evberio.fitsw.activity.message

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.BaseActivity
import com.evberio.fitsw.adapter.viewholder.CustomIncomingTextMessageViewHolder
import com.evberio.fitsw.adapter.viewholder.CustomOutComingTextMessageViewHolder
import com.evberio.fitsw.application.FitswApplication
import com.evberio.fitsw.databinding.ActivityNewMessagesBinding
import com.evberio.fitsw.fragment.messages.EditChatMembersFragment
import com.evberio.fitsw.model.Author
import com.evberio.fitsw.model.Message
import com.evberio.fitsw.model.OnResultListener
import com.evberio.fitsw.model.User
import com.evberio.fitsw.model.revamped.ChatData
import com.evberio.fitsw.model.revamped.ChatRoom
import com.evberio.fitsw.utils.GlideApp
import com.evberio.fitsw.utils.PrefManager
import com.evberio.fitsw.utils.Utils
import com.evberio.fitsw.utils.scaleImageByWidth
import com.evberio.fitsw.viewmodel.app.MessengerViewModel
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.commons.ViewHolder
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.stfalcon.chatkit.utils.DateFormatter
import com.stfalcon.chatkit.utils.RoundedImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * Holds state shared by the lifecycle callbacks, the dialogs and the asynchronous callbacks, all
 * of which run on the main thread.
 */
class MessagesActivity : BaseActivity() {
    /**
     * Created in init, after the messages observer is registered; this works because LiveData
     * delivers only once the activity is started, which is after onCreate returns.
     */
    private lateinit var messagesAdapter: MessagesListAdapter<Message>
    var context: Context? = null
    var user: User? = null
    /**
     * Taken from the intent's user_detail, not from preferences; getSenderID assigns it to
     * right-aligned messages, while the adapter compares senders against the preference user's id.
     */
    var myId: String? = null
    private var isUserClient = false
    var clientName: String? = null
    var clientAvatar: String? = null
    private var myAvatar: String? = null
    private var mUser: User? = null
    /**
     * Empty when the intent has no client_id; the send paths convert it with toInt and send 0 for
     * the empty string.
     */
    private lateinit var clientId: String
    private var chatType: String? = null
    private var imageLoader: ImageLoader? = null
    private val tag = "MessagesActivity"
    var firstLoad = true
    private var pDialog: SweetAlertDialog? = null
    private var disposable: CompositeDisposable? = null
    private lateinit var pushNotificationsObservable: Observable<RemoteMessage>
    /**
     * Set only after Glide has shown the preview; while non-null, sendMessage takes the picture
     * path. It is cleared by a successful send or by the cancel button.
     */
    private var selectedImage: File? = null
    private val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private var updateService: ScheduledExecutorService? = null
    private lateinit var messengerViewModel: MessengerViewModel
    var chatRoom: ChatRoom? = null
    var needsUpdate = false
    /**
     * One list reused for every load: loadMessages clears it and refills it before the adapter is
     * given it.
     */
    private var allMessages = ArrayList<Message>()
    /**
     * The room id exactly as passed in the intent; it is never changed afterwards, so the
     * chatRoomId observer can tell whether the caller supplied one.
     */
    private lateinit var roomId: String
    /**
     * The room id actually used for sending and loading; it starts equal to roomId.
     */
    private lateinit var chatRoomId: String
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var logParams: Bundle? = null
    lateinit var binding: ActivityNewMessagesBinding
    var previousMsg: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewMessagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        Utils.CHANGE_COLOR_OF_ANDROID_STATUS_BAR(context)
        progressDialog()
        // Missing preferences or user data count as a non-client, because the chain falls back to
        // false.
        val mPrefManager = PrefManager.getInstance(context)
        user = mPrefManager.user
        isUserClient = user?.dataNoArray?.isUserAClient ?: false
        // Must run before the observers below: the chatRoomId observer reads the lateinit roomId
        // that is set here.
        getDataFromIntent()

        messengerViewModel = ViewModelProvider(this).get(MessengerViewModel::class.java)
        // The ViewModel's id is used only when the intent gave none. For example, with room_id ""
        // and an emitted "57", chatRoomId becomes "57"; with room_id "12" it stays "12" whatever
        // is emitted.
        messengerViewModel.chatRoomId.observe(this, { s ->
            chatRoomId = if (roomId == "") s else roomId
        })
        messengerViewModel.chatRoom.observe(this, { room -> chatRoom = room })
        messengerViewModel.messages.observe(this, { messages ->
            if (messages != null) {
                // Converts the server list into allMessages, then clears the adapter and adds the
                // whole list, so each emission redraws every message instead of appending new
                // ones.
                loadMessages(messages, allMessages)
                messagesAdapter.clear()
                messagesAdapter.notifyDataSetChanged()
                messagesAdapter.addToEnd(allMessages, false)
            }
        })

        // Creates the CompositeDisposable that onDestroy disposes with !!, so this call has to
        // stay in onCreate.
        subscribeToPushNotifications()

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        logParams = Bundle()
        // A single bundle is reused for every send_message event.
        logParams!!.putString(FirebaseAnalytics.Param.METHOD, "send_message")
        init()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // A non-empty room title from the ViewModel replaces the toolbar title that init set
            // from client_name.
            messengerViewModel.chatRoomTitle.observe(this) { s ->
                if (s != null && s != "") {
                    initToolbar(s + " " + resources.getString(R.string.chat), null)
                }
            }
        }
    }

    private fun getDataFromIntent() {
        // Missing ids and type become empty strings, so later comparisons with "" and "group" need
        // no null checks; the name and avatar may stay null.
        clientId = intent.getStringExtra("client_id") ?: ""
        roomId = intent.getStringExtra("room_id") ?: ""
        chatRoomId = roomId
        clientName = intent.getStringExtra("client_name")
        clientAvatar = intent.getStringExtra("client_avatar")
        chatType = intent.getStringExtra("type") ?: ""
        // myId and myAvatar are read from this extra with !!, so the intent must carry
        // user_detail.
        mUser = intent.getParcelableExtra("user_detail")
        if (user == null) {
            val mPrefManager = PrefManager.getInstance(context)
            user = mPrefManager.user
        }
        myId = mUser!!.dataNoArray.userIdNumber
        myAvatar = mUser!!.dataNoArray.profilePic
    }

    private fun init() {
        // Toolbar title set from the intent; it may be replaced once chatRoomTitle emits.
        if (clientName != null && clientName != "") {
            initToolbar(clientName + " " + resources.getString(R.string.chat), null)
        }
        initBackButton()

        // ChatKit passes its avatars as RoundedImageView; these keep their original size, and a
        // URL containing "new" is loaded through a GlideUrl carrying the authorization header
        // built above. Any other image view is center-cropped.
        imageLoader = object : ImageLoader {
            override fun loadImage(imageView: ImageView?, url: String?) {
                val glideUrl = GlideUrl(url, LazyHeaders.Builder().addHeader("authorization", "Basic dGVzdDp0ZXN0").build())
                if (imageView is RoundedImageView) {
                    if (url != null && url.contains("new")) {
                        GlideApp.with(context!!).load(glideUrl)
                                .override(Target.SIZE_ORIGINAL) //if you want to keep image size original
                                .fitCenter().into(imageView)
                    } else
                        GlideApp.with(context!!).load(url)
                                .override(Target.SIZE_ORIGINAL) //if you want to keep image size original
                                .fitCenter().into(imageView)
                } else
                    GlideApp.with(context!!).load(url).fitCenter().centerCrop().into(imageView!!)
            }
        }

        val holdersConfig = MessageHolders()
        holdersConfig.setIncomingTextHolder(CustomIncomingTextMessageViewHolder::class.java)
        holdersConfig.setIncomingTextLayout(R.layout.item_custom_incoming_text_message)
        holdersConfig.setOutcomingTextHolder(CustomOutComingTextMessageViewHolder::class.java)
        holdersConfig.setOutcomingTextLayout(R.layout.item_custom_outcoming_text_message)

        // Messages whose sender id equals the preference user's id get the outgoing holder; all
        // others get the incoming holder.
        messagesAdapter = object : MessagesListAdapter<Message>(user!!.dataNoArray.userIdNumber, holdersConfig, imageLoader) {
            override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
                super.onBindViewHolder(holder, position)
                // pin the image of this view type to the end of its row
                if (holder.itemViewType == -132) {
                    // The image view is looked up by ChatKit's id, and its layout params are cast
                    // to RelativeLayout.LayoutParams, so that view must sit inside a
                    // RelativeLayout.
                    val view = holder.itemView.findViewById<View>(com.stfalcon.chatkit.R.id.image)
                    val layoutParams = view.layoutParams
                    (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_END)
                }
            }
        }

        messagesAdapter.setOnMessageClickListener { message ->
            if (message.imageUrl != null) {
                attemptToOpen(message.imageUrl!!)
            }
        }

        binding.messagesList.setAdapter(messagesAdapter)

        binding.input.setInputListener {
            sendMessage()
            // Returning true tells the ChatKit input that the submission was accepted, and the
            // input then clears its text.
            true
        }

        // attachment button opens the action dialog
        binding.input.setAttachmentsListener { choseActionDialog() }

        // adapter date format
        val formatter = DateFormatter.Formatter { date ->
            when {
                // Headers read as the localized "today" and "yesterday" strings; any other day
                // shows the full month name, a two-digit day and the year.
                DateFormatter.isToday(date) -> getString(R.string.today)
                DateFormatter.isYesterday(date) -> getString(R.string.date_header_yesterday)
                else -> DateFormatter.format(date, "MMMM dd, yyyy")
            }
        }
        messagesAdapter.setDateHeadersFormatter(formatter)
    }

    private fun sendMessage() {
        // The trimmed text is sent as the picture's caption when a picture is selected; otherwise
        // it is sent alone.
        val message: String = binding.input.inputEditText.text.toString().trim()
        if (selectedImage != null) {
            try {
                binding.progressImage.visibility = View.VISIBLE
                // Unlike the text path, this passes chatRoomId unchecked together with the numeric
                // clientId; the spinner stays visible until one of the callbacks runs.
                messengerViewModel.sendPictureMessage(selectedImage!!, chatRoomId, message, if (clientId == "") 0 else clientId.toInt(), object : OnResultListener<ChatData> {
                    override fun onSuccess(result: ChatData) {
                        // A successful send clears the stored file and the preview. A failure
                        // leaves selectedImage set, so pressing send again retries the same
                        // picture.
                        selectedImage = null
                        binding.ivImageToSend.setImageDrawable(null)
                        binding.ibCancelImage.visibility = View.GONE
                        binding.progressImage.visibility = View.GONE
                    }

                    override fun onFailure() {
                        Utils.showSnackbarShort(context, "Failed to send image")
                        binding.progressImage.visibility = View.GONE
                    }

                })
            } catch (e: Exception) {
                // Catches only exceptions thrown while the send is being started, such as from the
                // clientId conversion; it logs them and reports them to Crashlytics.
                Log.e(tag, "onCreateView: ", e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // Returning here stops the caption from also being sent as a separate text message.
            return
        } else if (message.isNotEmpty()) {
            // An empty room id or "0" means no room exists yet. The message is then broadcast to
            // clientId, sent as 0 when empty as with a picture.
            if (this::chatRoomId.isInitialized && chatRoomId != "" && chatRoomId != "0")
                // A known room receives the text directly; otherwise broadcastChatMessage targets
                // the client id.
                messengerViewModel.sendChatMessage(message, chatRoomId)
            else
                messengerViewModel.broadcastChatMessage(message, if (clientId == "") 0 else clientId.toInt(), null)
            // The analytics event is logged only for text messages; the picture path does not log
            // it.
            mFirebaseAnalytics!!.logEvent("send_message", logParams)
        }
    }

    /**
     * Method to open a url in a web browser of the device
     *
     * @param url link to open
     */
    private fun attemptToOpen(url: String) {
        try {
            if (url != "") {
                var web = url
                if (!url.contains("http://") && !url.contains("https://") && !url.contains("http")) {
                    web = "https://$url"
                }
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(web))
                // NEW_TASK lets the browser start in its own task.
                browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context!!.startActivity(browserIntent)
            }
        } catch (e: Exception) {
            // For example, when no app can handle the URL, the failure is logged and shown as a
            // snackbar instead of crashing the activity.
            Utils.showSnackbarShort(context, context!!.getString(R.string.something_went_wrong))
            Log.e(Utils.TAG(context), "attemptToOpen: ", e)
        }
    }

    private fun choseActionDialog() {
        // "Edit members" is offered only in group chats to a user known not to be a client; a null
        // user gets only the upload option, because null == false is false.
        val items: Array<String> = if (chatType == "group" && user?.dataNoArray?.isUserAClient == false)
            arrayOf("Upload image", "Edit members")
        else
            arrayOf("Upload image")

        val dialog = AlertDialog.Builder(this)
        dialog.setTitle(resources.getString(R.string.select_from))
        dialog.setItems(items) { _, i ->
            if (items[i] == "Upload image") {
                checkPermissions()
            } else if (chatType == "group") {
                editMembers()
            }
        }
        val alertDialog = dialog.create()
        alertDialog.show()
    }

    private fun checkPermissions() {
        // Below Android M, permissions are granted at install time, so the picker opens directly.
        // Request code 22 is answered in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (Utils.hasPermission(this, *permission)) {
                picSelectionDialog()
            } else {
                ActivityCompat.requestPermissions(this, permission, 22)
            }
        else
            picSelectionDialog()
    }

    private fun picSelectionDialog() {
        val items = arrayOf<CharSequence>("Camera", "Gallery")
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle(resources.getString(R.string.select_from))
        dialog.setItems(items) { _, which ->
            when {
                items[which] == "Camera" -> {
                    // Camera permission is checked only when the camera is chosen; request code
                    // 1001 reopens the camera once the permission is granted.
                    if (ContextCompat.checkSelfPermission(context!!,
                                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(this@MessagesActivity,
                                arrayOf(Manifest.permission.CAMERA), 1001)
                    } else
                        EasyImage.openCamera(this@MessagesActivity, 7459)
                }
                else -> EasyImage.openGallery(this@MessagesActivity, 7458)
            }
        }
        val alertDialog = dialog.create()
        alertDialog.show()
    }

    private fun editMembers() {
        // The fragment is added over the chat and put on the back stack, so Back removes it;
        // chatRoom is null if the ViewModel has not emitted one yet.
        supportFragmentManager.beginTransaction().add(R.id.editUsersFragmentHolder,
                EditChatMembersFragment.newInstance(chatRoom, user))
                .addToBackStack(null).commit()
    }

    /**
     * This method is subscribed to the PushNotification topic
     * it is called when a push notification arrives
     * and triggers getting new data from the server
     */
    private fun subscribeToPushNotifications() {
        disposable = CompositeDisposable()
        val fitswApplication: FitswApplication =
                FitswApplication.get(context)
        pushNotificationsObservable = fitswApplication.fcmSubject

        // observeOn delivers onNext on the main thread, where the ViewModel calls and LiveData
        // updates happen; subscribeOn moves only the subscription to the io scheduler.
        pushNotificationsObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : io.reactivex.Observer<RemoteMessage> {
                    override fun onSubscribe(d: Disposable) {
                        // Collected here so that onDestroy ends the subscription along with the
                        // activity.
                        disposable!!.add(d)
                    }

                    override fun onNext(remoteMessage: RemoteMessage) {
                        Log.d(Utils.TAG(context), "onNext: Getting chat data")
                        needsUpdate = true
                        // Every push reloads the conversation, whatever the push contains.
                        getDataFromServer()
                    }

                    override fun onError(e: Throwable) {
                        // After onError the stream is finished, so later pushes do not reach this
                        // activity.
                        Log.d(Utils.TAG(context), "onError: ")
                    }

                    override fun onComplete() {

                    }
                })
    }

    private fun getDataFromServer() {
        // With a known room, messages are loaded by its id; otherwise they are requested with 1
        // and clientId instead.
        if (this::chatRoomId.isInitialized && chatRoomId != "" && chatRoomId != "0") {
            messengerViewModel.loadChatRoomMessages(chatRoomId, null, null)
            return
        }
        messengerViewModel.loadChatRoomMessages(null, 1, clientId)
    }

    private fun progressDialog() {
        // Built once and made non-cancelable; showProgress and hideProgress only show and dismiss
        // this instance.
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        val headerHelper = pDialog!!.progressHelper
        headerHelper.barColor = ContextCompat.getColor(context!!, R.color.app_base_color)
        pDialog!!.setTitleText(getString(R.string.progress_dialog_title))
        pDialog!!.setCancelable(false)
    }

    private fun loadMessages(message_data: List<ChatData>, array: ArrayList<Message>) {
        array.clear()
        // Walks the server list backwards, so its last item becomes the first Message. For
        // example, [a, b, c] yields allMessages [c, b, a].
        for (i in message_data.size - 1 downTo 0) {
            val msgSender = message_data[i].sender
            val msgDate = message_data[i].dateTime
            val align = message_data[i].align
            // The server's HTML line breaks become newlines so that the text views wrap.
            val msg = message_data[i].message.replace("<br />", "\n")
            val avatar = message_data[i].senderProfilePic
            val date = Utils.getMessageDate(msgDate)
            // If align right means my id is sender else client id is sender
            val senderID: String? = getSenderID(align)
            val url = message_data[i].url
            val author = Author(
                    senderID,
                    msgSender,
                    avatar,
                    true)
            val message = Message(senderID, author, msg, date, url)
            array.add(message)
        }
    }

    private fun stopMessageHandler() {
        // Shuts the executor down and nulls it, so a second call, such as onStop after onPause,
        // does nothing.
        if (updateService != null) {
            updateService!!.shutdown()
            updateService = null
        }
    }

    private fun getSenderID(align: String): String? {
        // Any align value other than "right", including an empty one, is attributed to clientId,
        // so in a group every other sender gets the same id.
        return if (align == "right") myId else clientId
    }

    fun showProgress() {
        if (firstLoad && pDialog != null && firstLoad) {
            // The dialog is shown only from the main thread, while firstLoad holds and the
            // activity is not destroyed.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return
            }
            if (!isDestroyed && firstLoad && pDialog != null)
                pDialog!!.show()
        }
    }

    fun hideProgress() {
        if (pDialog != null) {
            // Calls from other threads do nothing; the dialog stays up.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                pDialog!!.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, so returning to the screen picks up messages that arrived while
        // it was hidden.
        getDataFromServer()
    }

    override fun onPause() {
        super.onPause()
        stopMessageHandler()
    }

    override fun onStop() {
        super.onStop()
        stopMessageHandler()
    }

    override fun onDestroy() {
        // Disposing before super stops pushes from triggering loads in a destroyed activity;
        // dismissing the dialog avoids leaking its window.
        disposable!!.dispose()
        if (pDialog != null && pDialog!!.isShowing) {
            pDialog!!.dismiss()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 22) {
            var i = 0
            val len = permissions.size
            // Checks each requested permission in turn: every grant opens the picker, and every
            // denial shows a snackbar.
            while (i < len) {
                val permission = permissions[i]
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                    // When no rationale may be shown (for example, after the user chose not to be
                    // asked again), a plain "not granted" message appears; otherwise the user is
                    // told storage permission is required.
                    if (!showRationale) {
                        Utils.showSnackbar(this, getString(R.string.permission_not_granted))
                    } else {
                        Utils.showSnackbar(this, getString(R.string.storage_permission_required))
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    picSelectionDialog()
                }
                i++
            }
        } else if (requestCode == 1001) {
            // grantResults can be empty if the request was interrupted, so it is checked before it
            // is indexed.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EasyImage.openCamera(this, 7459)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(tag, "onActivityResult: $requestCode resultCode $resultCode")
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagePickerError(e: Exception, source: EasyImage.ImageSource, type: Int) {
                Utils.showSnackbar(context, getString(R.string.error_picking_image))
                Log.e(tag, "Error is :$e")
                hideProgress()
            }

            override fun onImagePicked(imageFile: File, source: EasyImage.ImageSource, type: Int) {
                // images over 200 KB are scaled down and recompressed in place
                if (imageFile.length() > 200 * 1024) {
                    // The bitmap is decoded before the stream is opened, because FileOutputStream
                    // truncates the same file it writes back to.
                    var bitmap = BitmapFactory.decodeFile(imageFile.path)

                    try {
                        FileOutputStream(imageFile).use { out ->
                            bitmap = scaleImageByWidth(bitmap, 600)!!
                            // The scaled bitmap, 600 pixels wide, is written as JPEG at quality
                            // 100 over the original file, so the file keeps its path.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                            out.flush()
                            Log.d(tag, "onImagePicked: new size: ${(imageFile.length() / 1024)} KB")
                        }
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                }
                // selectedImage is set only when Glide manages to load the file, so a picture that
                // cannot be decoded is never offered for sending.
                GlideApp.with(context!!).load(imageFile).listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>,
                                              isFirstResource: Boolean): Boolean {
                        Utils.showSnackbarShort(this@MessagesActivity.context, getString(R.string.something_went_wrong))
                        // Returning false lets Glide carry on with its normal handling of the
                        // failure.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>,
                                                 dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        selectedImage = imageFile
                        binding.ivImageToSend.setImageDrawable(resource)
                        binding.ibCancelImage.visibility = View.VISIBLE
                        // Cancelling disables send only when no text remains, so a typed message
                        // can still be sent.
                        binding.ibCancelImage.setOnClickListener {
                            binding.ivImageToSend.setImageDrawable(null)
                            binding.ibCancelImage.visibility = View.GONE
                            if (binding.input.inputEditText.text.toString().trim().isEmpty()) {
                                binding.input.button.isEnabled = false
                            }
                            selectedImage = null
                        }
                        // Send is enabled even with an empty text field, because a picture may be
                        // sent without a caption.
                        binding.input.button.isEnabled = true
                        // Returning false lets Glide still set the drawable on the target view.
                        return false
                    }
                }).into(binding.ivImageToSend)
            }

            override fun onCanceled(source: EasyImage.ImageSource, type: Int) {
                super.onCanceled(source, type)
                Log.d(tag, "onCanceled: ")
                if (source == EasyImage.ImageSource.CAMERA) {
                    // A cancelled camera capture can leave an empty photo file behind; it is
                    // deleted here.
                    val photoFile = EasyImage.lastlyTakenButCanceledPhoto(context)
                    photoFile?.delete()
                }
            }
        })
    }
}
