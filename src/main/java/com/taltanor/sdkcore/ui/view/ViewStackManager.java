/*
 * Keeps an ordered list of page views for one activity and shows only the last one. Every change
 * attaches or detaches views as needed and then reapplies visibility.
 */
package com.taltanor.sdkcore.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理 SDK 页面的 activity 和其中的 view 栈, 只显示栈顶的 view
 */
public class ViewStackManager {

    private static final ViewStackManager INSTANCE = new ViewStackManager();

    /**
     * Insertion order is stack order, and the last element is the top.
     */
    private final List<View> views = new ArrayList<>();
    private Activity activity;

    private ViewStackManager() {
    }

    public static ViewStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * 设置承载 view 的 activity, 清空原来的栈
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        views.clear();
    }

    public Activity getActivity() {
        return activity;
    }

    public int size() {
        return views.size();
    }

    /**
     * 栈顶的 view, 栈空时为 null
     */
    public View getTopView() {
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    public void addView(View view) {
        showView(view);
    }

    /**
     * 把 view 放到栈顶并显示, 其他的隐藏
     */
    public void showView(View view) {
        // Removing first moves an already stacked view to the top without duplicating it.
        views.remove(view);
        views.add(view);
        // Attaches the view to the activity's content only when it is not yet attached. This
        // requires setActivity to have run.
        if (view.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        }
        showTop();
    }

    /**
     * 把 view 移出栈, 显示新的栈顶
     */
    public void removeView(View view) {
        views.remove(view);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        showTop();
    }

    private void showTop() {
        for (int i = 0; i < views.size(); i++) {
            // With three views, indices 0 and 1 become GONE and index 2 becomes VISIBLE. An empty
            // stack changes nothing.
            views.get(i).setVisibility(i == views.size() - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
