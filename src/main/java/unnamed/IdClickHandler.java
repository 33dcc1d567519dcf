/*
 * Contract through which a clicked view's integer id is passed to whoever implements it.
 */
package unnamed;

/**
 * Receives the id of the clicked view (the promotion entries of the pull headers).
 */
public interface IdClickHandler {
	void onIdClick(int id);
}
