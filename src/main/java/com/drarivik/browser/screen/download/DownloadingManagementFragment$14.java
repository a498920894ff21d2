/*
 * Builds a table from DownloadState ordinal to the case numbers 1 through 11, once, when the class
 * loads. A switch on a state can then run on these fixed numbers and does not depend on where each
 * constant sits in the enum.
 */
package com.drarivik.browser.screen.download;

import com.drarivik.download.DownloadState;

// Lookup table mapping download states to switch case indices.
class DownloadingManagementFragment$14 {
   /**
    * The array has one slot per enum constant. Slots for states not assigned below stay 0, which
    * matches no case number. For example, if PAUSE had ordinal 2, index 2 would hold 1.
    */
   static final int[] $SwitchMap$com$drarivik$download$DownloadState = new int[DownloadState.values().length];

   static {
      // Each assignment catches NoSuchFieldError on its own. A state constant missing at run time
      // therefore leaves its slot 0, the other entries are still filled, and class initialization
      // does not fail.
      try {
         $SwitchMap$com$drarivik$download$DownloadState[DownloadState.PAUSE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$drarivik$download$DownloadState[DownloadState.PAUSE_CONDUCTING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$drarivik$download$DownloadState[DownloadState.FINISH.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$drarivik$download$DownloadState[DownloadState.NOT_STARTED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$drarivik$download$DownloadState[DownloadState.PAUSE_ERROR.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$drarivik$download$DownloadState[DownloadState.PAUSE_ERROR_URL_INVALID.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$drarivik$download$DownloadState[DownloadState.CONNECTING.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$drarivik$download$DownloadState[DownloadState.RECEIVING.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$drarivik$download$DownloadState[DownloadState.VIRUSCHECKED.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$drarivik$download$DownloadState[DownloadState.WAITING.ordinal()] = 10;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$drarivik$download$DownloadState[DownloadState.RECONNECTING.ordinal()] = 11;
      } catch (NoSuchFieldError e) {
      }

   }
}
