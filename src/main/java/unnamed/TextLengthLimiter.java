/*
 * Shows in a counter TextView how many characters an EditText can still take against a maximum.
 * The constructor attaches a LengthLimitWatcher built around this limiter. updateCounter redraws
 * the count; past the limit it turns the counter red and first lets any OverflowListener handle
 * the text.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class TextLengthLimiter {

    /**文本框*/
    private EditText editText = null;
    /**字符剩余数显示控件*/
    private TextView counterView = null;

    /**最大输入字数*/
    private int maxLength = 200;

    /**字符剩余数显示控件原始前景颜色*/
    private int defaultColor;

    private OverflowListener overflowListener;

    /**是否显示负数*/
    public boolean showNegativeCount = false;

    /**
     * 构造器
     * @param editText 需要限定长度的文本框 (不能为null)
     * @param limitedView 字符剩余数显示控件(不能为null)
     * @param maxLength 最大输入字符数
     */
    public TextLengthLimiter(EditText editText, TextView limitedView, int maxLength) {
        if (null == editText) {
            throw new IllegalArgumentException("editText is null");
        }
        if (null == limitedView) {
            throw new IllegalArgumentException("charsRemainTextView is null");
        }
        // A negative maximum is clamped to 0, so any input at all counts as overflow.
        if (maxLength < 0) {
            maxLength = 0;
        }

        this.editText = editText;
        this.counterView = limitedView;
        this.maxLength = maxLength;

        // Saved so the counter can return to its original colour once the text is back within the
        // limit.
        defaultColor = counterView.getTextColors().getDefaultColor();
        counterView.setText(maxLength + "");

        // watcher is already set here: field initializers run before the constructor body, even
        // though its declaration comes later.
        editText.addTextChangedListener(this.watcher);
    }

    private TextWatcher watcher = new LengthLimitWatcher(this);

    /*
         * 文本框不为空时使其不可获得焦点
         */
    private void truncateInput() {
        String s = editText.getText().toString();
        if (s.length() > 0) {
            editText.setFocusable(false);
            s.substring(0, s.length() - 1);
        }
    }

    /*
         * 根据当前文本框中的文字长度和最大可输入文字长度更新状态
         */
    private void updateEnabledState() {
        int remain = maxLength - editText.length();
        // The field stays enabled only while at least one character remains: max 10 with 10 typed
        // gives remain 0 and disables it.
        editText.setEnabled(remain > 0);
    }

    /*
         * 更新字符剩余数显示区域的显示
         */
    public void updateCounter() {
        int inputCounts = editText.length();

        int remain = maxLength - inputCounts;
        if(remain < 0) {
            if(overflowListener != null){
                overflowListener.onOverflow(editText, inputCounts, maxLength);
                // A listener that trimmed the text has had the counter redrawn already.
                if (editText.length() <= maxLength) {
                    return;
                }
            }
            counterView.setTextColor(Color.RED);
            /**细节:是否显示负数*/
            int ret = showNegativeCount ? remain : 0;
            // For max 200 and 205 characters, remain is -5, shown as -5 with showNegativeCount and
            // as 0 otherwise.
            counterView.setText(ret + "");
        }
        else {
            counterView.setTextColor(defaultColor);
            counterView.setText(remain + "");
        }

    }

    /**设置最大输入字数*/
    public void setMaxLength(int length){
        // Unlike the constructor, this does not clamp negatives or redraw the counter; the new
        // limit shows on the next updateCounter.
        this.maxLength = length;
    }

    /**设置文本框字数超过限定长度监听器*/
    public void setOverflowListener(OverflowListener overflowListener){
        this.overflowListener = overflowListener;
    }

    /**获取最大输入字数*/
    public int getMaxLength(){
        return maxLength;
    }

    /**获取文本框字数超过限定长度监听器*/
    public OverflowListener getOverflowListener(){
        return overflowListener;
    }

}
