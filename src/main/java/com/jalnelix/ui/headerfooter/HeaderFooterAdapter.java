/*
 * Wraps a RecyclerView adapter and adds extra views around its items. The views added as footers
 * take the first positions in the order they were added, the wrapped items follow shifted by the
 * footer count, and the single header view, if set, takes the last position. Item counts, view
 * types and binding all follow this layout: footers get view types counting up from
 * Integer.MIN_VALUE, the header gets -1, and every other type comes from the wrapped adapter. Only
 * wrapped items are bound, with click handlers that report each item's wrapped position to an
 * ItemPositionListener. On grid and staggered grid layouts the extra views are widened using a
 * span count given with each added view.
 */
package com.jalnelix.ui.headerfooter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.jalnelix.ui.listener.ItemPositionListener;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives click and long-click events for wrapped items, always with positions counted in the
     * wrapped adapter.
     */
    ItemPositionListener itemListener;
    private RecyclerView.Adapter wrappedAdapter;
    private View headerView;
    /**
     * Footer views in the order added; a footer's index here is also its adapter position and its
     * offset from Integer.MIN_VALUE as a view type.
     */
    private List<View> footerViews;

    private int footerCursor = 0;
    /**
     * Span count used by a GridLayoutManager for header and footer views; both setHeaderView and
     * addFooterView overwrite it, so the last call wins.
     */
    int headerCount;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * The adapter must not be null, since an observer is registered on it right away.
     */
    public HeaderFooterAdapter(ItemPositionListener listener, RecyclerView.Adapter adapter) {
        itemListener = listener;
        wrappedAdapter = adapter;
        footerViews = new ArrayList<>();
        // Every change of the wrapped adapter is relayed as a full refresh of this adapter.
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each footer has its own type, counted up from Integer.MIN_VALUE, which says which
        // footer view to use.
        if (viewType < Integer.MIN_VALUE + footerViews.size()) {
            // With two footers, type Integer.MIN_VALUE + 1 gives index 1, the second footer.
            return new HeaderFooterViewHolder(footerViews.get(viewType - Integer.MIN_VALUE));
        } else if (viewType == -1) {
            return new HeaderFooterViewHolder(headerView);
        } else {
            // Any other type came from the wrapped adapter's own getItemViewType, so that adapter
            // creates the holder.
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Position ranges match getItemViewType: footers sit at 0 to footerCount - 1 and the header at
     * getItemCount() - 1, and each of the four branches covers one combination of header and
     * footers being present. Example: two footers, a header and five items give eight positions,
     * and position 4 binds wrapped item 2.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (hasHeader() && hasFooters()) {
            if (position < getFooterCount()) {
                // footer views are not bound
            } else if (position == getItemCount() - 1) {
                // header view is not bound
            } else {
                // The position is captured at bind time, so a click reports the position the
                // holder had when it was last bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemListener.onItemBound(holder, position - getFooterCount());
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The listener's answer becomes the long-click result, so the long click
                        // counts as handled only when the listener returns true.
                        return itemListener.isItemSelectable(holder, position - getFooterCount());
                    }
                });
                wrappedAdapter.onBindViewHolder(holder, (position - getFooterCount()));
            }
        } else if (hasHeader() && !hasFooters()) {
            // Without footers there is no offset, so wrapped positions equal adapter positions.
            if (position == getItemCount() - 1) {
                // header view is not bound
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemListener.onItemBound(holder, position);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return itemListener.isItemSelectable(holder, position);
                    }
                });
                wrappedAdapter.onBindViewHolder(holder, position);
            }
        } else if (!hasHeader() && hasFooters()) {
            if (position < getFooterCount()) {
                // footer views are not bound
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemListener.onItemBound(holder, position - getFooterCount());
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return itemListener.isItemSelectable(holder, position - getFooterCount());
                    }
                });
                wrappedAdapter.onBindViewHolder(holder, (position - getFooterCount()));
            }
        } else {
            // Neither header nor footers: every position is a wrapped item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemBound(holder, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return itemListener.isItemSelectable(holder, position);
                }
            });
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: five wrapped items, two footers and a header give 8.
        return wrappedAdapter.getItemCount() + getFooterCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        int adapterCount = wrappedAdapter.getItemCount();
        // -1 and the lowest int values, one per footer, are reserved for the header and footers,
        // so the wrapped adapter must not return them.
        if (position < getFooterCount()) {
            return Integer.MIN_VALUE + position;
        } else if (position >= getFooterCount() && position < adapterCount + getFooterCount()) {
            return wrappedAdapter.getItemViewType(position - getFooterCount());
        } else {
            return -1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager already set when the adapter is attached gets the span lookup;
        // any other layout manager is left unchanged here.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            // extra views span headerCount columns, regular items one
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // headerCount is read on each call, so a later setHeaderView or addFooterView
                    // changes the span without installing the lookup again.
                    return (getItemViewType(position) != -1 && position >= getFooterCount())
                            ? 1 : headerCount;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so the header (last position) and the footers
        // (first positions) are made full width each time they attach.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            if ((holder.getLayoutPosition() == getItemCount() - 1 && hasHeader()) || (holder.getLayoutPosition() < getFooterCount() && hasFooters())) {
                p.setFullSpan(true);
            }
        }
    }

    /**
     * A null view is ignored; otherwise the view replaces any current header, and headerCount
     * becomes the grid span for the header and footers.
     */
    public void setHeaderView(View view, int headerCount) {
        if (view != null) {
            this.headerView = view;
            this.headerCount = headerCount;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the view after the footers already added, so it takes the next position and view
     * type; a null view is ignored.
     */
    public void addFooterView(View view, int headerCount) {
        if (view != null) {
            footerViews.add(view);
            this.headerCount = headerCount;
            notifyDataSetChanged();
        }
    }

    /**
     * Any non-null argument clears the header, whichever view it is; a null argument changes
     * nothing.
     */
    public void removeHeaderView(View view) {
        if (view != null) {
            headerView = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Whether or not at least one footer view has been added
     */
    public boolean hasFooters() {
        return footerViews != null && footerViews.size() > 0;
    }

    public int getFooterCount() {
        // footerViews is set in the constructor and never reassigned, so it is not null here.
        return footerViews.size();
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    public int getHeaderCount() {
        // There is at most one header, so this is 0 or 1, unlike headerCount, which is a span
        // size.
        return headerView == null ? 0 : 1;
    }
}
