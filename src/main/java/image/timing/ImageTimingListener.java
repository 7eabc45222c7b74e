package image.timing;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.debug.listener.ImageLoadingTimeListener;

public class ImageTimingListener extends BaseControllerListener {

	/**
	 * -1 marks "not yet seen"; if the final image arrives without a submit, the reported time is
	 * measured from -1 and is meaningless.
	 */
	private long submitTimeMillis = -1L;
	private long finalImageTimeMillis = -1L;
	private ImageLoadingTimeListener callback;

	public ImageTimingListener(ImageLoadingTimeListener callback) {
		this.callback = callback;
	}

	// Called when the image request is submitted
	@Override
	public void onSubmit(String id, Object callerContext) {
		submitTimeMillis = System.currentTimeMillis();
	}

	// Called when the final image is set; reports the elapsed time since submission
	@Override
	public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
		finalImageTimeMillis = System.currentTimeMillis();
		if (callback != null) {
			// Elapsed milliseconds from submit to final image, e.g. 1500 submitted and 1820 set
			// gives 320.
			callback.onFinalImageSet(finalImageTimeMillis - submitTimeMillis);
		}
	}
}
