/*
 * Receives whether the user chose the camera or the gallery.
 */
package com.drarivik.base.ui;

public interface SmartDialog$KSmartSelectPhotoDialogListener extends SmartDialogListeners.KSmartSelectPhotoDialogListener {

    public void onCameraPick();

    public void onGalleryPick();

}
