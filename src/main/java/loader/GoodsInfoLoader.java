package loader;

import android.content.Context;

// SKELETON
public class GoodsInfoLoader {
	public GoodsInfoLoader(Context c) {}
	public void load(String[] params) {}
}
