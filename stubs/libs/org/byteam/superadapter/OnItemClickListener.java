/*
 * Stand-in for the not-served org.byteam superadapter library: told when a row of a
 * SuperAdapter is tapped.
 */
package org.byteam.superadapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View itemView, int viewType, int position);
}
