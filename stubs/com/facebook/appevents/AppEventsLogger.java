// Stand-in for the Facebook SDK's AppEventsLogger (an ad and analytics service whose AAR needs parts that no
// registry here serves): it keeps each logged event, under the application id that the logger was made for.
package com.facebook.appevents;

import android.content.Context;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private final String applicationId;
    private final List<String> loggedEvents = new ArrayList<>();

    private AppEventsLogger(String applicationId) {
        this.applicationId = applicationId;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(FacebookSdk.getApplicationId());
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void logEvent(String eventName) {
        loggedEvents.add(eventName);
    }

    public List<String> getLoggedEvents() {
        return loggedEvents;
    }
}
