/*
 * Updates the warning banner on the UI thread. With no usable warning, it clears and hides the
 * banner and calls a(true) on the Orion ad and setShowTips(true) on its view. Otherwise it shows
 * the joined warning text with the first sorted warning's icon as background, and hides the Orion
 * tips when two or more distinct warnings were joined.
 */
package com.drarivik.browser.plugin.card.topwidget;

import com.cmcm.assistant.R;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.browser.location_weather.WeatherWarningData;

import java.util.Collections;
import java.util.List;

class WeatherSubController$12 implements Runnable {
    final WeatherSubController controller;
    final List warnings;

    WeatherSubController$12(WeatherSubController controller, List list) {
        this.controller = controller;
        this.warnings = list;
    }

    public void run() {
        if (warnings == null || warnings.size() <= 0) {
            controller.warningText.setText("");
            controller.warningView.setVisibility(View.GONE);
            if (controller.orionAd != null) {
                controller.orionAd.a(true);
            }
            if (controller.orionView != null) {
                controller.orionView.setShowTips(true);
            }
        } else {
            // Sorting happens in place on the caller's list and relies on WeatherWarningData's
            // natural order. The icon below comes from the first element after sorting.
            Collections.sort(warnings);
            String warningTypeText = WeatherSubController.buildWarningTextFor(controller, warnings);
            boolean validWarning = false;
            String text;
            if (TextUtils.isEmpty(warningTypeText)) {
                validWarning = false;
            } else {
                controller.warningView.setVisibility(View.VISIBLE);
                // The tag holds the same sorted list that was shown.
                controller.warningView.setTag(warnings);
                validWarning = true;
                // warningCount is set by the buildWarningTextFor call just above. With two or more
                // warning parts, the Orion tips are turned off and the Orion view refreshed.
                if (controller.warningCount >= 2) {
                    if (controller.orionAd != null) {
                        controller.orionAd.a(false);
                    }
                    if (controller.orionView != null) {
                        controller.orionView.setShowTips(false);
                    }
                    controller.refreshOrionView();
                }
                String tipText = controller.context.getResources().getString(
                        R.string.weather_warning_tip);
                text = warningTypeText;
                // buildWarningText already ends non-empty text with the tip, so this only adds it
                // when that is not the case.
                if (!text.endsWith(tipText)) {
                    text += tipText;
                }
                controller.warningText.setText(text);

                int warningIcon = ((WeatherWarningData) warnings.get(0)).getWarningImage(controller.context);
                Drawable drawable = FileUtils3.createRoundedDrawable(warningIcon, WeatherSubController.iconSize);
                ApiCompatibilityUtils.setBackground(controller.warningView, drawable);
            }

            // Reached when every warning was disabled, overdue or produced an empty part. The
            // banner then falls back to the empty-list state.
            if (!validWarning) {
                controller.warningText.setText("");
                controller.warningView.setVisibility(View.GONE);
                if (controller.orionAd != null) {
                    controller.orionAd.a(true);
                }
                if (controller.orionView != null) {
                    controller.orionView.setShowTips(true);
                }
            }
        }
    }
}
