/*
 * Stand-in for the not-served org.byteam superadapter library: tells SuperAdapter the view type
 * of each row and the layout of each view type.
 */
package org.byteam.superadapter;

public abstract class SimpleMulItemViewType<T> {

    public abstract int getItemViewType(int position, T item);

    public abstract int getLayoutId(int viewType);
}
