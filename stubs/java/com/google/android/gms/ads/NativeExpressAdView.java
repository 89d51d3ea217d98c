// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the native ad, an orange box.
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends BaseAdView {
	public NativeExpressAdView(final Context pContext) {
		super(pContext, 0xffef6c00);
	}
}
