package com.bellera;

import android.app.Application;
import android.os.Handler;

import com.model.SoundSettings;
import com.store.PrefsStore;

import java.util.Map;

/** The application: reads back the sound settings that the hall saved, keeps the hall's handler. */
public class MyApp extends Application {
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        Map<String, ?> record = new PrefsStore(this).getValues("record");
        // Only Boolean values are taken, so a missing or differently typed entry leaves the
        // default in SoundSettings, which is on.
        if (record.get("music") instanceof Boolean) {
            SoundSettings.musicOn = (Boolean) record.get("music");
        }
        if (record.get("sound") instanceof Boolean) {
            SoundSettings.soundOn = (Boolean) record.get("sound");
        }
    }

    /**
     * Set by the hall; until then getHandler returns null.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The hall's handler, through which ModifyActivity reaches the hall. */
    public Handler getHandler() {
        return handler;
    }
}
