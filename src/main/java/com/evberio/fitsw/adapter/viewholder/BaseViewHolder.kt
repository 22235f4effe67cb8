package com.evberio.fitsw.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that fills itself for its position. */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(position: Int)
}
