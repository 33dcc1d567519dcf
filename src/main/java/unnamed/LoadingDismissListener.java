package unnamed;

/**
 * CustomDigitalClock calls this once when its countdown reaches zero.
 */
public interface LoadingDismissListener {

	public void onDismissed();

}
