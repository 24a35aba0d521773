package com.zenralio.e_lap.clap.util.behavior;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

import tormevex.utils.Logger;

/**
 * Support 25.3.1 shifts items of a bottom bar with more than three entries; this turns that off so
 * all items keep their labels and equal width.
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // Re-applies the checked state so the item redraws without shifting.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Logger.e("BottomNavigationViewHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Logger.e("BottomNavigationViewHelper", "Unable to change value of shift mode", e);
        }
    }
}
