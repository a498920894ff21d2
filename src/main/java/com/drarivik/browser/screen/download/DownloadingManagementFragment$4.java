/*
 * Group click listener that returns true for every group, which consumes the click so the list
 * never toggles a group's expanded state.
 */
package com.drarivik.browser.screen.download;

import android.view.View;
import android.widget.ExpandableListView;

class DownloadingManagementFragment$4 implements ExpandableListView.OnGroupClickListener {
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$4(DownloadingManagementFragment fragment) {
      this.fragment = fragment;
   }

   // Groups cannot be collapsed
   @Override
   public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
      return true;
   }
}
