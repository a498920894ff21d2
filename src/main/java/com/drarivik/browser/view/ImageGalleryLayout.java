package com.drarivik.browser.view;

import android.content.Context;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.cmcm.assistant.R;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.ui.ToastHelper;
import com.drarivik.base.utils.FileUtils;
import com.drarivik.base.utils.ThreadUtils;

import java.io.File;

/**
 * A full-screen gallery of a news page's pictures: swiping pages through them, a tap closes it and
 * the save button keeps the shown picture in the app's pictures folder. The listener hears each.
 */
public class ImageGalleryLayout extends FrameLayout {
    public interface OnImageListener {
        void onImageChanged(String url);

        void onImageSave(String url);

        void onGalleryClose(int position);
    }

    private final ViewPager pager;
    private String[] urls = new String[0];
    private String[] descriptions;
    private OnImageListener listener;
    /** The share entry the gallery was opened for. */
    private int shareType;

    public ImageGalleryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView saveButton = new TextView(context);
        saveButton.setId(R.id.imagegallery_save_button);
        saveButton.setPadding(40, 40, 40, 40);
        addView(saveButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrent();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onImageChanged(urls[position]);
                }
            }
        });
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setOnImageListener(OnImageListener listener) {
        this.listener = listener;
    }

    /** descriptions (may be null) describe the pictures for accessibility. */
    public void setImages(String[] urls, String[] descriptions, int currentIndex) {
        this.urls = urls == null ? new String[0] : urls;
        this.descriptions = descriptions;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ImageGalleryLayout.this.urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                if (ImageGalleryLayout.this.descriptions != null && position < ImageGalleryLayout.this.descriptions.length) {
                    image.setContentDescription(ImageGalleryLayout.this.descriptions[position]);
                }
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onGalleryClose(position);
                        }
                    }
                });
                container.addView(image);
                Glide.with(getContext()).load(ImageGalleryLayout.this.urls[position]).fitCenter().into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(currentIndex);
    }

    private void saveCurrent() {
        if (urls.length == 0) {
            return;
        }
        final String url = urls[pager.getCurrentItem()];
        final Context context = getContext();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    File file = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    FileUtils.copy(file, new File(dir, Math.abs(url.hashCode()) + ".jpg"));
                    saved = true;
                } catch (Exception e) {
                    saved = false;
                }
                final boolean done = saved;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showShortToast(context, context.getString(done ? R.string.gallery_image_saved : R.string.gallery_image_save_failed));
                        if (done && listener != null) {
                            listener.onImageSave(url);
                        }
                    }
                });
            }
        });
    }
}
