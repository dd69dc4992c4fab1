/*
 * Handles swipes on mention rows for ItemTouchHelper. Selection, drawing and clearing are all
 * applied to the holder's foreground view, so only that view slides while the background view
 * stays in place and is shown during the swipe and hidden again afterwards. A finished swipe goes
 * to the SwipeAction with the item's adapter position, and dragging to reorder is refused.
 */
package com.velteria.pandora.util;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.velteria.pandora.features.inbox.MentionAdapter;

public class MentionSwipeCallback extends ItemTouchHelper.SimpleCallback {

    public interface SwipeAction {
        void onSwipe(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    private SwipeAction action;

    public MentionSwipeCallback(int dragDirs, int swipeDirs, SwipeAction action) {
        super(dragDirs, swipeDirs);
        this.action = action;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when the helper returns to idle, so there is nothing to show then.
        if (viewHolder != null) {
            // Every holder is cast to MentionAdapter.MentionHolder, so the helper must be attached
            // only to a list whose holders are of that type.
            MentionAdapter.MentionHolder holder = (MentionAdapter.MentionHolder) viewHolder;
            final View foregroundView = holder.mForeground;
            holder.mBackground.setVisibility(View.VISIBLE);
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((MentionAdapter.MentionHolder) viewHolder).mForeground;
        // Passing the foreground view instead of the item view keeps the background stationary
        // while the foreground is drawn over it.
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        MentionAdapter.MentionHolder holder = (MentionAdapter.MentionHolder) viewHolder;
        final View foregroundView = holder.mForeground;
        holder.mBackground.setVisibility(View.INVISIBLE);
        // Besides hiding the background, this resets the foreground's translation so a reused
        // holder starts unshifted.
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((MentionAdapter.MentionHolder) viewHolder).mForeground;
        // The default swipe translation by dX is applied to the foreground view only.
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means a drag never moves an item.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be RecyclerView.NO_POSITION if the adapter changed and layout has
        // not yet caught up.
        action.onSwipe(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public int convertToAbsoluteDirection(int sourceAdapterPosition, int value) {
        return super.convertToAbsoluteDirection(sourceAdapterPosition, value);
    }
}
