// Stand-in for the tutorial tooltip library that this app uses (its library is not on Maven Central):
// b() lays its title and text over the screen, just below the target view, and a tap anywhere dismisses it.
package a.a.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b {
    public enum b_2 {
        anywhere
    }

    public static class a_2 {
        private final Context context;
        private String title = "";
        private String text = "";
        private View target;
        private int titleSize = 12;
        private int textSize = 14;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(String title) {
            this.title = title;
            return this;
        }

        public a_2 b(String text) {
            this.text = text;
            return this;
        }

        public a_2 a(View target) {
            this.target = target;
            return this;
        }

        public a_2 a(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public a_2 b(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /** Only a tap anywhere dismisses this tooltip. */
        public a_2 a(b_2 dismissType) {
            return this;
        }

        public b a() {
            return new b(this);
        }
    }

    private final a_2 builder;

    private b(a_2 builder) {
        this.builder = builder;
    }

    public void b() {
        final ViewGroup screen = (ViewGroup) builder.target.getRootView();
        final LinearLayout overlay = new LinearLayout(builder.context);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setBackgroundColor(0xCC000000);
        int[] location = new int[2];
        builder.target.getLocationInWindow(location);
        overlay.setPadding(32, location[1] + builder.target.getHeight(), 32, 0);
        overlay.addView(line(builder.title, builder.titleSize));
        overlay.addView(line(builder.text, builder.textSize));
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.removeView(overlay);
            }
        });
        screen.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private TextView line(String words, int size) {
        TextView line = new TextView(builder.context);
        line.setText(words);
        line.setTextSize(size);
        line.setTextColor(0xFFFFFFFF);
        return line;
    }
}
