/*
 * Shows the picked media as a RecyclerView grid, with an add button as the last cell while room
 * remains. getItemCount and isAddCell both measure against mList, so the add cell always sits at
 * index mList.size(). onBindViewHolder sets up each recycled holder for one of the two roles.
 * Deletions edit mList in place and notify the adapter.
 */
package com.dalmetro.user.libdev.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmetro.user.libdev.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images followed by an "add" cell while fewer than selectMax are picked. Tapping
 * the add cell asks the listener to open the picker; the delete mark removes the image from the
 * list given to setList (the caller's list itself).
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * The host screen implements this and opens the picker itself; the adapter only forwards the
     * tap.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private final LayoutInflater mInflater;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * With a cap of 1, the grid holds either one add cell or one image, never both.
     */
    private final int selectMax = 1;

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = listener;
    }

    /**
     * Keeps the caller's list object rather than a copy, so removals through the delete mark
     * change it too. The method itself sends no change notification.
     */
    public void setList(List<LocalMedia> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        // With an empty list, 0 < 1 gives 1 cell, the add cell. With one image, 1 is not below 1,
        // so the count is 1 and there is no add cell.
        return mList.size() < selectMax ? mList.size() + 1 : mList.size();
    }

    private boolean isAddCell(int position) {
        return position == mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isAddCell(position)) {
            holder.mImage.setImageDrawable(null);
            holder.mAdd.setVisibility(View.VISIBLE);
            holder.mDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        holder.mAdd.setVisibility(View.GONE);
        holder.mDelete.setVisibility(View.VISIBLE);
        // Holders are recycled, so without this reset a holder that was once the add cell would
        // still open the picker.
        holder.itemView.setOnClickListener(null);
        LocalMedia media = mList.get(position);
        // Uses the compressed file when the picker produced one, and falls back to the original
        // path otherwise.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        Glide.with(holder.itemView.getContext()).load(path).into(holder.mImage);
        holder.mDelete.setOnClickListener(v -> {
            // Reads the holder's position at tap time, because earlier removals shift the position
            // captured at bind time.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < mList.size()) {
                mList.remove(index);
                notifyItemRemoved(index);
                notifyItemRangeChanged(index, getItemCount());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mAdd;
        final TextView mDelete;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_grid_image);
            mAdd = itemView.findViewById(R.id.tv_grid_image_add);
            mDelete = itemView.findViewById(R.id.tv_grid_image_del);
        }
    }
}
