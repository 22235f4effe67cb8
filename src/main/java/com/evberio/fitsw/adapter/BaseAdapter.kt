/*
 * Delegates binding to BaseViewHolder.bind with the row's position, so subclasses only create
 * their holders and give the item count.
 */
package com.evberio.fitsw.adapter

import androidx.recyclerview.widget.RecyclerView
import com.evberio.fitsw.adapter.viewholder.BaseViewHolder

/** An adapter whose rows bind themselves. */
abstract class BaseAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }
}
