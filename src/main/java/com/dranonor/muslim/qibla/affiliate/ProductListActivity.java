/*
 * Shows the partner products held in a cached JSON text and refreshes that list once a fresh copy
 * of the file arrives. createAdapter gives BusinessListActivity an adapter whose list starts
 * empty. initObservers fills it from the cache at once, then starts the fetch, and the fetch's
 * callback redraws the list from the cache again. ProductAdapter binds only each product's title
 * to an item_product row, and a tap passes the whole ProductModel to AppLinkNavigator.openProduct.
 */
package com.dranonor.muslim.qibla.affiliate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.almelia.base.activity.BusinessListActivity;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLinkNavigator;

/**
 * The partner products of the cached products file; the file is fetched again and the list
 * refreshed once it arrives. A tap opens the product's page.
 */
public class ProductListActivity extends BusinessListActivity<ProductListActivity.ProductAdapter> {

    /**
     * No extras are needed, because the screen reads everything from the cache.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ProductListActivity.class));
    }

    @Override
    protected ProductAdapter createAdapter() {
        // The list starts empty and showProducts replaces it, so nothing shows before
        // initObservers runs.
        return new ProductAdapter(this, new ArrayList<ProductModel>(), new BaseRecycleViewAdapter.OnItemClickListener<ProductModel>() {
            @Override
            public void onItemClick(View view, int position, ProductModel item) {
                AppLinkNavigator.openProduct(ProductListActivity.this, item);
            }
        });
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.label_shop);
    }

    @Override
    public void initObservers() {
        // Showing the cached copy first keeps the screen filled while the fetch runs; with nothing
        // cached yet, it shows an empty list until the callback.
        showProducts();
        AppLinkNavigator.getInstance().fetchLocaleProducts(this, new Runnable() {
            @Override
            public void run() {
                // The callback's thread is not assumed, so runOnUiThread moves the adapter update
                // to the main thread; it runs at once if already there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProducts();
                    }
                });
            }
        });
    }

    private void showProducts() {
        String json = AppLinkNavigator.getInstance().readCachedProducts(this);
        // Empty or null text skips parsing; Gson also returns null for the JSON text null, and the
        // next line turns either case into an empty list.
        List<ProductModel> products = TextUtils.isEmpty(json) ? null
                : new Gson().<List<ProductModel>>fromJson(json, new TypeToken<List<ProductModel>>() {
                }.getType());
        adapter.setData(products == null ? new ArrayList<ProductModel>() : products);
        // The whole list is redrawn, without a diff, since every call can replace all items.
        adapter.notifyDataSetChanged();
    }

    /**
     * Has one row kind, so the type argument is ignored and every row inflates item_product.
     */
    static class ProductAdapter extends BaseRecycleViewAdapter<ProductModel, ProductAdapter.ProductHolder> {

        ProductAdapter(Context context, List<ProductModel> list, OnItemClickListener<ProductModel> listener) {
            super(context, list, listener);
        }

        @Override
        public ProductHolder createViewHolder(View view, int type) {
            return new ProductHolder(view);
        }

        @Override
        public void fillItem(ProductHolder holder, int position, int type) {
            holder.tvTitle.setText(getItem(position).getTitle());
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.item_product;
        }

        static class ProductHolder extends BaseViewHolder {
            TextView tvTitle;

            ProductHolder(View view) {
                super(view);
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
            }
        }
    }
}
