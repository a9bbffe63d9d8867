package com.aldenia.checkcode;

// SKELETON
class SendCodeThread extends Thread {
	SendCodeThread(CheckCodeDialog d) {}
}
