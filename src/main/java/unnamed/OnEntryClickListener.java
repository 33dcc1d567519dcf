/*
 * Callback interface with one method that receives the tapped entry's int id.
 */
package unnamed;

/**
 * Receives the id of the entry tapped in a HomeScrollView (scroll_coupon_tag / scroll_seckill_tag).
 */
public interface OnEntryClickListener {
	void onEntryClick(int id);
}
