/*
 * Handler that passes each message's what code, its DownloadTaskItem object and its arg1 position
 * to access$4000 on the fragment.
 */
package com.drarivik.browser.screen.download;

import android.os.Handler;
import android.os.Message;

import com.drarivik.base.utils.Logger;

class DownloadingManagementFragment$20 extends Handler {
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$20(DownloadingManagementFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handleMessage(Message msg) {
      int action = msg.what;
      DownloadTaskItem task = (DownloadTaskItem)msg.obj;
      if(task == null) {
         Logger.warn(DownloadingManagementFragment.TAG, "task is null");
      } else {
         int position = msg.arg1;
         // Messages that arrive after the fragment has lost its activity are dropped silently,
         // while a null task is only logged.
         if(this.fragment.getActivity() == null) {
            return;
         }

         DownloadingManagementFragment.access$4000(this.fragment, action, task, position);
      }

   }
}
