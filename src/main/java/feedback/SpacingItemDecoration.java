/*
 * Gives each RecyclerView item a left and a bottom inset. The left inset depends on the item's
 * adapter position, and the bottom inset is always bottomSpace.
 */
package feedback;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpace;
    public final int gap;
    public final int leftStart;

    public SpacingItemDecoration(int gap, int bottomSpace, int leftStart) {
        this.gap = gap;
        this.bottomSpace = bottomSpace;
        this.leftStart = leftStart;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        boolean isFirst;
        int isSecond;
        int position;
        // A view with no adapter position (RecyclerView.NO_POSITION, -1) is neither first nor
        // second, so it takes the later-item path.
        position = recyclerView.getChildAdapterPosition(view);
        if (position == 0) {
            isFirst = true;
        } else {
            isFirst = false;
        }
        // First item uses leftStart, the second adds half of gap plus bottom space, later items use bottomSpace.
        int left = this.leftStart;
        int bottom = this.bottomSpace;
        if (!isFirst) {
            if (position == 1) {
                isSecond = 1;
            } else {
                isSecond = 0;
            }
            if (isSecond != 0) {
                // Integer division truncates: with gap 15, bottomSpace 8 and leftStart 24, the
                // second item gets 24 + 23 / 2 = 24 + 11 = 35.
                left += (this.gap + bottom) / 2;
            } else {
                left = bottom;
            }
        }
        // Only left and bottom are assigned, so top and right keep whatever values the rect
        // already held.
        rect.left = left;
        rect.bottom = bottom;
    }
}
