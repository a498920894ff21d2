/*
 * Handles a tap on one message row. It marks the message at the stored position read in memory and
 * calls the adapter's notifyDataSetChanged() at once, then queues MarkReadTask to persist the change. Finally it
 * opens LockNewsDetailActivity with an ONews that carries only the message id. The position is
 * looked up in the activity's current messages list when the tap happens, not when the row was
 * bound.
 */
package com.cmcm.browser.ui;

import android.view.View;

import com.cmcm.browser.provider.model.Message;
import com.cmcm.onews.model.ONews;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;

class ItemClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final int position;

    ItemClickListener(MessageAdapter messageAdapter, int position) {
        adapter = messageAdapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        Message msg = adapter.activity.messages.get(position);
        Logger.debug("MessageCenterActivity", "click msg=" + msg);
        adapter.activity.messages.get(position).setRead(true);
        adapter.activity.messageList.getAdapter().notifyDataSetChanged();
        TaskExecutor.execute(new MarkReadTask(this, msg));
        ONews news = new ONews();
        news.setId(msg.getId());
        LockNewsDetailActivity.launchFromScenarioG(adapter.activity, news);
    }

}
