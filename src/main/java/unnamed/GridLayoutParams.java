package unnamed;

import android.view.ViewGroup;

/**
 * 继承ViewGroup.LayoutParams的布局参数
 *
 */
public class GridLayoutParams extends ViewGroup.LayoutParams {
    /**显示的宽度和高度*/
    public final int width,height;

    /**
     * These width and height shadow the inherited fields. Code that reads the base type sees 0.
     */
    public GridLayoutParams( int width, int height){
        super(0, 0);
        this.width = 50;
        this.height = 30;
    }
}
