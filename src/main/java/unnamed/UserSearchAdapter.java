/*
 * RecyclerView adapter whose list is swapped wholesale by setUsers, and each swap redraws every
 * row. Binding loads the picture with Glide, sets the name and attaches a click listener that
 * hands that row's user to the UserSelectListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordenex.android.R;
import com.tordenex.android.model.search.User;

import java.util.List;

/** The post editor's search results: a row a user (picture and name); a tap picks the user. */
public class UserSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, which getItemCount reports as no rows.
     */
    private List<User> users;
    private final Context context;
    private final UserSelectListener listener;

    public UserSearchAdapter(List<User> users, Context context, UserSelectListener listener) {
        this.users = users;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Must run on the main thread because it notifies the RecyclerView; SearchTextWatcher calls it
     * through runOnUiThread.
     */
    public void setUsers(List<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void reset() {
        setUsers(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; rows look their
        // views up by id at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final User user = users.get(position);
        Glide.with(context).load(user.getProfilePic()).into((ImageView) holder.itemView.findViewById(R.id.userPicIv));
        ((TextView) holder.itemView.findViewById(R.id.userNameTv)).setText(user.getUsername());
        // Set on every bind so that a recycled row reports the user now shown in it, not the one
        // it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUserSelected(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }
}
