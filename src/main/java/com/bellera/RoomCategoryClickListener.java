/*
 * Asks the server for the rooms of the tapped category, arms the connection watchdog for that wait
 * and shows a progress message.
 */
package com.bellera;

import android.view.View;
import android.widget.AdapterView;

import com.request.RequestBuilder;

/** A room category tapped: asks the server for its rooms. */
class RoomCategoryClickListener implements AdapterView.OnItemClickListener {
    static final byte STEP_ROOM_LIST = 20;
    static final int ROOM_LIST_TIMEOUT_SECONDS = 10;
    private final PhoneMajiongActivity activity;

    RoomCategoryClickListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long gameId) {
        // The adapter's item id serves as the game id; the cast to int keeps only its low 32 bits.
        activity.sendBytes(RequestBuilder.buildRoomList((int) gameId));
        // STEP_ROOM_LIST (20) differs from RoomClickListener's STEP_SEAT (10), so the watchdog is
        // told which wait this is.
        activity.connectionWatchdog.arm(STEP_ROOM_LIST, ROOM_LIST_TIMEOUT_SECONDS);
        PhoneMajiongActivity.showProgress(activity, "正在获取房间信息...");
    }
}
