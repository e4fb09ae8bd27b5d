/*
 * Full-screen list of the apps for the "market" placement. The apps come from PromotionManager and
 * are sorted by priority, highest first. Each row shows the app's image loaded with Glide and an
 * installed badge. The first row also shows a description banner. Tapping a row opens the app
 * through PromotionUtils and reports the click, with the installed flag, back to PromotionManager.
 * If the list is empty, only the empty view is shown and no adapter is set.
 */
package com.minovex.promotion.view;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.minovex.promotion.PromotionManager;
import com.minovex.promotion.PromotionUtils;
import com.minovex.promotion.R;
import com.minovex.promotion.bean.AppModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AppMarketActivity extends AppCompatActivity {

    /**
     * onCreate reads this static layout on every launch, so a replacement layout must be assigned
     * before the activity starts. It must still contain the toolBar, recyclerView and emptyTv ids.
     */
    public static int layoutId = R.layout.activity_app_market;
    private Context activityContext;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private AppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        // Kept so that the adapter's installed check uses this activity as its Context.
        activityContext = this;

        initViews();
        loadApps();
    }

    private void initViews() {
        Toolbar toolBar = findViewById(R.id.toolBar);
        setSupportActionBar(toolBar);

        // The toolbar's navigation icon simply closes the screen.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A caller can pass a "title" extra. A missing or empty value falls back to the more_apps
        // string.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.more_apps);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyView = findViewById(R.id.emptyTv);
    }

    /**
     * Must run after initViews, because it uses emptyView and recyclerView.
     */
    private void loadApps() {
        ArrayList<AppModel> apps = PromotionManager.getInstance().getAppsByPlacement("market");

        if (PromotionUtils.isEmpty(apps)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Sorts the list it receives in place, with higher priority first, the same order as
            // AppModel.compareTo. Treating a null entry as equal keeps the comparator from
            // throwing, but a null entry would still fail later when its row is bound.
            Collections.sort(apps, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    return compareApps((AppModel) obj1, (AppModel) obj2);
                }

                public int compareApps(AppModel appModel1, AppModel appModel2) {
                    if (appModel1 == null || appModel2 == null) {
                        return 0;
                    }

                    return appModel2.priority - appModel1.priority;
                }
            });

            adapter = new AppAdapter(apps);
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Rebinding every row runs the isAppInstalled check again. The installed badge therefore
     * updates when the user returns after installing or removing an app.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds one row's views and sizes the two images to the screen width, but only when their
     * layout params are RelativeLayout params. The icon is the screen width minus 24dp wide, and
     * its height is 0.579 of that. On a 1080 px screen at density 3 this gives 1080 - 72 = 1008
     * wide and 583 high. The description image is the full screen width and 0.389 of it high, so
     * 420 px on the same screen.
     */
    private static class AppViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconImage;
        private ImageView descImage;
        private ImageView installedImage;
        private View container;
        private ProgressBar progressBar;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.iconImg);
            if (iconImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iconImage.getLayoutParams();
                layoutParams.width = PromotionUtils.getScreenWidth(iconImage.getContext()) - PromotionUtils.dp2px(iconImage.getContext(), 24);
                layoutParams.height = (int)(layoutParams.width * 0.579);
                iconImage.setLayoutParams(layoutParams);
            }
            descImage = itemView.findViewById(R.id.imgv_MarketDesc);
            if (descImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)descImage.getLayoutParams();
                layoutParams.width = PromotionUtils.getScreenWidth(descImage.getContext());
                layoutParams.height = (int)(layoutParams.width * 0.389);
                descImage.setLayoutParams(layoutParams);
            }
            installedImage = itemView.findViewById(R.id.imgv_HasInstall);
            container = itemView.findViewById(R.id.viewContainer);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Binds the sorted app list to rows, index for index.
     */
    private class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {

        private ArrayList<AppModel> items;

        public AppAdapter(ArrayList<AppModel> items) {
            this.items = items;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AppViewHolder holder =
                    new AppViewHolder(LayoutInflater.from(
                            parent.getContext()).inflate(R.layout.item_app_market, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final AppViewHolder holder, int position) {

            final AppModel appModel = items.get(position);

            // Rows are recycled, so row 0 sets the banner and every other row hides it. Setting
            // resource 0 clears any image left over from an earlier row 0.
            if (position == 0) {
                holder.descImage.setVisibility(View.VISIBLE);
                holder.descImage.setImageResource(R.drawable.img_app_market_desc);
            } else {
                holder.descImage.setVisibility(View.GONE);
                holder.descImage.setImageResource(0);
            }

            // The placeholder shows until the image arrives. Both listener methods only hide the
            // spinner and return false, which lets Glide set the image or its failure result as
            // usual.
            Glide.with(AppMarketActivity.this)
                    .load(appModel.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (holder.progressBar != null) {
                                holder.progressBar.setVisibility(View.GONE);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (holder.progressBar != null) {
                                holder.progressBar.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    })
                    .placeholder(R.drawable.img_app_market_default)
                    .into(holder.iconImage);
            // Computed at bind time and captured for the click handler. The reported value is
            // therefore the state when the row was last bound.
            final boolean installed = PromotionUtils.isAppInstalled(activityContext, appModel.packageName);
            if (installed) {
                holder.installedImage.setVisibility(View.VISIBLE);
            } else {
                holder.installedImage.setVisibility(View.GONE);
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromotionUtils.openApp(AppMarketActivity.this, appModel);
                    PromotionManager.getInstance().onAppClick(appModel, installed);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when the list is null or empty.
            return PromotionUtils.isEmpty(items) ? 0 : items.size();
        }

    }

}
