package com.cmcm.orion.picks.impl;

interface ImageLoadCallback {
    void onResult(boolean z, Object obj);
}
