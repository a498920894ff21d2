/*
 * Opens the target of a tapped push message, chosen by its type code and the concrete class of its
 * info. Every click that finds a message is logged first, and each branch that acts marks the
 * message read. Subscription messages start a video screen directly; link, ad, text and promotion
 * messages hand a URL or URI to fragment.finishWithAction. The host activity is finished here
 * after subscription, link and text messages, but not after ad or promotion messages.
 */
package com.drarivik.browser.screen;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.news.FromPage;
import com.drarivik.browser.service.message.AdMessage;
import com.drarivik.browser.service.message.LinkMessage;
import com.drarivik.browser.service.message.PromotionMessage;
import com.drarivik.browser.service.message.PushMessage;
import com.drarivik.browser.service.message.PushMessageInfo;
import com.drarivik.browser.service.message.SubscribeItem;
import com.drarivik.browser.service.message.SubscribeMessage;
import com.drarivik.browser.service.message.TextMessage;
import com.drarivik.media.myvideo.MyVideoActivity;
import com.drarivik.media.subscribe.VideoSubscribeDetailActivity;

import java.util.List;

class PushMessageItemClickListener implements AdapterView.OnItemClickListener {
    final PushMessageFragment fragment;
    PushMessageItemClickListener(PushMessageFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PushMessage msg =fragment. adapter.getMessage(position);

        // A position with no message in the filtered list does nothing, not even logging.
        if (msg == null) {
            return;
        }

        PushMessageInfo info = msg.getInfo();
        // The logged label joins id and title with an underscore, e.g. id 42 and title Sale give
        // "42_Sale".
        BehaviorLogManager.onClick("message", "click", info.getId()+"_"+info.getTitle());

        // Type codes without a case only log the click; a case whose info class does not match
        // also does nothing more.
        switch (info.getType()) {
        case 1:
            if (info instanceof SubscribeMessage) {
                SubscribeMessage subscribeMsg = (SubscribeMessage) info;
                List<SubscribeItem> items = subscribeMsg.getItems();

                // With no items the message is neither opened nor marked read.
                if (items == null || items.size() == 0) {
                    return;
                }

                Intent intent = null;
                // Several items open the video list with their count; exactly one opens that
                // subscription's detail screen.
                if (items.size() > 1) {
                    Logger.d("enterVideoActivity","sfsf");
                    intent = new Intent(fragment.getActivity(), MyVideoActivity.class);
                    intent.putExtra("set_tab", 0);
                    intent.putExtra("start_from", 1);
                    intent.putExtra("subscribe_cnt", items.size());
                } else {
                    intent = new Intent(fragment.getActivity(), VideoSubscribeDetailActivity.class);
                    intent.putExtra("from_notification", true);
                    intent.putExtra("tsid", Long.valueOf(items.get(0).tsid));
                    String title = items.get(0).title;
                    // Falls back to the message title when the item's title is null or empty.
                    intent.putExtra("title", TextUtils.isEmpty(title) ? subscribeMsg.getTitle() : title);
                }
                fragment.messageManager.markAsRead(subscribeMsg.getId());
                // The new screen is started before the host activity is finished.
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().finish();
            }
            break;
        case 2:
        case 13:
            if (info instanceof LinkMessage) {
                LinkMessage linkMsg = (LinkMessage) info;
                String web_url = linkMsg.getUrl();
                String local_url = linkMsg.getLocalUrl();
                String url;
                if (local_url.toLowerCase().startsWith("local://")) {
                    if (local_url.contains("?"))
                        url = local_url.replace("?", "?from=" + FromPage.message.name() + "&");
                    else {
                        url = local_url + "?from=" + FromPage.message.name();
                    }
                } else {
                    url = web_url;
                }
                // The action is handed over before the message is marked read.
                fragment.finishWithAction(url);
                fragment.messageManager.markAsRead(linkMsg.getId());
                fragment.getActivity().finish();
            }
            break;
        case 4:
            if (info instanceof AdMessage) {
                AdMessage adMsg = (AdMessage) info;
                String url = adMsg.getUrl();
                fragment.finishWithAction(url);
                fragment.messageManager.markAsRead(adMsg.getId());
            }
            break;
        case 7:
            if (info instanceof TextMessage) {
                TextMessage textMsg = (TextMessage) info;
                String url = textMsg.getUrl();
                fragment.finishWithAction(url);
                fragment.messageManager.markAsRead(textMsg.getId());
                fragment.getActivity().finish();

            }
            break;
            case 8:{
                if (info instanceof PromotionMessage){
                    PromotionMessage promotionlMsg=(PromotionMessage) info;
                    String uri=promotionlMsg.getUri();
                    fragment.finishWithAction(uri);
                    fragment.messageManager.markAsRead(promotionlMsg.getId());
                }
                break;
            }
        }
    }
}
