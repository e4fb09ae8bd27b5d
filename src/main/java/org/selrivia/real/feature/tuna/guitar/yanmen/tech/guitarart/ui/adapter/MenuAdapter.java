/*
 * Binds each Menu entry's image resource and title text into the row layout passed to the
 * constructor, using BaseQuickAdapter's holder helpers.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter;

import com.alipay.sdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.Menu;

public class MenuAdapter extends BaseQuickAdapter<Menu, BaseViewHolder> {
    public MenuAdapter(int layoutResId, List<Menu> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Menu menu) {
        // The image id and the title id come from two different R classes; both ids must exist in
        // the layout passed to the constructor.
        holder.setImageResource(com.pridelor.common.R.id.image, menu.getImage())
                .setText(R.id.title, menu.getTitle());

    }


}
