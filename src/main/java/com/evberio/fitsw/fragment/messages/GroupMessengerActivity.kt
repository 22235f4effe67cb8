/*
 * Lets the user type one message and send it through MessengerViewModel. The send button trims the
 * text. A non-empty result goes to sendMessageMultiple, and the box is emptied as soon as that
 * call returns.
 */
package com.evberio.fitsw.fragment.messages

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.evberio.fitsw.R
import com.evberio.fitsw.activity.base.BaseActivity
import com.evberio.fitsw.viewmodel.app.MessengerViewModel

/**
 * The group messenger: a message typed here goes to all the user's clients at once
 * (MessengerViewModel.sendMessageMultiple, which tells how it went).
 */
class GroupMessengerActivity : BaseActivity() {

    private lateinit var messengerViewModel: MessengerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_messenger)
        initToolbar(getString(R.string.group_messenger), null)
        initBackButton()
        // Scoped to this activity, ViewModelProvider returns the same MessengerViewModel across
        // configuration changes.
        messengerViewModel = ViewModelProvider(this)[MessengerViewModel::class.java]

        val etMessage = findViewById<EditText>(R.id.etGroupMessage)
        findViewById<Button>(R.id.btnSendGroupMessage).setOnClickListener {
            val message = etMessage.text.toString().trim()
            // Text of only whitespace trims to empty, so nothing is sent and the box keeps what
            // was typed.
            if (message.isNotEmpty()) {
                messengerViewModel.sendMessageMultiple(message, emptyList(), true, false, null)
                etMessage.setText("")
            }
        }
    }
}
