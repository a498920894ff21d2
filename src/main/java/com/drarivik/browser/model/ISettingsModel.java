package com.drarivik.browser.model;

import com.drarivik.base.ui.ISubject;

/** The settings the settings screens show and change; observers are their presenters. */
public interface ISettingsModel extends ISubject {
    void setActive(boolean active);

    boolean hasChanges();

    void applyChanges();

    void resetChanges();
}
