/*
 * Reaches into a Material TabLayout's view tree, treating its first child as the container whose
 * children are the tab views. getTabView and enableTabs find that container through
 * getTabViewGroup, and changeTabsFont walks one level deeper to the TextViews inside each tab.
 * initTabMinWidth writes a private field by reflection, and fillTabsIfNecesary defers its width
 * check until after layout.
 */
package goaz.social;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TabLayoutUtils {

    public static View getTabView(TabLayout tabLayout, int tab) throws Exception {
        ViewGroup tabViewGroup = getTabViewGroup(tabLayout);
        // Returns null when the layout has no container or tab is past the last index.
        if (tabViewGroup != null && tabViewGroup.getChildCount() > tab) {
            return tabViewGroup.getChildAt(tab);
        }

        return null;
    }

    private static ViewGroup getTabViewGroup(TabLayout tabLayout) throws Exception {
        if (tabLayout == null || tabLayout.getChildCount() <= 0) return null;
        View view = tabLayout.getChildAt(0);
        if (view != null && view instanceof ViewGroup) {
            return (ViewGroup) view;
        }

        return null;
    }

    public static void enableTabs(TabLayout tabLayout, boolean enabled) {
        try {
            ViewGroup tabViewGroup = getTabViewGroup(tabLayout);
            if (tabViewGroup == null) return;

            // Only each tab view's enabled flag changes; the TabLayout itself and its current
            // selection are left as they are.
            for (int i = 0; i < tabViewGroup.getChildCount(); i++) {
                View childAt = tabViewGroup.getChildAt(i);
                if (childAt != null) {
                    childAt.setEnabled(enabled);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fillTabsIfNecesary(TabLayout tabLayout, final int pantallaWidth) {
        // Posting runs the check after the pending layout pass, when getWidth reflects the
        // measured tabs instead of 0.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //si las pestañas caben en la pantalla, ocupan todo el ancho; si no, se desplazan
                if (tabLayout.getWidth() <= pantallaWidth) {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }
        });
    }

    public static void changeTabsFont(TabLayout tabLayout, Typeface typeface) {
        try {
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                // A tab child that isn't a ViewGroup throws ClassCastException, which is caught
                // below, leaving the later tabs with the old font.
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(typeface);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static void initTabMinWidth(TabLayout tabLayout, int displayW) {
        try {
            Field requestedTabMinWidthField = TabLayout.class.getDeclaredField("requestedTabMinWidth");
            requestedTabMinWidthField.setAccessible(true);
            // Each tab's minimum width becomes a third of displayW, e.g. 1080 gives 360. If the
            // field isn't found, the exception is logged and nothing changes.
            requestedTabMinWidthField.set(tabLayout, (displayW / 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
