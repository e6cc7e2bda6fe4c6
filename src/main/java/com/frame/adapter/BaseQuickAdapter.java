/*
 * Generic single-layout RecyclerView adapter: subclasses implement convert to bind one item to a
 * holder, and the adapter manages the list, an optional empty-view row, item and child clicks, and
 * automatic paging. While the data is empty and an empty view is set, it reports one row of its
 * own type, holding a FrameLayout wrapper; otherwise it reports one row per item. Binding the last
 * row fires the load-more listener, and the caller must then call loadMoreComplete or loadMoreEnd
 * before another request can fire; setNewData resets that state. Holders are built by reflection
 * from the holder type the subclass declares.
 */
package com.frame.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @description :通用RecyclerView适配器：单一布局、空布局、加载更多、条目及子View点击
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View type of the empty row; it only has to differ from the 0 that super.getItemViewType
     * returns for every data row.
     */
    private static final int EMPTY_VIEW = 0x00000555;

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    protected Context mContext;
    /**
     * Held by reference: the constructor and setNewData keep the caller's list as given, so
     * outside changes to it show up only after a notify call.
     */
    protected List<T> mData;
    private final int mLayoutResId;
    /**
     * Wrapper around whatever view setEmptyView was last given; it is created once and reused, so
     * the empty row always holds the same view.
     */
    private FrameLayout mEmptyLayout;
    /**
     * Set on attach or through setOnLoadMoreListener; used to post load-more requests and to find
     * laid-out rows.
     */
    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    /** load-more switched on for this list */
    private boolean mLoadMoreEnable = false;
    /** false after loadMoreEnd(): no more pages until new data or a reset */
    private boolean mNextLoadEnable = false;
    /** a load-more request is running */
    private boolean mLoading = false;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * replaces the data; load-more starts over
     */
    public void setNewData(List<T> data) {
        // Load-more is re-armed only when a listener exists, so a list without paging stays off
        // after a refresh; mLoading is cleared in every case, so a request that never reported
        // back cannot block the next page.
        mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mNextLoadEnable = true;
        }
        mLoading = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(newData);
        // Starting from 0 items, the count may go from 1 (the empty row) to n, which a range
        // insert cannot describe, so the whole set is refreshed.
        if (start == 0) {
            notifyDataSetChanged(); // the empty view goes away
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        // Removing the last item can bring back the empty row, so the whole set is refreshed.
        // Otherwise the rows after the removed one are rebound: with 5 items and position 1, the
        // size becomes 4 and the range (1, 3) covers indexes 1 to 3.
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    /**
     * shown as the only row while the data is empty
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            // The wrapper takes the context of the first empty view it is given and fills the
            // RecyclerView in both directions.
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A view can have only one parent, so it is detached from any earlier one before it goes
        // into the wrapper.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        // A redraw is needed only when the empty row is on screen.
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    private boolean isShowEmpty() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // With an empty view set and 0 items this returns 1; without an empty view it returns 0.
        return isShowEmpty() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowEmpty() ? EMPTY_VIEW : super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            // The wrapper may still sit in an earlier holder's layout, so it is detached before a
            // new holder takes it.
            if (mEmptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            return createBaseViewHolder(mEmptyLayout);
        }
        final K holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row that moved since binding reports
                // its current index; NO_POSITION, as during a removal, is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        // autoLoadMore runs after convert, so the last row is bound before the next page is
        // requested.
        convert(holder, mData.get(position));
        autoLoadMore(position);
    }

    /**
     * Builds K through its (View) constructor, found from the subclass's generic arguments;
     * BaseViewHolder when none fits.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Any reflection failure, such as no (View) constructor, an abstract class, a non-static
        // inner class whose constructor also takes the outer instance, or a throwing constructor,
        // falls back to a plain BaseViewHolder.
        K holder = null;
        Class<?> holderClass = findHolderClass();
        if (holderClass != null) {
            try {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                holder = (K) constructor.newInstance(view);
            } catch (Exception e) {
                holder = null;
            }
        }
        if (holder == null) {
            holder = (K) new BaseViewHolder(view);
        }
        // Every holder, including the empty row's, gets the adapter, so child clicks can reach its
        // listener.
        holder.setAdapter(this);
        return holder;
    }

    private Class<?> findHolderClass() {
        // Walks from the concrete class upward. For MyAdapter extends BaseQuickAdapter<Item,
        // MyHolder>, the arguments are [Item, MyHolder], and MyHolder is returned as the first one
        // assignable to BaseViewHolder. Type variables, as in an intermediate generic adapter,
        // give a null raw type and are skipped.
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    Class<?> raw = arg instanceof Class ? (Class<?>) arg
                            : arg instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) arg).getRawType() : null;
                    if (raw != null && BaseViewHolder.class.isAssignableFrom(raw)) {
                        return raw;
                    }
                }
            }
        }
        return null;
    }

    /**
     * the child view of the row at position, or null when that row is not laid out
     */
    public View getViewByPosition(int position, @IdRes int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        // Looked up by layout position, so it matches what is on screen; rows scrolled out of view
        // have no holder and give null.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    // ---------------- load more ----------------

    /**
     * @param listener null switches load-more off
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        // A null listener turns load-more fully off; a non-null one starts fresh, with no request
        // running.
        mLoadMoreEnable = listener != null;
        mNextLoadEnable = listener != null;
        mLoading = false;
        if (recyclerView != null) {
            mRecyclerView = recyclerView;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        // Disabling leaves the other flags as they are; enabling also clears them, so the next
        // bind of the last row can fire.
        if (enable) {
            mNextLoadEnable = true;
            mLoading = false;
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    /**
     * the page arrived; more may follow
     */
    public void loadMoreComplete() {
        // Clearing mLoading lets the next bind of the last row ask again.
        mLoading = false;
        mNextLoadEnable = true;
    }

    /**
     * no more pages
     */
    public void loadMoreEnd(boolean gone) {
        // Paging stays off until setNewData, setEnableLoadMore(true) or setOnLoadMoreListener
        // re-arms it.
        mLoading = false;
        mNextLoadEnable = false;
    }

    /**
     * Binding the last row asks for the next page, once, until loadMoreComplete/End.
     */
    private void autoLoadMore(int position) {
        // position < size - 1 skips every row but the last: with 10 items, only position 9 can
        // trigger a request.
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || !mNextLoadEnable || mLoading
                || position < mData.size() - 1) {
            return;
        }
        // Set before posting, so binding the last row again before the request runs cannot queue a
        // second one.
        mLoading = true;
        final RequestLoadMoreListener listener = mRequestLoadMoreListener;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        };
        // not during layout: the request may change the data
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            // Without a RecyclerView, the listener runs synchronously inside onBindViewHolder.
            request.run();
        }
    }

    // ---------------- clicks ----------------

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Each holder's row listener reads this at click time, so it can be set or replaced after
        // holders exist.
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /**
     * BaseViewHolder reads this at click time, so a listener set later still reaches existing
     * holders.
     */
    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, BaseViewHolder helper, int position);
    }

    /**
     * for the child views registered with {@link BaseViewHolder#addOnClickListener(int)}
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
