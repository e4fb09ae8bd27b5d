/*
 * Shows the rhythm-skill list in a RecyclerView and sends each tap to a game, a reward flow or a
 * purchase screen, depending on the skill's lock state and type. When the view is created it
 * registers for EventBus messages, builds the list, and loads skills from the local database
 * first. It then loads a remote list, merges local progress into it, saves it and shows it.
 * Incoming Message events can open the next skill, reload from the database, or unlock the
 * selected skill after an ad. selectedIndex links a tap to later events that act on the selected
 * skill.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui;

import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.log.util.Logger;
import com.minovex.library.common.api.response.CommonResponse2;
import com.minovex.library.common.api.reactive.subscriber.ApiSubscriber;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.AppDatabase;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillDao;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ListUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ScreenUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Skill;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.SkillList;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.data.adapter.SkillAdapter;

import real.guitar.learn.model.R;

public class SkillFragment extends BaseFragment {

    /**
     * Set by SkillFragment_ViewBinding from R.id.skillList and cleared by its unbind; setupList
     * dereferences it, so binding has to happen first.
     */
    RecyclerView mSkillList;

    private SkillAdapter adapter;
    /**
     * Adapter position at which the last scroll event was logged; the scroll listener measures
     * from here and moves it forward after each report.
     */
    private int lastScrollPosition;
    /**
     * Position of the skill acted on last: set by a tap, advanced with wrap-around by selectNext,
     * and read when message 7 marks an ad as watched.
     */
    private int selectedIndex;

    /**
     * The arguments Bundle is empty and this class reads no arguments.
     */
    public static SkillFragment newInstance() {
        Bundle args = new Bundle();
        SkillFragment fragment = new SkillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_skill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onMessageEvent also receives
        // this fragment's own code-5 post, which its switch ignores.
        EventBus.getDefault().register(this);
        setupList();
        // Must follow setupList, because the load callbacks write into adapter, which setupList
        // creates.
        loadSkills();
    }


    private void setupList() {
        com.d.a.a_2.a(App.getAppContext())
                .a(getResources().getDimensionPixelSize(R.dimen.px_33))
                .a()
                .b()
                .a(mSkillList);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mSkillList.setLayoutManager(lm);
        // Starts with null data, so the list is empty until the database load calls setNewData.
        adapter = new SkillAdapter(R.layout.item_skill_test_b, null);
        mSkillList.setAdapter(adapter);
        mSkillList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the fragment's adapter field rather than the callback parameter that
                // shadows it.
                Skill skill = SkillFragment.this.adapter.getData().get(position);
                selectedIndex = position;
                EventTracker.logEvent("scr_rhythm_list", "item_clk", skill.getTitle());
                openSkill(skill, true);
            }
        });
        mSkillList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int position = lm.findFirstVisibleItemPosition();
                View firstView = lm.findViewByPosition(position);
                if (firstView == null) {
                    return;
                }
                int height = firstView.getHeight();
                int y = firstView.getTop();
                // Rows passed since the last report times row height, minus the first row's top,
                // which is zero or negative once it leaves the screen. Example: height 200,
                // position 10, lastScrollPosition 0, top -50 gives 2000+50 = 2050, past the 1776
                // threshold of a 1920-pixel screen.
                int firstItemDisplay = Math.abs(position - lastScrollPosition) * height - y;
                // Reports a scroll event once the list has moved by about a screen height
                if (firstItemDisplay >= (ScreenUtils.getScreenHeight(getContext()) - 144)) {
                    // Moving the baseline means the next report needs about another screen of
                    // scrolling.
                    lastScrollPosition = position;
                    EventTracker.logEvent("scr_rhythm_list", "songs_list_scroll", "scroll");
                }
            }
        });
    }

    /**
     * home is true only for a list tap and adds the per-category click event; selectNext and
     * onSkillUpdated pass false. Unlocked skills start SkillGameActivity, while locked ones branch
     * on type.
     */
    private void openSkill(Skill skill, boolean home) {
        if (!skill.isLock()) {
            if (home) {
                EventTracker.logEvent("scr_rhythm_list", "free_item_clk", skill.getTitle());
            }
            SkillGameActivity.start(getContext(), skill);
        } else {
            // A locked skill whose type is neither "reward" nor "vip" does nothing; equals is
            // called on type, so it must be non-null.
            String type = skill.getType();
            if (type.equals("reward")) {
                // Code 5 with "rhythm" goes to other subscribers on the default bus; this fragment
                // has no case for it.
                Message msg = new Message();
                msg.what = 5;
                msg.obj = "rhythm";
                EventBus.getDefault().post(msg);
                if (home) {
                    EventTracker.logEvent("scr_rhythm_list", "reward_item_clk", skill.getTitle());
                }
            } else if (type.equals("vip")) {
                if (home) {
                    EventTracker.logEvent("scr_rhythm_list", "vip_item_clk", skill.getTitle());
                }
                EventTracker.logEvent("Freetrail", "from", "rhythmlist");
                PurchaseActivity.start(getContext(), 1);
            }
        }
    }

    private void loadSkills() {
        SkillDao skillDao = AppDatabase.getInstance(App.getAppContext()).skillDao();
        // onSkillsLoaded shows the stored skills and only then starts the remote fetch, so the
        // stored list appears first.
        SkillRepository.INSTANCE.getAll(skillDao).subscribe((Consumer<List<Skill>>) list -> onSkillsLoaded(list));
    }

    /**
     * Declared to throw Exception because it is called from Consumer.accept.
     */
    private void onSkillsLoaded(List<Skill> skills) throws Exception {
        adapter.setNewData(skills);
        refreshSkills();
    }

    private void refreshSkills() {
        fetchSkillList();
    }

    private void fetchSkillList() {
        // onFailure does nothing, so after a network error the list keeps showing the database
        // copy.
        SkillRepository.INSTANCE.getSkillList().subscribe(new ApiSubscriber<CommonResponse2<SkillList>>() {
            @Override
            public void onSuccess(CommonResponse2<SkillList> skillListResponse) {
                handleSkillList(skillListResponse);
            }

            @Override
            public void onFailure(Throwable e) {
                // Failures are ignored.
            }
        });
    }

    private void handleSkillList(CommonResponse2<SkillList> skillListResponse) {
        // An empty remote list returns early, leaving the stored and displayed data unchanged.
        if (ListUtils.isEmpty(skillListResponse.getData().getSkillList()))
            return;
        List<Skill> skills = skillListResponse.getData().getSkillList();
        // The merge runs before saving, so local progress fields are stored instead of being
        // replaced by the fetched values.
        mergeSkillState(skills);
        SkillDao skillDao = AppDatabase.getInstance(App.getAppContext()).skillDao();
        // The returned ids are unused and errors are only logged; the adapter is updated right
        // after, without waiting for the write.
        SkillRepository.INSTANCE.setAll(skillDao, skills).subscribe(ids -> {
        }, e -> Logger.log(e.toString()));
        adapter.setNewData(skills);
    }

    /**
     * Matches shown items to fetched ones through contains and indexOf, so it depends on
     * Skill.equals. For each match it copies accuracy, watchAd, score and star onto the fetched
     * item and keeps the rest. Only the first equal fetched item is updated, and shown items with
     * no match disappear once the fetched list is set.
     */
    public void mergeSkillState(List<Skill> skills) {
        for (Skill skill : adapter.getData()) {
            if (skills.contains(skill)) {
                int i = skills.indexOf(skill);
                Skill target = skills.get(i);
                target.setAccuracy(skill.getAccuracy());
                target.setWatchAd(skill.isWatchAd());
                target.setScore(skill.getScore());
                target.setStar(skill.getStar());
                skills.set(i, target);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        // Codes 3 and 8 both reload from the database and 2 opens the next skill; any other code
        // is ignored.
        switch (msg.what) {
            case 2:
                selectNext();
                break;
            case 3:
                reloadSkills();
                break;
            case 7:
                // obj tells whether the ad for the selected skill was watched; without it the
                // level stays locked
                boolean watchAd = (Boolean) msg.obj;
                // obj must be a Boolean: another type throws ClassCastException, and null throws
                // NullPointerException on unboxing.
                if (watchAd) {
                    // selectedIndex must still index the current adapter data.
                    Skill skill = adapter.getData().get(selectedIndex);
                    skill.setWatchAd(true);
                    SkillDao skillDao = AppDatabase.getInstance(getContext()).skillDao();
                    // Saves the skill with watchAd set, then onSkillUpdated reloads the list and
                    // opens this same object.
                    SkillRepository.INSTANCE.update(skillDao, skill)
                            .subscribe((Consumer<Integer>) integer -> onSkillUpdated(skill, integer));
                }
                break;
            case 8:
                reloadSkills();
                break;
        }
    }

    private void onSkillUpdated(Skill skill, Integer integer) throws Exception {
        reloadSkills();
        // Opens the object updated in onMessageEvent, not an item from the reloaded list.
        openSkill(skill, false);
    }

    /**
     * Example: with 5 skills, index 4 becomes 5, fails the bound and resets to 0. An empty list
     * makes get(0) throw IndexOutOfBoundsException, so at least one skill is needed.
     */
    public void selectNext() {
        selectedIndex++;
        List<Skill> skills = adapter.getData();
        if (selectedIndex >= skills.size()) {
            selectedIndex = 0;
        }
        Skill skill = skills.get(selectedIndex);
        openSkill(skill, false);

    }

    private void reloadSkills() {
        SkillDao skillDao = AppDatabase.getInstance(App.getAppContext()).skillDao();
        // Same query as loadSkills, but it only replaces the adapter data and does not start a
        // remote fetch.
        SkillRepository.INSTANCE.getAll(skillDao).subscribe((Consumer<List<Skill>>) list -> updateSkillData(list));
    }

    private void updateSkillData(List<Skill> list) throws Exception {
        adapter.setNewData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
