/*
 * Takes a seat in the tapped room: sends the seat request with that room's name, arms the watchdog
 * for the seat step and shows a progress message.
 */
package com.bellera;

import android.view.View;
import android.widget.AdapterView;

import com.request.RequestBuilder;

/** A room tapped: takes a seat in it. */
class RoomClickListener implements AdapterView.OnItemClickListener {
    static final byte STEP_SEAT = 10;
    static final int SEAT_TIMEOUT_SECONDS = 10;
    private final PhoneMajiongActivity activity;

    RoomClickListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes roomList.rooms directly, so the list on screen must hold the
        // rooms in that order; buildSeat fits the name into 16 bytes.
        activity.sendBytes(RequestBuilder.buildSeat(activity.roomList.rooms.get(position).name));
        activity.connectionWatchdog.arm(STEP_SEAT, SEAT_TIMEOUT_SECONDS);
        PhoneMajiongActivity.showProgress(activity, "正在进入房间...");
    }
}
