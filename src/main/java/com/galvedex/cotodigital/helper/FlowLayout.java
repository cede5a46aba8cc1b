package com.galvedex.cotodigital.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.galvedex.cotodigital.R;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit in
 * the width left. android:gravity aligns each row horizontally; a child's layout_gravity aligns it
 * vertically inside its row. itemSpacing and lineSpacing add space between items and rows.
 */
public class FlowLayout extends ViewGroup {

    private int gravity = Gravity.START | Gravity.TOP;
    private int itemSpacing;
    private int lineSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
        gravity = a.getInt(R.styleable.FlowLayout_android_gravity, gravity);
        itemSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_itemSpacing, 0);
        lineSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, no child ever wraps and every child lands on a single row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        int childState = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A used width of 0 lets every child measure against the full width, so one child may
            // be wider than the row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            childState = combineMeasuredStates(childState, child.getMeasuredState());

            // The lineWidth > 0 check always puts a row's first child on it, even one wider than
            // maxWidth, so rows are never empty.
            if (lineWidth > 0 && lineWidth + itemSpacing + childWidth > maxWidth) {
                contentHeight += lineHeight + lineSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing goes only between items. Two 100px children with itemSpacing 8 give a 208px
            // row.
            lineWidth += (lineWidth > 0 ? itemSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            contentWidth = Math.max(contentWidth, lineWidth);
        }
        // Adds the last row's height. lineSpacing sits only between rows, and an empty layout
        // measures 0 plus padding.
        contentHeight += lineHeight;

        int width = Math.max(contentWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = Math.max(contentHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        // The shift moves the children's height state bits into the height half of the result.
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, childState),
                resolveSizeAndState(height, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final bounds rather than the measure spec, so rows here can differ only if
        // those widths differ.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int horizontalGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int count = getChildCount();
        int top = getPaddingTop();
        int rowStart = 0;

        while (rowStart < count) {
            // Finds the children of this row, its width and height.
            int rowEnd = rowStart;
            int rowWidth = 0;
            int rowHeight = 0;
            // This wrap rule must match onMeasure exactly, or rows would overflow or underfill the
            // measured height.
            while (rowEnd < count) {
                View child = getChildAt(rowEnd);
                if (child.getVisibility() != GONE) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    if (rowWidth > 0 && rowWidth + itemSpacing + childWidth > maxWidth) {
                        break;
                    }
                    rowWidth += (rowWidth > 0 ? itemSpacing : 0) + childWidth;
                    rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
                // GONE children stay inside the row's index range but take no space and are
                // skipped when placing.
                rowEnd++;
            }

            int left = getPaddingLeft();
            // Centering in 300px with a 200px row adds 50. The offset is negative when a single
            // child is wider than the space.
            if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
                left += (maxWidth - rowWidth) / 2;
            } else if (horizontalGravity == Gravity.RIGHT) {
                left += maxWidth - rowWidth;
            }

            for (int i = rowStart; i < rowEnd; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childTop = top + lp.topMargin;
                int space = rowHeight - child.getMeasuredHeight() - lp.topMargin - lp.bottomMargin;
                // With NO_GRAVITY or TOP, a child keeps the row's top edge.
                int verticalGravity = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (verticalGravity == Gravity.CENTER_VERTICAL) {
                    childTop += space / 2;
                } else if (verticalGravity == Gravity.BOTTOM) {
                    childTop += space;
                }
                int childLeft = left + lp.leftMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                // Adds spacing after the row's last child too, which goes unused because the next
                // row restarts at the padding.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + itemSpacing;
            }

            // lineSpacing after the last row is never drawn.
            top += rowHeight + lineSpacing;
            rowStart = rowEnd;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other types makes the framework convert them through generateLayoutParams, so
        // the casts in measure and layout hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public int gravity = Gravity.NO_GRAVITY;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
            gravity = a.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, gravity);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * MarginLayoutParams(ViewGroup.LayoutParams) copies only width and height, hence the
         * explicit margin copy. Gravity carries over only from this class.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) source;
                setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
            if (source instanceof LayoutParams) {
                gravity = ((LayoutParams) source).gravity;
            }
        }
    }
}
