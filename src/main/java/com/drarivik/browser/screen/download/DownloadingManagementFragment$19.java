/*
 * Long-press handler for list rows. It switches the fragment into edit mode and vibrates the
 * device. Rows with a negative id are only logged, and a null data list stops the handler before
 * any change.
 */
package com.drarivik.browser.screen.download;

import android.view.View;
import android.widget.AdapterView;

import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.VibratorUtils;

class DownloadingManagementFragment$19 implements AdapterView.OnItemLongClickListener {
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$19(DownloadingManagementFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      if(id < 0L) {
         Logger.warn(DownloadingManagementFragment.TAG, "onItemClick, id : " + id);
      } else {
         if(this.fragment.mDataList == null) {
            Logger.warn(DownloadingManagementFragment.TAG, "onItemClick, mDataList == null!");
            return true;
         }

         // The adapter is notified here only when enterEditMode returns false.
         if(!this.fragment.enterEditMode()) {
            this.fragment.mAdapter.notifyDataSetChanged();
         }

         VibratorUtils.vibrate(this.fragment.getActivity());
      }

      // Returns true on every path, so the long press is always consumed and is not followed by a
      // click.
      return true;
   }
}
