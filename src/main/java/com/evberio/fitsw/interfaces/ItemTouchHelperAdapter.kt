package com.evberio.fitsw.interfaces

/** A list whose rows can be dragged to another place or swiped away. */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): String
    fun onItemDismiss(position: Int)
}
