/*
 * Reports that the item at a position became selected or deselected.
 */
package unnamed;

public interface SelectionListener{

	void onSelectionChanged(boolean selected, int position);
	
}
