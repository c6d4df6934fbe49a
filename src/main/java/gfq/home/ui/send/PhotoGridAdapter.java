/*
 * Shows the picked photos plus a trailing add tile, and maps taps to PhotoGridListener calls: add,
 * delete, preview, or re-upload of a failed photo. Upload state lives in a per-position
 * SparseIntArray that updateProgress and updatePhoto write and setData clears. That state is shown
 * only while setUploading(true) is in force. Each state change rebinds its cell, and the bind
 * captures the state into the cell's click handler, so a tap acts on the state last shown.
 */
package gfq.home.ui.send;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.environment.R;

import com.acode.img.lib.entity.ImagePhoto;

import java.util.ArrayList;

/**
 * The photo grid of the edit screen. The last cell is the "add" tile; the others are the picked
 * photos with a delete button. While uploading, each photo shows its state: in progress, or failed
 * (a tap uploads again); an uploaded photo shows no mark.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * STATE_NONE is also the value read for positions never written, and STATE_DONE is displayed
     * exactly like it.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_UPLOADING = 1;
    private static final int STATE_DONE = 2;
    private static final int STATE_FAILED = 3;

    private final Context context;
    private ArrayList<ImagePhoto> data = new ArrayList<>();
    /**
     * Keyed by position in data, so it matches the photos only until the list changes; setData
     * clears it.
     */
    private final SparseIntArray states = new SparseIntArray();
    private boolean uploading;
    private PhotoGridListener listener;

    public PhotoGridAdapter(Context context) {
        this.context = context;
    }

    /** The photos followed by the add tile as the last item. Upload states are reset. */
    public void setData(ArrayList<ImagePhoto> data) {
        // The list is kept as given, not copied, and its last element must be the add tile. No
        // notify is sent here.
        this.data = data == null ? new ArrayList<ImagePhoto>() : data;
        states.clear();
    }

    public void setListener(PhotoGridListener listener) {
        this.listener = listener;
    }

    /** Whether the photos show their upload state. */
    public void setUploading(boolean uploading) {
        // The full refresh makes the marks of every photo appear or disappear together.
        this.uploading = uploading;
        notifyDataSetChanged();
    }

    /** An upload of the photo at position has started. */
    public void updateProgress(int position, ImagePhoto photo) {
        setState(position, photo, STATE_UPLOADING);
    }

    /** An upload of the photo at position has ended: done when it has a server URL, else failed. */
    public void updatePhoto(int position, ImagePhoto photo) {
        // photo must not be null, since its URL is read to pick the state.
        setState(position, photo, TextUtils.isEmpty(photo.getUrl()) ? STATE_FAILED : STATE_DONE);
    }

    private void setState(int position, ImagePhoto photo, int state) {
        // Only photo positions are accepted. For example, three photos plus the tile give size 4
        // and photoCount 3, so positions 0 to 2 are updated and position 3, the tile, is ignored.
        if (position < 0 || position >= photoCount()) {
            return;
        }
        // The returned photo replaces the stored one, so after the rebind a delete or re-upload
        // gets the updated object.
        data.set(position, photo);
        states.put(position, state);
        notifyItemChanged(position);
    }

    private int photoCount() {
        // max keeps the count at 0 for an empty list instead of -1.
        return Math.max(0, data.size() - 1);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gfq_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoHolder holder = (PhotoHolder) viewHolder;
        final int index = position;
        final ImagePhoto photo = data.get(position);
        // The tile is recognised by position only: whatever element is last is drawn as the add
        // tile.
        if (position == data.size() - 1) {
            // The add tile.
            ImageLoader2.getInstance().loadImage(photo.getPath(), holder.image, 0);
            holder.image.setBackgroundColor(context.getResources().getColor(R.color.cf4f5f7));
            holder.delete.setVisibility(View.GONE);
            holder.state.setVisibility(View.VISIBLE);
            // 0 is a fully transparent color, which clears the dark overlay a reused photo holder
            // may still carry.
            holder.state.setBackgroundColor(0);
            holder.state.setTextColor(context.getResources().getColor(R.color.c999999));
            holder.state.setText("+");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdd();
                    }
                }
            });
            return;
        }
        // The compressed file is preferred when one exists; otherwise the original path is loaded.
        String path = !TextUtils.isEmpty(photo.getCompressPath()) ? photo.getCompressPath() : photo.getPath();
        ImageLoader2.getInstance().loadImage(path, holder.image, cn.com.syrevan.hb.R.mipmap.ic_gfq_default);
        holder.image.setBackgroundColor(0);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(photo);
                }
            }
        });
        // When not uploading, every photo counts as STATE_NONE. Marks disappear and taps preview,
        // even for a photo that failed earlier.
        final int state = uploading ? states.get(position, STATE_NONE) : STATE_NONE;
        holder.state.setBackgroundColor(context.getResources().getColor(R.color.black_tr_60));
        holder.state.setTextColor(context.getResources().getColor(R.color.cffffff));
        if (state == STATE_UPLOADING) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText("上传中...");
        } else if (state == STATE_FAILED) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText("上传失败\n点击重试");
        } else {
            holder.state.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // state is the value captured at bind time. notifyItemChanged in setState rebinds
                // the cell, which keeps this choice current.
                if (state == STATE_FAILED) {
                    listener.onReupload(index, photo);
                } else {
                    listener.onPreview(index);
                }
            }
        });
    }

    private static class PhotoHolder extends BaseViewHolder {
        final ImageView image;
        final TextView state;
        final ImageView delete;

        PhotoHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_gfq_photo);
            state = (TextView) itemView.findViewById(R.id.tv_gfq_photo_state);
            delete = (ImageView) itemView.findViewById(R.id.iv_gfq_photo_delete);
        }
    }

    /**
     * Positions passed to these callbacks are adapter positions of photos, never of the add tile.
     */
    public interface PhotoGridListener {
        void onAdd();

        void onDelete(ImagePhoto photo);

        void onPreview(int position);

        void onReupload(int position, ImagePhoto photo);
    }
}
