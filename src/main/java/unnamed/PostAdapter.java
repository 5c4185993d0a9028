/*
 * Feeds a RecyclerView from a list of image strings: each cell is a square, centre-cropped
 * ImageView that Glide fills on bind.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The profile's photo grid: one square image a cell. Not the feed's adapter.
 */
public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> photos;

    public PostAdapter(Context context, List<String> photos, boolean editing) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // Passing the width spec as the height makes every cell as tall as it is wide,
                // whatever the grid's column width.
                super.onMeasure(widthSpec, widthSpec);
            }
        };
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the cell.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Glide clears a recycled cell's earlier request before this load.
        Glide.with(context).load(photos.get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
