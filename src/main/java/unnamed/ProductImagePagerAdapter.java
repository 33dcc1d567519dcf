/*
 * FragmentStatePagerAdapter whose page count is fixed at construction; getItem passes each
 * position, from 0 to count minus 1, to ProductImageFragment as its image index.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager with a fixed page count. Each page is a ProductImageFragment built from its position.
 */
public class ProductImagePagerAdapter extends FragmentStatePagerAdapter {

	private final int count;
	/**
	 * Handed to every new fragment through newInstance.
	 */
	private Context context;
	public ProductImagePagerAdapter(Context context, FragmentManager fm, int count) {
		super(fm);
		this.count = count;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentStatePagerAdapter can destroy off-screen pages, so a new fragment is built on
		// every call.
		return ProductImageFragment.newInstance(context, position);
	}

}
