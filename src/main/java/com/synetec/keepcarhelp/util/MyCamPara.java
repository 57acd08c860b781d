package com.synetec.keepcarhelp.util;

import android.hardware.Camera;

import java.util.List;

/** Picks camera preview and picture sizes from those a camera supports. */
public class MyCamPara {

	private static final MyCamPara INSTANCE = new MyCamPara();

	public static MyCamPara getInstance() {
		return INSTANCE;
	}

	/** The size whose shape is closest to width x height (landscape), the larger one on a tie. */
	public Camera.Size getPreviewSize(List<Camera.Size> sizes, int width, int height) {
		if (sizes == null || sizes.isEmpty()) {
			return null;
		}
		float ratio = (float) width / height;
		Camera.Size best = sizes.get(0);
		float bestDiff = Float.MAX_VALUE;
		for (Camera.Size size : sizes) {
			float diff = Math.abs((float) size.width / size.height - ratio);
			if (diff < bestDiff - 0.001f || (Math.abs(diff - bestDiff) <= 0.001f && size.width > best.width)) {
				best = size;
				bestDiff = diff;
			}
		}
		return best;
	}

	/** The smallest size at least minWidth wide, or the widest one when none is. */
	public Camera.Size getPictureSize(List<Camera.Size> sizes, int minWidth) {
		if (sizes == null || sizes.isEmpty()) {
			return null;
		}
		Camera.Size best = null;
		Camera.Size widest = sizes.get(0);
		for (Camera.Size size : sizes) {
			if (size.width >= minWidth && (best == null || size.width < best.width)) {
				best = size;
			}
			if (size.width > widest.width) {
				widest = size;
			}
		}
		return best != null ? best : widest;
	}
}
