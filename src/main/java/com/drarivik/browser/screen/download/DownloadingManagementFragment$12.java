/*
 * Turns the recommendation response into a list of CommendSoftModel objects and hands that list to
 * the fragment through setRecommendList. Each element of the "data" array becomes one model. Every
 * field is read as a string with a default, so a missing key never stops parsing.
 */
package com.drarivik.browser.screen.download;

import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.model.CommendSoftModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class DownloadingManagementFragment$12 implements KSVolleyHelper.VolleyHelperListener {
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$12(DownloadingManagementFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onError(int statusCode, String message) {
   }

   @Override
   public void onSuccess(JSONObject response) {
      try {
         JSONArray dataArray = response.optJSONArray("data");
         ArrayList list = null;
         // A response without a data array leaves list null, and setRecommendList is then called
         // with null instead of an empty list.
         if(dataArray != null) {
            list = new ArrayList();

            for(int i = 0; i < dataArray.length(); ++i) {
               // An entry that is not an object gives null here; the next line then throws, and
               // the catch below drops the whole response without calling setRecommendList.
               JSONObject jsonObject = dataArray.optJSONObject(i);
               CommendSoftModel commendSoftModel = new CommendSoftModel();
               commendSoftModel.title = jsonObject.optString("title", "");
               commendSoftModel.packageName = jsonObject.optString("packageName", "");
               commendSoftModel.downloadUrl = jsonObject.optString("downloadUrl", "");
               commendSoftModel.icons = jsonObject.optString("icons", "");
               // Count-like fields such as bytes, downloadCountStr and likesRate stay strings and
               // default to "0" when absent; the text fields default to the empty string.
               commendSoftModel.bytes = jsonObject.optString("bytes", "0");
               commendSoftModel.tagLine = jsonObject.optString("tagLine", "");
               commendSoftModel.downloadCountStr = jsonObject.optString("downloadCountStr", "0");
               commendSoftModel.likesRate = jsonObject.optString("likesRate", "0");
               commendSoftModel.type = jsonObject.optString("type", "");
               commendSoftModel.flag = jsonObject.optString("flag", "");
               commendSoftModel.rank = jsonObject.optString("rank", "");
               list.add(commendSoftModel);
            }
         }

         this.fragment.setRecommendList(list);
      } catch (Throwable e) {
         ;
      }

   }
}
