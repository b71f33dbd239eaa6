/*
 * Drives a plus/minus counter row inside a given view. Either constructor fills the title, and the
 * second also fills the subtitle, before shared setup shows the starting number and wires both
 * buttons to this listener. Each click reads the number back from the text view, steps it by one
 * within the bounds, writes it back and notifies the attached callback only when the value
 * changed. The displayed text is the only store of the count, so getNum and onClick both parse it.
 */
package com.valbevan.valbevan.listeners;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.valbevan.valbevan.R;

/**
 * Listener customizable
 */
public class CustomCounterListener implements View.OnClickListener {
    private TextView tvNum;

    private OnCustomCounterClick listener;

    private int min;
    private int max;

    public CustomCounterListener(View view, @StringRes int name, int num, int max) {
        TextView tvTitle = view.findViewById(R.id.tv_title);

        TextView tvSubtitle = view.findViewById(R.id.tv_subtitle);
        // The title-only variant hides the subtitle and restyles the title as black 16sp text.
        tvSubtitle.setVisibility(View.GONE);

        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setText(name);
        continueSetup(view, num, max);
    }

    public CustomCounterListener(View view, @StringRes int name, @StringRes int subtitle, int num, int max) {
        TextView tvTitle = view.findViewById(R.id.tv_title);

        TextView tvSubtitle = view.findViewById(R.id.tv_subtitle);
        tvTitle.setText(name);
        tvSubtitle.setText(subtitle);
        continueSetup(view, num, max);
    }

    public void attach(OnCustomCounterClick listener) {
        this.listener = listener;
    }

    private void continueSetup(View view, int num, int max) {
        tvNum = view.findViewById(R.id.tv_num);
        // The starting number becomes the lower bound, so the counter cannot drop below where it
        // began; for example, num=2 and max=5 allow the values 2 through 5.
        this.min = num;
        this.max = max;
        tvNum.setText(String.valueOf(num));

        View tvPlus = view.findViewById(R.id.tv_plus);
        tvPlus.setOnClickListener(this);

        View tvMinus = view.findViewById(R.id.tv_minus);
        tvMinus.setOnClickListener(this);
    }

    public int getNum() {
        // Parses the text view because no field holds the count.
        return Integer.valueOf(tvNum.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_plus:
                int num = Integer.valueOf(tvNum.getText().toString());
                // At max the click changes nothing and the callback is not fired, and the same
                // holds at min for the minus button.
                if (num < max) {
                    num = num + 1;
                    tvNum.setText(String.valueOf(num));
                    if (listener != null) {
                        listener.plusClick();
                    }
                }
                break;
            case R.id.tv_minus:
                // Reuses the num declared in the plus case, because all switch cases share one
                // scope.
                num = Integer.valueOf(tvNum.getText().toString());
                if (num > min) {
                    num = num - 1;
                    tvNum.setText(String.valueOf(num));
                    if (listener != null) {
                        listener.minusClick();
                    }
                }
                break;
            default:
                break;
        }
    }

    public interface OnCustomCounterClick {
        void plusClick();

        void minusClick();
    }
}
