/*
 * Handles taps on child rows of the expandable list. In edit mode a tap toggles the row's check
 * box and reports the change in selection. Otherwise a tap on a recommended-app row either
 * launches the package if it is already installed or posts a download through TaskExecutor. Rows
 * whose group does not hold CommendSoftModel items are ignored.
 */
package com.drarivik.browser.screen.download;

import com.cmcm.assistant.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StringUtils;
import com.drarivik.browser.model.CommendSoftModel;

import java.util.List;

class DownloadingManagementFragment$15 implements ExpandableListView.OnChildClickListener {
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$15(DownloadingManagementFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
      // Edit mode is checked before anything else, so even rows with a negative id only toggle
      // their check box.
      if(this.fragment.mIsEditMode) {
         ((CheckBox)v.findViewById(R.id.download_item_check)).toggle();
         this.fragment.onSelectionChanged();
      } else if(id < 0L) {
         Logger.warn(DownloadingManagementFragment.TAG, "onItemClick, id : " + id);
      } else if(this.fragment.mDataList == null) {
         Logger.warn(DownloadingManagementFragment.TAG, "onItemClick, mDataList == null!");
         return true;
      } else {
         ListGroup group = (ListGroup)this.fragment.mDataList.get(groupPosition);
         List softModelList = group.getItems();
         // Only groups whose first item is a CommendSoftModel are acted on; an empty group, or one
         // holding other types, falls through with no effect.
         if(softModelList != null && softModelList.size() > 0 && softModelList.get(0) instanceof CommendSoftModel) {
            CommendSoftModel commendSoftModel = (CommendSoftModel)softModelList.get(childPosition);
            // Installed apps are launched, others are downloaded.
            if(FileUtils3.isPackageInstalled(this.fragment.mActivity.getApplicationContext(), commendSoftModel.getPackageName())) {
               this.fragment.launchApp(commendSoftModel.getPackageName());
            } else if(!StringUtils.isEmpty(commendSoftModel.getDownloadUrl())) {
               // The download is posted through TaskExecutor rather than started here. A model
               // that is not installed and has an empty URL does nothing.
               TaskExecutor.post(new DownloadingManagementFragment$15$1(this, commendSoftModel));
            }
         }
      }

      // Always returns true, so the list does no default child-click handling.
      return true;
   }
}
