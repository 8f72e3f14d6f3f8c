/*
 * Popup item handler that maps the chosen actionId to a "TimeTurnOff" string, stores it, and then
 * asks the activity to refresh its auto-off text.
 */
package com.taldevo.LEDflashlight;

import com.taldevo.LEDflashlight.popup.OnItemClickListener;
import com.taldevo.LEDflashlight.popup.QuickAction;

class TimeOptionListener implements OnItemClickListener {

    final FlashActivity activity;

    TimeOptionListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(QuickAction source, int pos, int actionId) {
        this.activity.timerChooser.getActionItem(pos);
        // Ids 1, 2 and 3 give 2, 5 and 10 minutes; any other id, such as 4, stores "1HOURS", which
        // FlashToggleListener turns into 3600000 ms.
        if (actionId == 1) {
            this.activity.settings.putString("TimeTurnOff", "2MINUTES");
        } else if (actionId == 2) {
            this.activity.settings.putString("TimeTurnOff", "5MINUTES");
        } else if (actionId == 3) {
            this.activity.settings.putString("TimeTurnOff", "10MINUTES");
        } else {
            this.activity.settings.putString("TimeTurnOff", "1HOURS");
        }
        this.activity.updateAutoOffText();
    }
}
