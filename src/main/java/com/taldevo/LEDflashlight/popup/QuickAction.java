/*
 * Builds a focusable popup whose content is a dark LinearLayout, and adds one padded TextView row
 * for each ActionItem. Each row captures its position and item when it is added, so the click
 * handler needs no lookup. The listener is read at click time, so it may be set before or after
 * items are added. show places the popup below the anchor view.
 */
package com.taldevo.LEDflashlight.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup of action items laid out in the given LinearLayout orientation. Tapping an item tells
 * the listener its position and action id, then closes the popup.
 */
public class QuickAction {

    private final Context context;
    private final LinearLayout itemLayout;
    private final PopupWindow window;
    private final List<ActionItem> actionItems = new ArrayList<>();
    /**
     * May stay null. Clicks then only close the popup.
     */
    private OnItemClickListener listener;

    public QuickAction(Context context, int orientation) {
        this.context = context;
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(orientation);
        itemLayout.setBackgroundColor(Color.DKGRAY);
        // The last argument makes the window focusable, so it takes key events such as back while
        // open.
        window = new PopupWindow(itemLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches close the popup only when it has a background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addActionItem(final ActionItem item) {
        // The position is the list size before adding, so rows are numbered 0, 1, 2 in the order
        // added, matching getActionItem.
        final int pos = actionItems.size();
        actionItems.add(item);

        TextView view = new TextView(context);
        view.setText(item.title);
        view.setTextColor(Color.WHITE);
        view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp of padding on every side, e.g. 24 px at density 2.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(QuickAction.this, pos, item.actionId);
                }
                window.dismiss();
            }
        });
        itemLayout.addView(view);
    }

    public ActionItem getActionItem(int pos) {
        return actionItems.get(pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }
}
