package unnamed;

import android.widget.EditText;

/**
 * 文本框字数超过限定长度监听器
 */
public interface OverflowListener {

    /**如果输入字数超过最大值，触发该事件
     * @inputCounts 输入字数*/
    public void onOverflow(final EditText editText,
                           final int inputCounts, final int maxLength);
}
