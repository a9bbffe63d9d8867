package com.aldenia.checkcode;

import android.os.Handler;

// SKELETON
class CheckCodeHandler extends Handler {
	CheckCodeHandler(CheckCodeDialog d) {}
}
