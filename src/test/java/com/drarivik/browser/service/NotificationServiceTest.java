package com.drarivik.browser.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Listeners of either spelling hear the notifications of their type until removed. */
public class NotificationServiceTest {

    @Test
    public void listenersHearTheirTypeUntilRemoved() {
        final List<Object> heard = new ArrayList<Object>();
        NotificationService$Listener listener = new NotificationService$Listener() {
            @Override
            public void notify(NotificationType type, Object key, Object value) {
                heard.add(key);
            }
        };
        NotificationService service = NotificationService.getInstance();
        service.addListener(NotificationType.TYPE_SET_CHANGE, listener);
        service.sendNotification(NotificationType.TYPE_SET_CHANGE, "record_count", null);
        service.sendNotification(NotificationType.TYPE_NIGHT_MODE, "night", null);
        service.removeListener(NotificationType.TYPE_SET_CHANGE, listener);
        service.sendNotification(NotificationType.TYPE_SET_CHANGE, "again", null);
        assertEquals(1, heard.size());
        assertEquals("record_count", heard.get(0));
    }
}
