// Stand-in for the ChipsLayoutManager library, which is not served: see ChipsLayoutManager.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
