/*
 * Binds each Skill into a list row through BaseQuickAdapter: a numbered label, cover image, title,
 * accuracy, and either a star rating or an unlock button, depending on whether the skill is
 * locked. For locked skills, the skill's type chooses the button's background, icon and text.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.data.adapter;

import androidx.appcompat.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Skill;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.rate.ratingbar.BaseRatingBar;

import real.guitar.learn.model.R;

public class SkillAdapter extends BaseQuickAdapter<Skill, BaseViewHolder> {
    /**
     * A single span shared by every row, sized once from the px_56 dimension when the adapter is
     * created.
     */
    private final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(App.getAppContext().getResources().getDimensionPixelSize(R.dimen.px_56));

    @Override
    protected void convert(BaseViewHolder helper, Skill item) {
        bindSkill(helper, item);
    }

    public SkillAdapter(int layoutResId, List<Skill> data) {
        super(layoutResId, data);
    }

    protected void bindSkill(BaseViewHolder holder, Skill skill) {
        int pos = holder.getAdapterPosition();
        String no = "NO.".concat(String.valueOf(pos + 1));
        SpannableString username = new SpannableString(no);
        // Enlarges only the digits after the prefix; at adapter position 2 the text is NO.3 and
        // the span covers the 3.
        username.setSpan(sizeSpan, "NO.".length(), username.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

        AppCompatImageView image = (AppCompatImageView) holder.getView(R.id.cover);
        Glide.with(mContext).load(skill.getCover()).placeholder(R.drawable.ic_def_cover).into(image);

        holder.setText(R.id.number, username)
                .setText(R.id.title, skill.getTitle())
                .setText(R.id.accuracy, skill.getAccuracyStr());

        BaseRatingBar starV = holder.getView(R.id.star);
        starV.setRating(skill.getStar());

        boolean isLock = skill.isLock();
        if (!isLock && pos > 0) {
            Skill pre = getData().get(pos - 1);
        }
        // Every visibility is set on each bind because recycled rows keep the state of the item
        // they showed before.
        holder.setVisible(R.id.mask, false);
        holder.setVisible(R.id.lock, false);
        holder.setVisible(R.id.star, !isLock);
        holder.setVisible(R.id.button, isLock);

        if (isLock) {
            View lockV = holder.getView(R.id.lock);
            // Resets any scale left on a recycled lock view.
            lockV.setScaleX(1F);
            lockV.setScaleY(1F);
            String type = skill.getType();
            // A null type throws here; types other than reward and vip leave the button visible
            // with whatever content it already had.
            if (type.equals("reward")) {
                holder.setVisible(R.id.button, true);
                holder.setBackgroundRes(R.id.button, R.drawable.bg_unlock_pre)
                        .setImageResource(R.id.btn_image, R.drawable.ic_premium)
                        .setText(R.id.btn_text, R.string.free_unlock);
            } else if (type.equals("vip")) {
                holder.setVisible(R.id.button, true);
                holder.setBackgroundRes(R.id.button, R.drawable.bg_play_press)
                        .setImageResource(R.id.btn_image, R.drawable.ic_getvip)
                        .setText(R.id.btn_text, R.string.get);

            }
        }
    }
}
