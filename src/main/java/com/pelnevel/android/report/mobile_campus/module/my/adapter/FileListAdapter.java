/*
 * A RecyclerView adapter that lists FileEntity rows with their name and creation time. In
 * selection mode, each row also shows a checkbox whose state is read from a SparseArray that the
 * caller supplies. Taps and long presses are passed to a FileItemListener with the row position
 * and its checkbox. The adapter never writes checked states itself; it only clears them in
 * setFiles, so whoever handles the listener must update the map.
 */
package com.pelnevel.android.report.mobile_campus.module.my.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.entity.FileEntity;

import java.util.ArrayList;

/**
 * 描述: 文件列表的适配器
 */
public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setFiles is called; getItemCount treats null as zero rows.
     */
    private ArrayList<FileEntity> files;

    /**
     * 是否是多选模式
     */
    private boolean selectionMode;
    /**
     * Keyed by adapter position. A missing key counts as unchecked.
     */
    private SparseArray<Boolean> checkedStates;

    @SuppressLint("UseSparseArrays")
    public FileListAdapter(SparseArray<Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }

    public void setFiles(ArrayList<FileEntity> files) {
        this.files = files;
        // The old entries are cleared because their keys are positions in the previous list.
        checkedStates.clear();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // A full refresh makes every row show or hide its checkbox.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout into the same holder, so folders and files look
        // alike.
        if (viewType == 0) {
            return new FileViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mobile_campus_file_manager_item_file, parent, false));
        } else {
            return new FileViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mobile_campus_file_manager_item_file, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FileViewHolder) {
            final FileViewHolder fileHolder = (FileViewHolder) holder;
            fileHolder.fileNameView.setText(files.get(position).fileName);
            fileHolder.createTimeView.setText(files.get(position).createTime);
            // The listeners are set again on each bind and capture this bind's position.
            fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(position, fileHolder.checkBox);
                    }
                }
            });

            fileHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemLongClick(position, fileHolder.checkBox);
                    }
                    // Returning true consumes the long press, so the normal click does not also
                    // fire.
                    return true;
                }
            });

            if (selectionMode) {
                fileHolder.checkBox.setVisibility(View.VISIBLE);
                // A position with no entry in the map shows as unchecked.
                fileHolder.checkBox.setChecked(checkedStates.get(position) != null ? checkedStates.get(position) : false);
            } else {
                fileHolder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Non-file entries get type 1 and files get type 0.
        if (!files.get(position).isFile) {
            return 1;
        } else {
            return 0;
        }

    }

    static class FileViewHolder extends RecyclerView.ViewHolder {

        TextView fileNameView;
        TextView createTimeView;
        CheckBox checkBox;

        FileViewHolder(View itemView) {
            super(itemView);
            fileNameView = itemView.findViewById(R.id.tv_file_name);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            checkBox = itemView.findViewById(R.id.rb_select);
        }
    }

    /**
     * Optional. While it is null, taps and long presses do nothing.
     */
    private FileItemListener itemListener;

    public void setItemListener(FileItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface FileItemListener {

        void onItemClick(int position, CheckBox cb);

        void onItemLongClick(int position, CheckBox cb);
    }

}
