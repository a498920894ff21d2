/*
 * Loads native player libraries by absolute path. The directory is found on the first call and
 * cached in the owner's libsPath. It is the installed plugin's path when the plugin is registered,
 * and otherwise a folder under the app's storage directory. Each libName is appended to that
 * directory, so it must be the library's full file name.
 */
package com.drarivik.smallplayer;

import android.text.TextUtils;

import com.cmcm.v.player_sdk.view.IjkLibLoader;
import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.FileUtils;
import com.drarivik.beans.plugin.Plugin;
import com.drarivik.media.PluginCenter;
import com.drarivik.media.utils.MediaLogger;

import java.io.File;

class NewsDetailPlayer$8
  implements IjkLibLoader
{
  final NewsDetailPlayer owner;

  NewsDetailPlayer$8(NewsDetailPlayer owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void loadLibrary(String libName)
  {
    // Resolve the native library directory once
    if (TextUtils.isEmpty(this.owner.libsPath))
    {
      Plugin plugin = PluginCenter.getInstance().getPluginManager().getPlugin("ijkplayer_wzry");
      if (plugin == null)
      {
        File storageDir = FileUtils.getStorageDir(BaseManager.getAppContext());
        this.owner.libsPath = (storageDir.getPath() + "/ijkplayer_wzry/");
      }
      else
      {
        this.owner.libsPath = (plugin.getInstallPath() + "/");
      }
      MediaLogger.getInstance().log("loadLibrary(), plugin is null=" + (plugin == null) + ", mLibsPath=" + this.owner.libsPath);
    }
    System.load(this.owner.libsPath + libName);
  }
}
