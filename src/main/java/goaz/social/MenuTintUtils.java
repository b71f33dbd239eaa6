package goaz.social;

import com.valbevan.valbevan.utils.MenuUtils;

/**
 * The app's MenuUtils already tints a menu item's icon; this name reaches the same
 * tintMenuItemIcon(int, MenuItem).
 */
public class MenuTintUtils extends MenuUtils {
}
