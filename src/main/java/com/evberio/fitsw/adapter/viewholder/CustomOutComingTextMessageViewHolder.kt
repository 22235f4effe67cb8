package com.evberio.fitsw.adapter.viewholder

import android.view.View
import com.evberio.fitsw.model.Message
import com.stfalcon.chatkit.messages.MessageHolders

/**
 * A text of the signed-in user, in the bubble of item_custom_outcoming_text_message: chatkit fills
 * its messageText and messageTime.
 */
class CustomOutComingTextMessageViewHolder(itemView: View) :
    MessageHolders.OutcomingTextMessageViewHolder<Message>(itemView)
