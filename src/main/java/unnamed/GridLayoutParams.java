/*
 * Layout params whose width and height fields are always 50 and 30. The constructor's arguments
 * become horizontal and vertical spacing, and the superclass gets 0, 0.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * 继承ViewGroup.LayoutParams的布局参数
 *
 */
public class GridLayoutParams extends ViewGroup.LayoutParams {
    /**显示的宽度和高度*/
    public final int width,height;
    /**子view之间的水平、垂直间距（FlowLayout用）*/
    public final int horizontalSpacing, verticalSpacing;

    public GridLayoutParams( int width, int height){
        super(0, 0);
        this.width = 50;
        this.height = 30;
        this.horizontalSpacing = width;
        this.verticalSpacing = height;
    }
}
