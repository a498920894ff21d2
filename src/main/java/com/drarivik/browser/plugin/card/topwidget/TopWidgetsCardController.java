/*
 * Hosts the top widget card. After inflation it loads the card layout into itself, lays a
 * full-size background overlay on top that starts fully transparent, and creates a weather
 * sub-controller in the current night mode. Callers fade the overlay in through
 * updateAlphaForState. Night-mode notifications, received only while the card is attached to a
 * window, swap the overlay between a drawable and opaque white. Most CardItem callbacks do
 * nothing, and the view handed to the card system is the inflated content.
 */
package com.drarivik.browser.plugin.card.topwidget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.CardListHolder;
import com.drarivik.browser.home.view.CustomFrameLayout;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.plugin.card.OnCardPrepareListener;
import com.drarivik.browser.plugin.sdk.CardItem;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;

public class TopWidgetsCardController extends CustomFrameLayout implements CardItem, NotificationService.Listener {
  private View contentView;

  private WeatherSubController weatherController;

    private View backgroundView;


    public TopWidgetsCardController(final Context context) {
        super(context);
    }

    public TopWidgetsCardController(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With a non-null root, inflate attaches the layout to this frame and returns the root, so
        // contentView is this view. It stays null until inflation finishes, which affects
        // createView and getView.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.card_top_widgets_layout, this);

        // This view is added after the inflated content, so the frame layout draws it above
        // everything else. Alpha 0 keeps it invisible until a state change fades it in.
        backgroundView = new View(getContext());
        if(BrowserSettings.getInstance().isNightMode()){
            backgroundView.setBackgroundResource(R.drawable.default_nq_144);
        }else{
            backgroundView.setBackgroundColor(0xffffffff);
        }
        backgroundView.setAlpha(0.0f);
        addView(backgroundView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Both branches apply the same night mode with true as the second argument. The null check
        // only keeps a second controller from being created.
        if (weatherController == null) {
            weatherController = new WeatherSubController(getContext(), this);
            weatherController.setNightMode(BrowserSettings.getInstance().isNightMode());

        } else {
            weatherController.setNightMode(BrowserSettings.getInstance().isNightMode());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal on detach, so the service only notifies this card
        // while it sits in a window.
        NotificationService.getInstance().addListener(NotificationType.TYPE_NIGHT_MODE, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NotificationService.getInstance().removeListener(NotificationType.TYPE_NIGHT_MODE, this);
    }

    @Override
    public CardStyle getStyle() {
        return CardStyle.TOP_WIDGET;
    }

  @Override
  public View createView(final Context appContext) {
    return this.contentView;
  }

    public void updateAlphaForState(int state, float percent) {
        // Only state 2 shows the overlay, using percent directly as alpha, so 0.5 makes it half
        // opaque. Any other state hides it again.
        if ( state == 2) {
            backgroundView.setAlpha(percent);
            Logger.debug("tcjjkkk", "percent = " + percent + "state = " + state);
        } else {
            backgroundView.setAlpha(0.0f);
        }
        Logger.debug("onHomeStateChange", "percent = " + percent + "state = " + state);
    }

  public View getView() {
    return this.contentView;
  }

  @Override
  public void onDestroy() {
  }


  public WeatherSubController getWeatherController() {
    return weatherController;
  }

  public View getWeatherView() {
    // Requires onFinishInflate to have run first, because weatherController is null until then.
    return weatherController.getRootView();
  }

  @Override
  public void onConnectivityAvailable() {
  }

  @Override
  public void setData(final CardListHolder cardData) {
  }

  @Override
  public boolean isDirty() {
    return false;
  }

  @Override
  public void onResume() {
  }

  @Override
  public View updateView(final View view) {
    // Returns the given view unchanged, so nothing is rebound.
    return view;
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
  }

    @Override
    public void prepare(OnCardPrepareListener listener) {
    }

    @Override
    public void removeOnCardPrepareListener(OnCardPrepareListener listener) {

    }

    @Override
    public void notify(NotificationType type, Object value, Object extra) {
        // The value is cast to Boolean, so night-mode notifications must carry a Boolean. True
        // matches the night branch of onFinishInflate. Only the overlay background changes here,
        // not the weather controller's mode.
        if (((Boolean) value) == true) {
            backgroundView.setBackgroundResource(R.drawable.default_nq_144);
        } else {
            backgroundView.setBackgroundColor(0xffffffff);
        }
    }
}
