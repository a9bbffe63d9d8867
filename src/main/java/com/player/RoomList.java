/*
 * Rooms the server listed; RoomClickListener picks one by row position.
 */
package com.player;

import com.model.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomList {
	public List<RoomInfo> rooms = new ArrayList<>();
	public int roomCount;
}
