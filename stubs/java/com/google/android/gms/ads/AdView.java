// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the banner, a blue box.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
	public AdView(final Context pContext) {
		super(pContext, 0xff1565c0);
	}
}
