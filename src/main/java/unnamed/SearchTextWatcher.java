/*
 * Each edit of the search field cancels the previous TimerTask and, unless the trimmed text is
 * empty, schedules a new one on the activity's searchTimer. The task runs search on the timer's
 * thread, which fetches and parses the JSON result. It then posts the progress-bar change and the
 * user list back through runOnUiThread, since views may only be touched on the main thread.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tordenex.android.R;
import com.tordenex.android.model.search.User;
import com.tordenex.android.post.create.PostCreateActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Searches the users DEBOUNCE_DELAY after the last keystroke (a new keystroke cancels the wait),
 * off the main thread, and hands the results to the editor's adapter. An empty query clears it.
 */
public class SearchTextWatcher implements TextWatcher {
    private final PostCreateActivity activity;
    /**
     * The last scheduled search; cancelling it before it runs keeps only the newest query.
     */
    private TimerTask pending;

    public SearchTextWatcher(PostCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so a query of only spaces counts as empty and clears the list.
        final String query = s.toString().trim();
        if (pending != null) {
            pending.cancel();
        }
        if (query.isEmpty()) {
            activity.adapter.reset();
            return;
        }
        pending = new TimerTask() {
            @Override
            public void run() {
                search(query);
            }
        };
        activity.searchTimer.schedule(pending, activity.DEBOUNCE_DELAY);
    }

    /**
     * Runs on the timer thread, so the network read never blocks the UI; every path ends by hiding
     * the progress bar.
     */
    private void search(String query) {
        final View listPb = PostCreateActivity.getListPb(activity);
        showOnMainThread(listPb, View.VISIBLE, null);
        try {
            // The encoded query is appended to the search URL as is; URLEncoder turns a space into
            // a plus, so ann lee is sent as ann+lee.
            URL url = new URL(PostCreateActivity.getSearchUrl(activity) + URLEncoder.encode(query, "UTF-8"));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = url.openStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // Expects an object whose users array holds username and profile_pic_url strings; a
            // missing key throws and lands in the catch.
            JSONArray found = new JSONObject(body.toString("UTF-8")).getJSONArray("users");
            List<User> users = new ArrayList<>();
            for (int i = 0; i < found.length(); i++) {
                JSONObject user = found.getJSONObject(i);
                users.add(new User(user.getString("username"), user.getString("profile_pic_url")));
            }
            showOnMainThread(listPb, View.GONE, users);
        } catch (Exception e) {
            showOnMainThread(listPb, View.GONE, null);
            PostCreateActivity.showMessage(activity, R.string.search_error);
        }
    }

    private void showOnMainThread(final View listPb, final int visibility, final List<User> users) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listPb.setVisibility(visibility);
                if (users != null) {
                    activity.adapter.setUsers(users);
                }
            }
        });
    }
}
