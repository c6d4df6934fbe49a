/*
 * Drives paged loading for a RecyclerView. On each scroll it reads the child count and two
 * LinearLayoutManager values, and near the end it bumps a page counter and passes it to the
 * subclass's onLoadMore. A loading flag blocks repeat calls until the reported total grows past
 * the total seen at the last load.
 */
package cn.com.syrevan.environment.storage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

abstract public class EndlessScrollListener extends RecyclerView.OnScrollListener {

        int visibleItemCount;
        int totalItemCount;
        int firstVisibleItem;
        private int previousTotal = 0;
        private boolean loading = true;
        private int currentPage = 1;
        private LinearLayoutManager layoutManager;

        public EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = recyclerView.getChildCount(); //可见的列表数
            totalItemCount = layoutManager.U(); //当前所有项的数量
            firstVisibleItem = layoutManager.s(); //第一项的position

            // The flag starts true and previousTotal starts at 0, so nothing loads until the total
            // first exceeds 0.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }

            // Example: total 20, 5 visible, first 15 gives 20-5 <= 15, so the page goes from 1 to
            // 2 and onLoadMore(2) runs; the first page ever requested is therefore 2.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
                currentPage++;
                onLoadMore(currentPage);
                loading = true;
            }
        }

        public abstract void onLoadMore(int page);
}
