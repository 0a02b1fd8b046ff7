/*
 * Drives a RecyclerView from a list. Positions 0 to size-1 are data rows bound through convert. At
 * most one footer row holding all footer views follows, then at most one load-more row. When the
 * data is empty and an empty view is set, that empty layout is the only row. getItemCount,
 * getItemViewType and getLoadMoreViewPosition all follow this order, so each mutator changes state
 * and then sends the matching notify call. Binding the load-more row in its default state fires
 * the listener. The caller then reports back with loadMoreComplete, loadMoreFail or loadMoreEnd.
 */
package com.dalmetro.user.opsrc.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类只实现 convert(helper, item)。
 * 行序：数据条目、页脚（addFooterView/setFooterView）、加载更多行；
 * 数据为空且设置了空布局时只显示空布局。
 * 点击回调里的 position 都是数据位置（无页眉，数据从 0 开始）。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Data item types from getDefItemViewType must differ from these three values, or those rows
     * would be created and bound as special rows.
     */
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * Load-more states: default means a request may be fired, loading means one is in flight, fail
     * waits for a tap, and end shows the end text or hides the row.
     */
    private static final int LOAD_STATUS_DEFAULT = 1;
    private static final int LOAD_STATUS_LOADING = 2;
    private static final int LOAD_STATUS_FAIL = 3;
    private static final int LOAD_STATUS_END = 4;

    /**
     * Refreshed from the parent on each onCreateViewHolder call, before any data layout is
     * inflated through mLayoutInflater.
     */
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    /**
     * The list passed in is held directly, and addData and remove change it in place.
     */
    protected List<T> mData;

    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable = false;
    private int mLoadMoreStatus = LOAD_STATUS_DEFAULT;
    /**
     * When true together with the end state, the load-more row is dropped instead of showing the
     * end text.
     */
    private boolean mLoadMoreEndGone = false;
    private RecyclerView mRecyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        // A null list becomes an empty ArrayList, so size checks never need a null test.
        this.mData = data == null ? new ArrayList<>() : data;
        this.mLayoutResId = layoutResId;
    }

    /**
     * 绑定一行数据
     */
    protected abstract void convert(K helper, T item);

    // ------------------------------------------------------------------ 数据

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * 替换全部数据，加载更多状态回到初始
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        // Load more is re-enabled only if a listener was registered, undoing an earlier
        // setEnableLoadMore(false).
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
        }
        mLoadMoreStatus = LOAD_STATUS_DEFAULT;
        mLoadMoreEndGone = false;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addData(Collection<? extends T> newData) {
        // Checked before addAll: going from the single empty row to, say, 3 data rows plus footer
        // and load-more rows cannot be described as a range insert.
        boolean wasEmpty = mData.isEmpty();
        int start = mData.size();
        mData.addAll(newData);
        if (wasEmpty) {
            // 空布局与数据行互换
            notifyDataSetChanged();
        } else {
            // New rows occupy positions start to start+n-1; for example, 10 items plus 5 new gives
            // rows 10..14, and the footer and load-more rows shift down.
            notifyItemRangeInserted(start, newData.size());
        }
    }

    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        // Once the list is empty, the empty layout may replace everything and the load-more row no
        // longer counts, so the whole list is refreshed.
        if (mData.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRemoved(position);
        // Rows from position to the end are rebound; removing index 2 from 6 items rebinds indexes
        // 2..4 of the remaining 5.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    // ------------------------------------------------------------------ 空布局 / 页脚

    public void setEmptyView(View emptyView) {
        boolean insert = false;
        // The FrameLayout wrapper is created once and reused; later calls only swap its single
        // child.
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            insert = true;
        }
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        // A new wrapper fills the list; the empty view's own width and height, when set, replace
        // those sizes.
        ViewGroup.LayoutParams layoutParams = insert ? new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : mEmptyLayout.getLayoutParams();
        if (lp != null) {
            layoutParams.width = lp.width;
            layoutParams.height = lp.height;
        }
        mEmptyLayout.setLayoutParams(layoutParams);
        mEmptyLayout.removeAllViews();
        // A View can have only one parent, and addView throws if the view is still attached
        // elsewhere.
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        // A refresh is sent only when the wrapper is new and the data is empty; a later swap
        // changes the children of the row already shown.
        if (insert && mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * 追加一个页脚 View（多个页脚纵向排列）
     */
    public void addFooterView(View footer) {
        // True only when the footer wrapper was just created, which is when the footer row first
        // appears.
        boolean insert = ensureFooterLayout(footer.getContext());
        detach(footer);
        mFooterLayout.addView(footer);
        // The footer row sits at position mData.size(); nothing is notified while the empty layout
        // is the only row.
        if (insert && !isShowEmpty()) {
            notifyItemInserted(mData.size());
        }
    }

    /**
     * 用 footer 替换第一个页脚，没有页脚时等同 addFooterView
     */
    public void setFooterView(View footer) {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) {
            addFooterView(footer);
            return;
        }
        // Replacing index 0 keeps the other footers' order, and the row count is unchanged, so no
        // notify is sent.
        mFooterLayout.removeViewAt(0);
        detach(footer);
        mFooterLayout.addView(footer, 0);
    }

    private boolean ensureFooterLayout(Context context) {
        if (mFooterLayout != null) {
            return false;
        }
        mFooterLayout = new LinearLayout(context);
        mFooterLayout.setOrientation(LinearLayout.VERTICAL);
        mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return true;
    }

    private static void detach(View view) {
        // Frees the view from any current parent so it can be added to a new one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private boolean isShowEmpty() {
        // Requires a child in the wrapper and no data; the footer and load-more rows are hidden
        // then.
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private int getFooterLayoutCount() {
        // All footer views share one row, so this count is only 0 or 1.
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    // ------------------------------------------------------------------ 加载更多

    /**
     * 滑到加载更多行时回调 listener；recyclerView 用来把回调推迟到布局之后
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        // Kept only to post the load-more callback; no notify is sent here, so the row shows up at
        // the next refresh.
        this.mRecyclerView = recyclerView;
        this.mLoadMoreEnable = true;
        this.mLoadMoreStatus = LOAD_STATUS_DEFAULT;
        this.mLoadMoreEndGone = false;
    }

    public void setEnableLoadMore(boolean enable) {
        // Comparing counts before and after shows whether the row appears or goes; with a
        // listener, 20 items and no footer, either change happens at position 20.
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (oldCount == 0 && newCount == 1) {
            // A reappearing row starts in the default state, so binding it requests the next page.
            mLoadMoreStatus = LOAD_STATUS_DEFAULT;
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /**
     * 本页加载完成，还有下一页
     */
    public void loadMoreComplete() {
        // The finishing calls do nothing when the row isn't counted: no listener, disabled, no
        // data, or ended with gone.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        // Back to default, so the next bind of the row asks for another page.
        mLoadMoreStatus = LOAD_STATUS_DEFAULT;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * 没有更多数据；gone 为 true 时不显示“没有更多”行
     */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        int position = getLoadMoreViewPosition();
        mLoadMoreStatus = LOAD_STATUS_END;
        // With gone true the row stops counting, matching notifyItemRemoved, and later finishing
        // calls return early.
        mLoadMoreEndGone = gone;
        if (gone) {
            notifyItemRemoved(position);
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * 加载失败，点击加载更多行重试
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoadMoreStatus = LOAD_STATUS_FAIL;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        if (mLoadMoreStatus == LOAD_STATUS_END && mLoadMoreEndGone) {
            return 0;
        }
        return 1;
    }

    private int getLoadMoreViewPosition() {
        // The load-more row follows the data and the footer row; 10 items plus a footer puts it at
        // position 11.
        return mData.size() + getFooterLayoutCount();
    }

    private void autoLoadMore() {
        // A request fires only from the default state, so rebinding while loading, failed or ended
        // never calls the listener again.
        if (mLoadMoreStatus != LOAD_STATUS_DEFAULT || mRequestLoadMoreListener == null) {
            return;
        }
        mLoadMoreStatus = LOAD_STATUS_LOADING;
        if (mRecyclerView != null) {
            // Posted so the listener runs after the current bind and layout, when it may change
            // the adapter.
            mRecyclerView.post(() -> {
                // Guards against a listener cleared between posting and running.
                if (mRequestLoadMoreListener != null) {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            });
        } else {
            // Without a RecyclerView the listener runs synchronously inside onBindViewHolder.
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    private View createLoadMoreView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // 40dp converted to pixels; at density 3 the row is 120 px high.
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // The fixed ids let bindLoadMoreView find both children through holder.getView.
        progressBar.setId(R.id.quick_adapter_load_more_progress);
        layout.addView(progressBar);

        TextView textView = new TextView(context);
        textView.setId(R.id.quick_adapter_load_more_text);
        textView.setTextSize(14);
        textView.setTextColor(0xFF999999);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        layout.addView(textView, textParams);

        layout.setOnClickListener(v -> {
            // 失败后点击重试
            if (mLoadMoreStatus == LOAD_STATUS_FAIL) {
                mLoadMoreStatus = LOAD_STATUS_DEFAULT;
                notifyItemChanged(getLoadMoreViewPosition());
            }
        });
        return layout;
    }

    private void bindLoadMoreView(K holder) {
        // Runs before the switch: in the default state it moves to loading, which the default
        // branch also shows with the spinner.
        autoLoadMore();
        View progress = holder.getView(R.id.quick_adapter_load_more_progress);
        TextView text = holder.getView(R.id.quick_adapter_load_more_text);
        switch (mLoadMoreStatus) {
            case LOAD_STATUS_FAIL:
                progress.setVisibility(View.GONE);
                text.setText(R.string.quick_adapter_load_failed);
                break;
            case LOAD_STATUS_END:
                progress.setVisibility(View.GONE);
                text.setText(R.string.quick_adapter_load_end);
                break;
            default:
                progress.setVisibility(View.VISIBLE);
                text.setText(R.string.quick_adapter_loading);
                break;
        }
    }

    // ------------------------------------------------------------------ 点击

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /**
     * BaseViewHolder reads this at click time, so a listener set after binding still receives
     * clicks.
     */
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /**
     * 取第 position 个数据行里 viewId 对应的 View，该行不在屏幕上时返回 null
     */
    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        // Layout position equals the data index because no header rows precede the data;
        // off-screen rows give no holder.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        return ((BaseViewHolder) holder).getView(viewId);
    }

    // ------------------------------------------------------------------ RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // The empty view replaces every other row, including the footer and load-more rows.
        if (isShowEmpty()) {
            return 1;
        }
        // For example, 10 items, a footer and an active load-more row give 12.
        return mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowEmpty()) {
            return EMPTY_VIEW;
        }
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        if (position == mData.size() && getFooterLayoutCount() == 1) {
            return FOOTER_VIEW;
        }
        // Anything after the data and the footer row is the load-more row.
        return LOADING_VIEW;
    }

    /**
     * 数据行的 viewType，多布局适配器覆盖
     */
    protected int getDefItemViewType(int position) {
        // RecyclerView's default is 0, so single-layout adapters use one view type for all data
        // rows.
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case LOADING_VIEW:
                holder = createBaseViewHolder(createLoadMoreView(mContext));
                break;
            case EMPTY_VIEW:
                // The same wrapper becomes each new holder's itemView, so it is detached from any
                // earlier holder first.
                detach(mEmptyLayout);
                holder = createBaseViewHolder(mEmptyLayout);
                break;
            case FOOTER_VIEW:
                detach(mFooterLayout);
                holder = createBaseViewHolder(mFooterLayout);
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                // Only data rows get the item click listener; the empty, footer and load-more rows
                // don't.
                bindViewClickListener(holder);
                break;
        }
        // Child-view click handlers reach the listener through this adapter reference.
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // Inflated with attachToRoot false, because RecyclerView adds the row view itself.
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /**
     * 创建 ViewHolder；K 不是 BaseViewHolder 本身的子类适配器覆盖此方法
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // If K is a subclass of BaseViewHolder, this cast fails where the holder is used, so such
        // adapters override this method.
        return (K) new BaseViewHolder(view);
    }

    private void bindViewClickListener(final K holder) {
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener == null) {
                return;
            }
            // Read at click time, so it reflects inserts and removals since binding; NO_POSITION
            // means the row is on its way out.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case LOADING_VIEW:
                bindLoadMoreView(holder);
                break;
            case EMPTY_VIEW:
            case FOOTER_VIEW:
                break;
            default:
                // No header rows exist, so the adapter position is directly the data index.
                convert(holder, getItem(position));
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The lookup is installed only if a GridLayoutManager is already set when the adapter
            // attaches; data rows keep the earlier lookup's sizes.
            final GridLayoutManager.SpanSizeLookup old = gridManager.getSpanSizeLookup();
            // 空布局、页脚、加载更多行占满一整行
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == EMPTY_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW) {
                        // With 3 spans, the empty, footer and load-more rows each take all 3.
                        return gridManager.getSpanCount();
                    }
                    return old == null ? 1 : old.getSpanSize(position);
                }
            });
        }
    }

    // ------------------------------------------------------------------ 回调接口

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
