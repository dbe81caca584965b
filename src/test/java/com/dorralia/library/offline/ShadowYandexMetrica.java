/*
 * Replaces YandexMetrica's static reporting: the class's static set-up is skipped and each
 * reported event is added to a shared list that tests read and clear.
 */
package com.dorralia.library.offline;

import com.yandex.metrica.YandexMetrica;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for AppMetrica's reporting, which can't run here: a record of the events that the app reports. */
@Implements(value = YandexMetrica.class, isInAndroidSdk = false)
public class ShadowYandexMetrica {
    /**
     * One list for all tests; nothing here clears it, so each test clears it before use.
     */
    static final List<String> events = new ArrayList<>();

    /** The SDK's own set-up can't run here. */
    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    public static void reportEvent(String eventName, String jsonValue) {
        // Name and JSON value joined by one space, e.g. push {"title":"News published"}.
        events.add(eventName + " " + jsonValue);
    }
}
