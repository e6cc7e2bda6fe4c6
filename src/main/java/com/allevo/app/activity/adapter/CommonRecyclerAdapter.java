package com.allevo.app.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list of T with one item layout; subclasses bind an item in convert.
 * The list is held by reference, so changes to it show after notifyDataSetChanged().
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerHolder> {

    protected Context context;
    protected List<T> list;
    private final int layoutId;
    private OnItemClickListener listener;

    public CommonRecyclerAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    @Override
    public CommonRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return CommonRecyclerHolder.getRecyclerHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final CommonRecyclerHolder holder, int position) {
        // Set before convert, so a click listener that convert puts on the item root wins.
        holder.itemView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on click, as the listener may be replaced after binding.
                if (listener != null) {
                    // The position is read when clicked, so it is right after items move; it can
                    // be RecyclerView.NO_POSITION during a pending layout.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        // A null list has no items, so this is never reached with one.
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A null listener removes item clicks from rows bound afterwards.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public abstract void convert(CommonRecyclerHolder holder, T item, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
