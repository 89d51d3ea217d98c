// Stand-in for Google Mobile Ads (an ad service, not rebuilt): an ad view is a solid box of its
// AdSize in dp; it loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public abstract class BaseAdView extends View {
	private AdSize mAdSize;

	BaseAdView(final Context pContext, final int pColor) {
		super(pContext);
		setBackgroundColor(pColor);
	}

	public void setAdSize(final AdSize pAdSize) {
		this.mAdSize = pAdSize;
		requestLayout();
	}

	public void setAdUnitId(final String pAdUnitId) {
	}

	public void loadAd(final AdRequest pAdRequest) {
	}

	@Override
	protected void onMeasure(final int pWidthSpec, final int pHeightSpec) {
		final float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(this.mAdSize == null ? 0 : Math.round(this.mAdSize.getWidth() * density),
				this.mAdSize == null ? 0 : Math.round(this.mAdSize.getHeight() * density));
	}
}
