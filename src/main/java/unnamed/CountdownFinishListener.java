/*
 * Single-method callback that takes no arguments and returns no result.
 */
package unnamed;

/**
 * CustomDigitalClock calls this once when its countdown reaches zero.
 */
public interface CountdownFinishListener {

	public void onFinish();

}
