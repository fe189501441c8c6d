// Stand-in for GuideView, the tutorial tooltip library that this app uses (its library is not on Maven Central):
// show() lays its title and content text over the screen, just below the target view, and a tap anywhere dismisses it.
package smartdevelop.ir.eram.showcaseviewlib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GuideView {
    public enum DismissType {
        anywhere
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private String contentText = "";
        private View targetView;
        private int titleTextSize = 14;
        private int contentTextSize = 12;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        /** Only a tap anywhere dismisses this tooltip. */
        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }

    private final Builder builder;

    private GuideView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final ViewGroup screen = (ViewGroup) builder.targetView.getRootView();
        final LinearLayout overlay = new LinearLayout(builder.context);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setBackgroundColor(0xCC000000);
        int[] location = new int[2];
        builder.targetView.getLocationInWindow(location);
        overlay.setPadding(32, location[1] + builder.targetView.getHeight(), 32, 0);
        overlay.addView(line(builder.title, builder.titleTextSize));
        overlay.addView(line(builder.contentText, builder.contentTextSize));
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
