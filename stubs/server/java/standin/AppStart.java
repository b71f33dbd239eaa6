package standin;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valbevan.valbevan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start here: Robolectric launches SplashActivity (GoazApp as the application) against the server stand-in,
 * lets its hand-off run into the home and prints what the home shows. Run with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("server stand-in: " + AppHost.server().url());
        Activity home = AppHost.startHome();
        System.out.println("splash handed on to: " + home.getClass().getSimpleName());
        Menu tabs = ((BottomNavigationView) home.findViewById(R.id.bnv_main)).getMenu();
        for (int i = 0; i < tabs.size(); i++) System.out.println("tab " + i + ": " + tabs.getItem(i).getTitle());
        Fragment first = ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = findList(first.getView());
        AppHost.waitFor(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        if (list == null || list.getAdapter() == null) return;
        AppHost.idleFor(100);
        for (int i = 0; i < list.getChildCount(); i++) System.out.println("row: " + String.join(" | ", texts(list.getChildAt(i), new ArrayList<>())));
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
}
