package com.aldenia.checkcode;

import java.util.TimerTask;

// SKELETON
class CountdownTask extends TimerTask {
	CountdownTask(CheckCodeDialog d) {}
	public void run() {}
}
