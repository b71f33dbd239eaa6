/*
 * Turns a view's click into a short Toast showing a label, placed just above the view, or just
 * below it when the view sits too near the top of the screen. Each setup overload installs a click
 * listener that resolves the text at click time and passes it to showCheatSheet, which measures
 * the view and positions the Toast.
 */
package goaz.social.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

public class CheatSheet {

  /**
   * Height reserved for the Toast when choosing a side, converted to pixels with the screen
   * density.
   */
  private static final int ESTIMATED_TOAST_HEIGHT_DIPS = 48;

  /**
   * Reads the content description when clicked, so later changes to it are picked up.
   */
  public static void setup(final View view) {
    view.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        CharSequence contentDescription = view.getContentDescription();
        showCheatSheet(view, contentDescription);
      }
    });
  }

  public static void setup(final View view, final CharSequence text) {
    view.setOnClickListener(new OnClickListener() {
      @Override public void onClick(final View view) {
        showCheatSheet(view, text);
      }});
  }

  /**
   * The string resource is looked up on each click, not when the listener is installed.
   */
  public static void setup(final View view, final int id) {
    view.setOnClickListener(new OnClickListener() {
      @Override public void onClick(final View view) {
        Context context = view.getContext();
        showCheatSheet(view, context.getString(id));
      }});
  }

  /**
   * Clears whatever click listener the view has, including one not set by this class.
   */
  public static void remove(final View view) {
    view.setOnClickListener(null);
  }

  private static void showCheatSheet(View view, CharSequence text) {
    // Null or empty text shows nothing.
    if (TextUtils.isEmpty(text)) {
      return;
    }

    int[] screenPos = new int[2];
    Rect displayFrame = new Rect();
    view.getLocationOnScreen(screenPos);
    view.getWindowVisibleDisplayFrame(displayFrame);

    Context context = view.getContext();
    int viewWidth = view.getWidth();
    int viewHeight = view.getHeight();
    // Horizontal offsets are measured from the screen centre because of CENTER_HORIZONTAL gravity.
    // Example: view at x=900 with width 100 on a 1080-pixel screen gives centre 950 and offset 950
    // - 540 = 410.
    int viewCenterX = screenPos[0] + viewWidth / 2;
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    // Example: 48 at density 2.0 gives 96 pixels.
    int estimatedToastHeight = (int)(ESTIMATED_TOAST_HEIGHT_DIPS * context.getResources().getDisplayMetrics().density);

    Toast cheatSheet = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    // Below is chosen when the view's top is closer to the screen top than one Toast height.
    // Example: top at 50 with a 96-pixel estimate shows the Toast below.
    boolean showBelow = screenPos[1] < estimatedToastHeight;
    if (showBelow) {
      // Show below
      // Offsets are after decorations (e.g. status bar) are factored in
      cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, viewCenterX - screenWidth / 2, screenPos[1] - displayFrame.top + viewHeight);
    } else {
      // Show above
      // Offsets are after decorations (e.g. status bar) are factored in
      cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, viewCenterX - screenWidth / 2, screenPos[1] - displayFrame.top - estimatedToastHeight); }
    cheatSheet.show();
  }
}
