/*
 * A single-method callback that receives the position both after and before each change.
 */
package unnamed;

/**
 * CustomScrollView reports each scroll position change here: new x/y, then the old x/y.
 */
public interface ScrollCallback {

	public void onScroll(int x, int y, int oldX, int oldY);

}
