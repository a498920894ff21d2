/*
 * Item listener for the dialog listing a task's actions. The chosen row's tag decides whether the
 * task is marked for deletion and passed to access$3500, or opened with openTask. Each action is
 * recorded with BehaviorLogManager.
 */
package com.drarivik.browser.screen.download;

import com.cmcm.assistant.R;

import android.view.View;
import android.widget.AdapterView;

import com.drarivik.base.utils.BehaviorLogManager;

class DownloadingManagementFragment$16 implements AdapterView.OnItemClickListener {
   final DownloadTaskItem item;
   final int position;
   final SmartListDialog dialog;
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$16(DownloadingManagementFragment fragment, DownloadTaskItem item, int position, SmartListDialog dialog) {
      this.fragment = fragment;
      this.item = item;
      this.position = position;
      this.dialog = dialog;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Integer action = (Integer)view.getTag(R.id.download_action_tag);
      switch(action.intValue()) {
      case R.string.download_action_delete:
         // The item is flagged as deleting before access$3500 is called; the open action leaves
         // this flag alone.
         this.item.isDeleting = true;
         DownloadingManagementFragment.access$3500(this.fragment, this.item);
         BehaviorLogManager.onClick(String.valueOf(62), String.valueOf(4));
         break;
      case R.string.download_action_open:
         this.fragment.openTask(this.item, this.position);
         BehaviorLogManager.onClick(String.valueOf(62), String.valueOf(3));
      }

      // The dialog is dismissed whatever row was chosen, including rows whose tag matches neither
      // case.
      this.dialog.dismiss();
   }
}
