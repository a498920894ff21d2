/*
 * After an animated dismiss, removes the dismissed messages from the adapter's list and from the
 * message manager, then cancels selection, sets edit mode and refreshes the fragment's list, views
 * and bottom bar.
 */
package com.drarivik.browser.screen;

import android.widget.AbsListView;

import com.drarivik.browser.service.message.PushMessage;

class PushMessageDismissCallback implements AnimateDismissAdapter.OnDismissCallback {
    final PushMessageFragment fragment;
    PushMessageDismissCallback(PushMessageFragment fragment)
    {
        this.fragment=fragment;
    }
    @Override
    public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
        String[] msgIds = new String[reverseSortedPositions.length];
        for (int i = 0; i < reverseSortedPositions.length; i++) {
            // Positions arrive highest first, so removing a message never shifts the lower
            // positions still to be read.
            int pos = reverseSortedPositions[i];

            PushMessage msg = fragment.adapter.getMessage(pos);
            String msgId = msg.getInfo().getId();
            fragment.adapter.messages.remove(msg);

            msgIds[i] = msgId;
        }
        // Ids are gathered first so the manager gets one removal call for all dismissed messages.
        fragment.messageManager.removeMessages(msgIds);
        fragment.activity.cancelSelection();
        fragment.editMode=true;
        fragment.adapter.notifyDataSetChanged();
        fragment.updateView();
        fragment.hideBottomBar();
    }
}
