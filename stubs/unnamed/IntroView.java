package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for an intro-hint library that is not served: show() lays the text over the activity's
 * window, just below the target; a touch dismisses it when dismissOnTouch is set and tells the
 * listener. Animation, fade, gravity, focus and shape are taken and not drawn.
 */
public class IntroView {
    public static class Builder {
        private final Activity activity;
        private String text;
        private String id;
        private View target;
        private boolean dismissOnTouch;
        private IntroListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public void setAnimated(boolean animated) {
        }

        public void setGravity(IntroGravity gravity) {
        }

        public void setFocus(IntroFocus focus) {
        }

        public void setShape(IntroShape shape) {
        }

        public void setFadeEnabled(boolean fadeEnabled) {
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTarget(View target) {
            this.target = target;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDismissOnTouch(boolean dismissOnTouch) {
            this.dismissOnTouch = dismissOnTouch;
        }

        public void setListener(IntroListener listener) {
            this.listener = listener;
        }

        public void show() {
            final ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
            final TextView hint = new TextView(activity);
            hint.setText(text);
            hint.setTextColor(Color.WHITE);
            hint.setBackgroundColor(0xB0000000);
            hint.setGravity(Gravity.CENTER_HORIZONTAL);
            hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissOnTouch) {
                        window.removeView(hint);
                        if (listener != null) {
                            listener.onUserClicked(id);
                        }
                    }
                }
            });
            // The hint fills the whole window, so a touch anywhere on it reaches onClick; without
            // dismissOnTouch the overlay stays and takes every touch.
            window.addView(hint, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The offset is read in a posted runnable because the target's location and height
            // stay zero until it is laid out.
            target.post(new Runnable() {
                @Override
                public void run() {
                    int[] at = new int[2];
                    target.getLocationInWindow(at);
                    hint.setPadding(0, at[1] + target.getHeight(), 0, 0);
                }
            });
        }
    }
}
