package com.evberio.fitsw.adapter.viewholder

import android.view.View
import com.evberio.fitsw.databinding.ItemCustomIncomingTextMessageBinding
import com.evberio.fitsw.model.Message
import com.stfalcon.chatkit.messages.MessageHolders

/**
 * A text from someone else: chatkit fills the text, time and avatar, and the author's name shows
 * above the text.
 */
class CustomIncomingTextMessageViewHolder(itemView: View) :
    MessageHolders.IncomingTextMessageViewHolder<Message>(itemView) {

    private val binding = ItemCustomIncomingTextMessageBinding.bind(itemView)

    override fun onBind(message: Message) {
        super.onBind(message)
        binding.user.text = message.user.name
    }
}
