/*
 * Hosts a pull-down refresh header and a pull-up load footer around one AdapterView or ScrollView,
 * and shows both by moving only the header's top margin. At -headerHeight everything rests. At 0
 * or more the whole header shows. At -(headerHeight + footerHeight) the content shifts up by
 * footerHeight and the footer comes into view. onInterceptTouchEvent records the down position and
 * takes the gesture only when canPullDown or canPullUp sets atTop or atBottom. onTouchEvent then
 * moves the margin and, on release, starts a refresh or a load or springs back. headerState and
 * footerState refuse new pulls until the owner calls completeRefresh or completeLoadMore.
 */
package com.cyvino.taobao.demo.m1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvino.taobao.demo.m1.R;
import com.google.chinese.ly.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.PullToRefreshCallback;
import unnamed.PullToRefreshListener;

/**
 * A LinearLayout whose first child is a header added in code. A negative top margin equal to the
 * header's measured height keeps it hidden. Pulling down on the content child while that child is
 * at its top drags the header in. Releasing with the margin at zero or more starts a refresh
 * (PullToRefreshCallback.onRefreshed). A footer added after the content works the same way for a
 * pull up at the content's end (PullToRefreshListener.onRefresh, the next page).
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * Shared by headerState and footerState; STATE_DONE is also set when a pull falls back below
     * the release point, and both fields start at 0, which matches none of these.
     */
    private static final int STATE_PULL = 1;// 下拉状态
    private static final int STATE_DONE = 2;// 完成状态
    private static final int STATE_RELEASE = 3;// 释放状态
    private static final int STATE_REFRESHING = 4;// 刷新状态

    private View headerView;// 下拉头
    private View footerView;// 上拉脚

    private LayoutInflater inflater; // Activity的填充器
    private PullToRefreshListener refreshListener;// 上拉加载下一页
    private PullToRefreshCallback refreshCallback;// 下拉刷新

    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    /**
     * Set by initContentView from the XML children; each pull check tests whichever of these is
     * non-null, the adapter view first.
     */
    private AdapterView<?> adapterView;
    private ScrollView scrollView;

    private TextView titleText;// 标题文本 ： 下拉刷新 | 释放刷新
    private TextView timeText;
    private ImageView arrowImage;
    private ProgressBar progressBar;

    /**
     * Used as 1 or 0 flags: set by canPullDown or canPullUp, cleared on ACTION_DOWN, and read by
     * onTouchEvent and moveHeader to know which pull is running.
     */
    private int atTop;// 是否在顶部
    private int atBottom;// 是否在底部
    /**
     * While true, onTouchEvent consumes every event without moving anything.
     */
    private boolean locked;
    private int headerState;// 头部状态
    private int footerState;// 脚部状态
    /**
     * Raw screen Y; set on ACTION_DOWN by onInterceptTouchEvent and advanced by onTouchEvent on
     * each handled move, so deltas there are per event.
     */
    private int lastMotionY;// 上次触摸的Y坐标
    /**
     * Measured once at inflation; the resting margin is its negative, and the footer threshold
     * adds footerHeight to it.
     */
    private int headerHeight;// 头部高度
    private int footerHeight;// 脚部高度
    private TextView footerText;
    private ProgressBar footerProgress;
    private int pendingHeight;
    private int touchSlop;

    private String updateText;
    private SimpleDateFormat dateFormat;

    public PullToRefreshView(Context context) {
        super(context);
        initViews();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Measures a view before it is laid out so its height can be read. A positive fixed height is
     * measured EXACTLY, while WRAP_CONTENT, FILL_PARENT or missing params get an UNSPECIFIED spec
     * and so report the content's natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width spec comes from a zero-size unspecified parent, since callers read only the
        // measured height.
        int w = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int h;
        int tempHeight = params.height;
        if (tempHeight > 0) {
            h = MeasureSpec.makeMeasureSpec(tempHeight,
                    MeasureSpec.EXACTLY);
        } else {
            h = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(w, h);
    }

    /**
     * Accepts a downward drag only while nothing is refreshing and the content is at its top. It
     * clears atBottom once past the refreshing check and sets atTop = 1 only when returning true,
     * so one gesture is never taken as both pulls.
     */
    private boolean canPullDown(int deltaY) {
        Logger.print("mHeaderState=" + headerState);
        Logger.print("deltaY=" + deltaY);

        if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
            return false;
        }
        atBottom = 0;
        // 对于ListView和GridView
        if (adapterView != null && deltaY > 0) {
            // Child 0 is the first visible row, not adapter item 0, hence the
            // getFirstVisiblePosition check as well.
            View child = adapterView.getChildAt(0);

            // 没有子视图则不能下拉
            if (child == null) {
                return false;
            }
            if (adapterView.getFirstVisiblePosition() == 0
                    && child.getTop() == 0) {
                atTop = 1;
                return true;
            }
            // Allows for top padding plus slack: with paddingTop 10, a first row whose top is
            // anywhere from 2 to 18 still counts as at the top.
            int top = child.getTop();
            int padding = adapterView.getPaddingTop();
            if (adapterView.getFirstVisiblePosition() == 0
                    && Math.abs(top - padding) <= 8) {
                atTop = 1;
                return true;
            }
        }
        // 如果ScrollView垂直卷着
        if (scrollView != null) {
            if (deltaY > 0 && scrollView.getScrollY() == 0) {
                atTop = 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether an upward drag should be taken: the content shows its last item (or the
     * ScrollView its end). Sets atBottom like canPullDown sets atTop.
     */
    private boolean canPullUp(int deltaY) {
        if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
            return false;
        }
        atTop = 0;
        if (adapterView != null && deltaY < 0) {
            // The last child is the last visible row; it must also be the last adapter item, with
            // its bottom no more than 8 px below the view's height.
            View child = adapterView.getChildAt(adapterView.getChildCount() - 1);
            if (child == null) {
                return false;
            }
            if (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
                    && child.getBottom() <= adapterView.getHeight() + 8) {
                atBottom = 1;
                return true;
            }
        }
        if (scrollView != null && deltaY < 0) {
            View child = scrollView.getChildAt(0);
            // Content whose measured height fits within scrollY plus the visible height is
            // scrolled to its end; content 1500, height 800 and scrollY 700 pass.
            if (child != null && child.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
                atBottom = 1;
                return true;
            }
        }
        return false;
    }

    /**
     * 上拉状态: past the footer's height the release loads the next page.
     */
    private void prepareToLoad(int deltaY) {
        // The margin starts at -headerHeight, so only the drag past that counts for the footer:
        // with headerHeight 100 and footerHeight 60, the release hint appears once the margin
        // reaches -160.
        int margin = moveHeader(deltaY);
        // The state check sets the release text once, while the pull branch below runs again on
        // every move under the threshold.
        if (Math.abs(margin) >= headerHeight + footerHeight && footerState != STATE_RELEASE) {
            footerText.setText(R.string.release_to_load);
            footerState = STATE_RELEASE;
        } else if (Math.abs(margin) < headerHeight + footerHeight) {
            footerText.setText(R.string.pull_up_to_load);
            footerState = STATE_PULL;
        }
    }

    /**
     * Pins the footer visible and asks the listener for the next page.
     */
    private void startLoadMore() {
        footerState = STATE_REFRESHING;
        // A margin of -(headerHeight + footerHeight) leaves the whole footer visible while
        // loading, however far the drag went.
        setHeaderTopMargin(-(headerHeight + footerHeight));
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * 加载完成; calls back nothing
     */
    public void completeLoadMore() {
        // Returns to the resting margin, which hides the footer below the content again.
        setHeaderTopMargin(-headerHeight);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.pull_up_to_load);
        footerState = STATE_DONE;
    }

    /**
     * Added after the XML children, with the header's layout, below the content.
     */
    private void inflateFooter() {
        // The parent is passed only for layout params, with attach set to false; the footer is
        // added last, so it sits below the content.
        footerView = inflater.inflate(R.layout.slide_up_header, this, false);
        // The footer reuses the header's layout, so the arrow and time views are hidden and only
        // the title and progress remain.
        footerView.findViewById(R.id.slide_arrow_image).setVisibility(View.GONE);
        footerView.findViewById(R.id.slide_time_text).setVisibility(View.GONE);
        footerText = (TextView) footerView.findViewById(R.id.slide_title_text);
        footerText.setText(R.string.pull_up_to_load);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.header_progress);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        // A fixed height equal to the measured one keeps footerHeight the same as what is laid
        // out.
        addView(footerView, new LayoutParams(LayoutParams.FILL_PARENT, footerHeight));
    }

    /**
     * Runs from both constructors, before any XML children are added, so the header inflated here
     * becomes child 0.
     */
    private void initViews() {
        // 逆时针旋转
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250);
        rotateUp.setFillAfter(true);
        // 顺时针旋转
        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(250);
        rotateDown.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());
        setOrientation(VERTICAL);
        // The list starts scrolling (and forbids interception) past this distance, so a pull
        // must be taken before it.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // 上部Header
        inflateHeader();
    }

    /**
     * 下拉状态
     */
    private void prepareToRefresh(int deltaY) {
        // Moves the header, then changes text only on a state change. A margin of 0 or more enters
        // STATE_RELEASE once. A margin between -headerHeight and 0 shows the pull hint and sets
        // STATE_DONE, flipping the arrow back once when it leaves STATE_RELEASE.
        Logger.print("headerPrepareToRefresh=" + deltaY);
        int margin = moveHeader(deltaY);
        if (margin >= 0 && headerState != STATE_RELEASE) {
            titleText.setText(R.string.pull_to_refresh);
            timeText.setVisibility(View.VISIBLE);

            // 替换成向上箭头
            arrowImage.clearAnimation();
            arrowImage.startAnimation(rotateUp);
            headerState = STATE_RELEASE;
        } else if (margin < 0 && margin > -headerHeight) {
            // The arrow rotates back only when leaving STATE_RELEASE, so moves within the pull
            // zone don't restart the animation.
            if (headerState == STATE_RELEASE) {
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateDown);
            }

            titleText.setText(R.string.slide_up_refresh);
            headerState = STATE_DONE;
        }
    }

    /**
     * 移动一定的距离
     *
     * @return 头部新的顶部外边距
     */
    private int moveHeader(int deltaY) {
        LinearLayout.LayoutParams params = (LayoutParams) headerView
                .getLayoutParams();
        // 上拉时，头部不能再往下移出隐藏位置
        if (deltaY > 0 && atBottom == 1 && params.topMargin >= -headerHeight) {
            return params.topMargin;
        }
        // Finger travel is scaled by 0.3: a 50 px drag moves the margin 15 px, taking the resting
        // -100 to -85. The int cast below truncates toward zero, so small steps lose their
        // fraction.
        float newMargin = params.topMargin + deltaY * 0.3f;
        // 如果是向上滑动
        if (deltaY < 0 && atTop == 1
                && params.topMargin <= -headerHeight) {
            // A pull-down dragged back up stops at the hidden position instead of pushing the
            // header further up.
            return params.topMargin;
        }
        params.topMargin = (int) newMargin;
        // Setting the params again requests a layout, which moves the header and every child below
        // it.
        headerView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    private void inflateHeader() {
        headerView = inflater.inflate(R.layout.slide_up_header, this, false);
        arrowImage = (ImageView) headerView
                .findViewById(R.id.slide_arrow_image);
        titleText = (TextView) headerView.findViewById(R.id.slide_title_text);
        timeText = (TextView) headerView.findViewById(R.id.slide_time_text);
        progressBar = (ProgressBar) headerView.findViewById(R.id.header_progress);
        // Created before updateTime, which reads it; the pattern gives month-day and 24-hour time.
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");

        // 第一次更新时间
        updateTime();

        // Measured here because the header needs a known height before the first layout.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(
                LayoutParams.FILL_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        Logger.print("------------------------");
        Logger.print("mHeaderViewHeight=" + headerHeight);
        Logger.print("------------------------");
        addView(headerView, params);
    }

    /**
     * Runs after XML inflation, so the count includes the header added in code; fewer than 2
     * children means there is no content child. If several children are AdapterViews or
     * ScrollViews, the last of each kind wins, and both fields can be set.
     */
    private void initContentView() {
        int count = getChildCount();
        View view = null;
        if (count < 2) {
            throw new IllegalArgumentException(
                    "this layout must contain 2 child views,and AdapterView or " +
                            "ScrollView must in the second position!");
        }
        for (int i = 0; i < count; i++) {
            view = getChildAt(i);
            Logger.e("initContentAdapterView", view.toString());
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
        }
        Logger.print("------------------------");
        Logger.print("initContentAdapterView=" + view);
        Logger.print("------------------------");
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * Sets the margin outright, unlike moveHeader's scaled steps; used to snap to rest, to the
     * fully shown header or to the shown footer.
     */
    private void setHeaderTopMargin(int topMargin) {
        Logger.print("--------------------");
        Logger.print("setHeaderTopMargin=" + topMargin);
        Logger.print("--------------------");

        LinearLayout.LayoutParams params = (LayoutParams) headerView
                .getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    /**
     * Pins the header fully visible at margin 0 and calls the callback's onRefreshed. The state
     * stays STATE_REFRESHING until completeRefresh runs, and canPullDown refuses new pulls in that
     * state.
     */
    private void startRefresh() {
        headerState = STATE_REFRESHING;
        setHeaderTopMargin(0);

        arrowImage.setVisibility(View.GONE);
        arrowImage.clearAnimation();
        // completeRefresh puts the arrow image back.
        arrowImage.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        titleText.setText(R.string.refreshing);

        if (refreshCallback != null) {
            refreshCallback.onRefreshed(this);
        }
    }

    private int getHeaderTopMargin() {
        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) headerView
                .getLayoutParams();
        return params.topMargin;
    }

    private void lock() {
        locked = true;
    }

    private void unlock() {
        locked = false;
    }

    /**
     * Stamps the time text with the current time; called at inflation and after each completed
     * refresh.
     */
    private void updateTime() {
        String time = dateFormat.format(new Date());
        timeText.setText("更新于:" + time);
    }

    /**
     * 刷新完成; calls back nothing
     */
    public void completeRefresh() {
        // Undoes what startRefresh changed: resting margin, arrow visibility and drawable, pull
        // text, hidden progress and STATE_DONE, so that canPullDown accepts pulls again.
        setHeaderTopMargin(-headerHeight);
        arrowImage.setVisibility(View.VISIBLE);
        arrowImage.setImageResource(R.drawable.slide_up_arrow);
        titleText.setText(R.string.slide_up_refresh);
        progressBar.setVisibility(View.GONE);
        headerState = STATE_DONE;
        updateTime();
    }

    /**
     * 更新完成
     *
     * @param message 显示在时间文本中的内容
     */
    public void refreshCompleteWithMessage(CharSequence message) {
        setTimeText(message);
        completeRefresh();
    }

    public void setRefreshListener(PullToRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshCallback(PullToRefreshCallback callback) {
        refreshCallback = callback;
    }


    /**
     * Null hides the time line; any other text shows it again, even after an earlier null.
     */
    public void setTimeText(CharSequence text) {
        if (text != null) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(text);
        } else {
            timeText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is found first and the footer is then appended after it; the header is
        // already child 0 from the constructor.
        initContentView();
        inflateFooter();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Raw screen Y, as in onTouchEvent, so both methods compare positions in the same
        // coordinates.
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 首先拦截down事件,记录y坐标
                lastMotionY = y;
                // A new gesture starts with no pull selected.
                atTop = 0;
                atBottom = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY > 0 是向下运动,< 0是向上运动
                int deltaY = y - lastMotionY;
                // Only a move of more than the touch slop since ACTION_DOWN, down at the content's
                // top or up at its end, is intercepted. Smaller moves stay with the child.
                if (deltaY > touchSlop) {
                    // Here deltaY is measured from ACTION_DOWN, since lastMotionY only advances
                    // once onTouchEvent handles moves.
                    return canPullDown(deltaY);
                } else if (deltaY < -touchSlop) {
                    return canPullUp(deltaY);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return true;
        }
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // After interception, the first move is measured from the ACTION_DOWN position, so
                // the slop already travelled also moves the header; later moves measure from the
                // previous one.
                int deltaY = y - lastMotionY;
                Logger.print("y=" + y);
                Logger.print("mLastMotionY=" + lastMotionY);
                // 要看接着滑动调用这个事件
                if (atTop == 1) {
                    // 要么下拉 要么中间刷新完毕，所以这里不用考虑刷新中滑动的情况
                    prepareToRefresh(deltaY);
                    // lastMotionY advances only when a pull moved, so deltas stay per event.
                    lastMotionY = y;
                } else if (atBottom == 1) {
                    prepareToLoad(deltaY);
                    lastMotionY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Each outcome is judged from the margin alone: for a pull up with header 100 and
                // footer 60, releasing at -170 loads and releasing at -140 springs back to -100.
                int topMargin = getHeaderTopMargin();
                if (atBottom == 1) {
                    // 上拉超过脚部高度, 才加载下一页
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        startLoadMore();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                    break;
                }
                // 没有拖拽，直接跳出
                if (atTop != 1) {
                    break;
                }
                // 下拉大于头部高度, 才能刷新
                if (topMargin >= 0) {
                    startRefresh();
                } else {
                    // 向上收起头部
                    setHeaderTopMargin(-headerHeight);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

}
