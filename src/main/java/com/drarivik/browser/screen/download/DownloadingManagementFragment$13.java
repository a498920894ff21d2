/*
 * Runnable that adds a new group to the fragment's data list. The group's title comes from a
 * string resource, and it holds the given items. It then expands every group and refreshes the
 * adapter.
 */
package com.drarivik.browser.screen.download;

import com.cmcm.assistant.R;

import java.util.List;

class DownloadingManagementFragment$13 implements Runnable {
   final List items;
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$13(DownloadingManagementFragment fragment, List items) {
      this.fragment = fragment;
      this.items = items;
   }

   @Override
   public void run() {
      String title = this.fragment.mActivity.getString(R.string.download_recommend_title);
      ListGroup group = new ListGroup(this.fragment, title);
      group.setItems(this.items);
      this.fragment.mDataList.add(group);

      // Every index in mDataList is expanded, not only the new group, so groups that were already
      // present stay open too.
      for(int i = 0; i < this.fragment.mDataList.size(); ++i) {
         this.fragment.mListView.expandGroup(i);
      }

      this.fragment.mAdapter.notifyDataSetChanged();
   }
}
