/*
 * List adapter for a grid of news channels. Each cell shows the channel name (or a fixed string
 * for channel 45) and an optional badge picked by badge type. Its colours and pressed-state
 * background follow the browser's night-mode setting at the moment the cell is bound. The channel
 * is stored as the cell's tag so that a click handler can read it back from the view.
 */
package com.drarivik.browser.news;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.browser.model.impl.BrowserSettings;

import java.util.ArrayList;
import java.util.List;

public class MoreNewsTypeAdapter
  extends BaseAdapter
{
  /**
   * Taken from the pager's current page when a pager is given, otherwise 0.
   */
  private int currentPosition;
  private float density;
  private Context context;
  private List<NewsChannel> newsTypes;
  
  public MoreNewsTypeAdapter(Context context, ViewPager viewPager, List<NewsChannel> newsTypes)
  {
    this.context = context;
    if (viewPager != null) {
      this.currentPosition = viewPager.getCurrentItem();
    }
    this.density = this.context.getResources().getDisplayMetrics().density;
    // A null list becomes an empty list so getCount starts at 0; setNewsTypes does not do this, so
    // getCount and getItem keep their own null checks.
    if (newsTypes == null) {
      this.newsTypes = new ArrayList();
    } else {
      this.newsTypes = newsTypes;
    }
  }
  
  public void setNewsTypes(List<NewsChannel> newsTypes)
  {
    this.newsTypes = newsTypes;
    notifyDataSetChanged();
  }
  
  public int getCount()
  {
    return this.newsTypes == null ? 0 : this.newsTypes.size();
  }
  
  public Object getItem(int position)
  {
    // The index is not range-checked, so callers must pass a position below getCount.
    return this.newsTypes == null ? null : (NewsChannel)this.newsTypes.get(position);
  }
  
  public long getItemId(int position)
  {
    // The position doubles as the id, so ids are not stable after setNewsTypes.
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      // Recycled cells are reused; new ones are inflated without a parent.
      convertView = LayoutInflater.from(this.context).inflate(2130903355, null);
    }
    TextView nameView = (TextView)convertView.findViewById(2131625336);
    applyItemStyle(nameView, position);
    NewsChannel channel = (NewsChannel)getItem(position);
    // Channel 45 shows a string resource instead of its own name.
    if (channel.getId() == 45L) {
      nameView.setText(this.context.getString(2131362597));
    } else {
      nameView.setText(channel.getName());
    }
    ImageView badgeView = (ImageView)convertView.findViewById(2131625337);
    // Badge types 1, 2 and 3 each make the image visible with a different drawable; other types
    // hide the image.
    if (channel.getBadgeType() == 1L)
    {
      badgeView.setVisibility(View.VISIBLE);
      badgeView.setImageResource(2130838607);
    }
    else if (channel.getBadgeType() == 2L)
    {
      badgeView.setVisibility(View.VISIBLE);
      badgeView.setImageResource(2130838606);
    }
    else if (channel.getBadgeType() == 3L)
    {
      badgeView.setVisibility(View.VISIBLE);
      badgeView.setImageResource(2130838605);
    }
    else
    {
      badgeView.setVisibility(View.GONE);
    }
    convertView.setTag(channel);
    return convertView;
  }
  
  public void applyItemStyle(TextView textView, int position)
  {
    int backgroundColor;
    ColorStateList textColors;
    StateListDrawable background;
    // Read at bind time, so cells bound after a mode change pick up the new colours.
    if (BrowserSettings.getInstance().isNightMode())
    {
      // Night mode uses one colour for all four states; the day list below differs only in its
      // second state.
      textColors = StatusBarTinter.createColorStateList(-2830398, -2830398, -2830398, -2830398);
      background = StatusBarTinter.createStateListDrawable(this.context, 2130838657, 2130838658, 2130838658, 2130838657);
      backgroundColor = 0;
    }
    else
    {
      textColors = StatusBarTinter.createColorStateList(-13421773, -2641006, -13421773, -13421773);
      background = StatusBarTinter.createStateListDrawable(this.context, 2130838657, 2130838658, 2130838658, 2130838657);
      backgroundColor = -256;
    }
    textView.setBackgroundColor(backgroundColor);
    textView.setTextColor(textColors);
    ApiCompatibilityUtils.setBackground(textView, background);
  }
}
