/*
 * Lets a list row be swiped toward its start edge only, with dragging off, and uses the swipe to
 * reveal a delete icon instead of removing the row, since onSwiped does nothing. While the row is
 * drawn offset, onChildDraw paints a background and an icon at the row's right edge and installs a
 * touch listener on the RecyclerView. A press inside the icon calls the adapter's
 * onItemRemoveClicked, and clearView removes that listener once the row settles.
 */
package com.dorralia.library.ui.view.adapters.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R

class SimpleItemTouchHelperCallback(private val mAdapter: ItemTouchHelperAdapter) :
  ItemTouchHelper.Callback() {

  private var iconBackground: Drawable? = null
  private var iconLeft: Drawable? = null
  private var initiated: Boolean = false
  private var rightMargin = 0
  private var verticalMargin = 0

   /**
    * Loads the margins and both drawables; until it is called the drawables are null, so
    * onChildDraw paints nothing and the tap area shrinks to a zero-width line at the row's right
    * edge.
    */
   fun setDeleteState(context: Context) {
    rightMargin = context.resources.getDimensionPixelOffset(R.dimen.base_margin)
    verticalMargin = context.resources.getDimensionPixelOffset(R.dimen.input_layout_padding)
    iconBackground = AppCompatResources.getDrawable(context, R.drawable.ic_delete_swipe)
    iconLeft = AppCompatResources.getDrawable(context, R.drawable.ic_delete_swipe_icon)
  }


  override fun isItemViewSwipeEnabled(): Boolean {
    return true
  }

  override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
    // No drag flags and START as the only swipe direction, so rows cannot be reordered and a swipe
    // toward the end does nothing.
    return makeMovementFlags(0, ItemTouchHelper.START)
  }

  override fun isLongPressDragEnabled(): Boolean {
    return false
  }

  override fun onMove(
    recyclerView: RecyclerView,
    viewHolder: RecyclerView.ViewHolder,
    target: RecyclerView.ViewHolder
  ): Boolean {
    return true
  }

  override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
  }

  override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
    // Drops the listener set in onChildDraw so taps stop deleting once the row is released.
    recyclerView.setOnTouchListener(null)
    super.clearView(recyclerView, viewHolder)
  }




private fun initSwipeView() {
  initiated = true
}

override fun onChildDraw(
  c: Canvas, recyclerView: RecyclerView,
  viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int,
  isCurrentlyActive: Boolean
) {
  val itemView = viewHolder.itemView

  if (!initiated) {
    initSwipeView()
  }

  if (dX != 0f) {
    if (dX < 0) {
      val top = itemView.top + verticalMargin
      val bottom = itemView.bottom - verticalMargin
      // The background spans from its intrinsic width plus half a margin in from the right edge to
      // a full margin in; with right 1000, width 200 and margin 32 that is 784 to 968.
      var left = itemView.right - (iconBackground?.intrinsicWidth
        ?: 0) - rightMargin / 2
      var right = itemView.right - rightMargin
      drawIconOnCanvas(c, iconBackground, left, top, right, bottom)

      // The icon is centred horizontally on the background but vertically on the whole row; in the
      // example the centre is 876, so a 48-wide icon sits from 852 to 900.
      val iconCenter = (left + right) / 2
      val height = iconLeft?.intrinsicHeight ?: 0
      val iconTop = itemView.top + (itemView.bottom - itemView.top - height) / 2
      val iconBottom = iconTop + height
      // draw the delete icon centered on the background
      left = iconCenter - (iconLeft?.intrinsicWidth ?: 0) / 2
      right = iconCenter + (iconLeft?.intrinsicWidth ?: 0) / 2
      drawIconOnCanvas(c, iconLeft, left, iconTop, right, iconBottom)

      // a tap on the revealed delete icon removes the item
      recyclerView.setOnTouchListener { _, event ->
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && event.action == MotionEvent.ACTION_DOWN) {
          if ((event.x >= left && event.x <= right) && (event.y <= bottom && event.y >= top) &&
            viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            mAdapter.onItemRemoveClicked(viewHolder.bindingAdapterPosition)
          }
        }
        false
      }
    }
  }
  // The row moves a quarter of the finger's travel, so a 400 px swipe shifts it 100 px.
  super.onChildDraw(c, recyclerView, viewHolder, dX / 4, dY, actionState, isCurrentlyActive)
}


private fun drawIconOnCanvas(
  canvas: Canvas,
  icon: Drawable?,
  left: Int,
  top: Int,
  right: Int,
  bottom: Int
) {
  icon?.setBounds(left, top, right, bottom)
  icon?.draw(canvas)
}

}
