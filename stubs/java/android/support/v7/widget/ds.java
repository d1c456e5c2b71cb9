// Stand-in under a shrunk name: RecyclerView.Adapter with its members under their shrunk names.
package android.support.v7.widget;

import android.view.ViewGroup;

public abstract class ds extends RecyclerView.Adapter<es> {
    public abstract int a();

    public int a(int position) {
        return 0;
    }

    public abstract es a(ViewGroup parent, int viewType);

    public abstract void a(es holder, int position);

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public int getItemViewType(int position) {
        return a(position);
    }

    @Override
    public es onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    @Override
    public void onBindViewHolder(es holder, int position) {
        a(holder, position);
    }

    public final void c() {
        notifyDataSetChanged();
    }

    public final void c(int position) {
        notifyItemInserted(position);
    }

    public final void d(int position) {
        notifyItemRemoved(position);
    }
}
