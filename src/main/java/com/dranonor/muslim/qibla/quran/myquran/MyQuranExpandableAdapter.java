/*
 * Shows My Quran groups as an expandable list in which expanding one group closes the group
 * expanded before it. Group rows use view type 2. Children of type 201 groups are dated verses
 * (type 101); all other children are editable entries (type 100) that show a delete control while
 * their group is in editing mode. Each group's header holder is cached in groupViewHolders at bind
 * time, so the expand listener and the delete handler can reach that header. Editing state lives
 * on the models: the header action flips the group's editing flag and every child's deletable
 * flag, then refreshes the child rows. Tapping a child logs an event and opens SuraActivity at
 * that verse.
 */
package com.dranonor.muslim.qibla.quran.myquran;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DateFormatter;
import unnamed.EventTracker;
import unnamed.LocaleManager;
import unnamed.QuranActionRepository;
import unnamed.QuranManager;

public class MyQuranExpandableAdapter extends MultiTypeExpandableRecyclerViewAdapter<MyQuranExpandableAdapter.CommonGroupViewHolder, MyQuranExpandableAdapter.CommonListViweHolder> {
    private Context context;
    /**
     * Medium date style in the default locale, used for dated children older than yesterday.
     */
    DateFormat dateFormat;
    /**
     * Holder most recently bound for each group, so listeners can reach a group's header; keys
     * compare by group type only.
     */
    Map<ExpandableGroup, CommonGroupViewHolder> groupViewHolders;
    /**
     * True when LocaleManager reports Arabic; selects Arabic surah names, a left-pointing chevron
     * and the opposite arrow rotation.
     */
    boolean rtl;
    /**
     * Group the listener last saw expanded, or null after that group collapses.
     */
    ExpandableGroup expandedGroup;


    public MyQuranExpandableAdapter(Context context, List<MyQuranGroupModel> myQuranGroupModels) {
        super(myQuranGroupModels);
        this.context = context;
        this.dateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
        this.groupViewHolders = new HashMap<>();
        this.rtl = LocaleManager.getInstance(context).isArabic();

        setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(ExpandableGroup group) {
                // Calling onClick(null) on the old holder toggles it closed while that holder still
                // shows the old group; once its header has scrolled away and the holder is
                // recycled, the group is toggled by its flat position instead.
                if (expandedGroup != null && expandedGroup != group) {
                    // close previous expanded group for accordian feel effect
                    int previousPos = expandableList.getFlattenedGroupIndex(ExpandableListPosition.obtain(
                            ExpandableListPosition.GROUP, getGroups().indexOf(expandedGroup), 0, 0));
                    // Holder last bound for the previous group; its adapter position shows whether
                    // it still displays that group.
                    CommonGroupViewHolder previous = groupViewHolders.get(expandedGroup);
                    if (previous.getAdapterPosition() == previousPos) {
                        previous.onClick(null);
                    } else {
                        toggleGroup(previousPos);
                    }
                }

                // Any collapse callback for the old group, raised while closing it, sees
                // expandedGroup still equal to the old group and clears it; assigning here
                // afterwards keeps the new group recorded.
                expandedGroup = group;
                EventTracker.getInstance().createEvent("e_quran_myquran_group_click")
                        .put("type", ((MyQuranGroupModel) expandedGroup).getType())
                        .put("localTime", DateFormatter.getLocalTime())
                        .send();
            }

            @Override
            public void onGroupCollapsed(ExpandableGroup group) {
                // Reference check, so collapsing some other group leaves the recorded group in
                // place.
                if (expandedGroup == group) {
                    expandedGroup = null;
                }
            }
        });
    }


    @Override
    public CommonGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_myquran_common_group, parent, false);

        return new CommonGroupViewHolder(view);
    }


    @Override
    public CommonListViweHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Both child view types share this layout; the bind methods decide which of its views get
        // filled.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_myquran_chapter, parent, false);
        return new CommonListViweHolder(view);
    }

    @Override
    public int getChildViewType(int flatPos, ExpandableGroup group, int childIndex) {

        MyQuranGroupModel quranGroupModel = (MyQuranGroupModel) group;
        // 201 groups show dated children (101), all others editable children (100)
        if (quranGroupModel.getType() == 201) {
            return 101;
        } else {
            return 100;
        }
    }

    @Override
    public boolean isGroup(int viewType) {
        // View type 2 marks group rows. The child types 100 and 101 are checked separately by isChild().
        return viewType == 2;

    }

    @Override
    public boolean isChild(int viewType) {
        // Any other type, including the group type 2, is not a child.
        return viewType == 100 || viewType == 101;
    }

    @Override
    public void onBindChildViewHolder(CommonListViweHolder holder, final int flatPos, final ExpandableGroup group, final int childIndex) {

        // Recompute the child view type so the binding matches the rule used in
        // getChildViewType(flatPos, group, childIndex).
        int viewType = getChildViewType(flatPos, group, childIndex);
        if (viewType == 100) {
            bindEditableChild(holder, flatPos, group, childIndex);
        } else {
            bindChildDate(holder, flatPos, group, childIndex);
        }

        // The listener is replaced on every bind, so a recycled row opens its current item rather
        // than the one it showed before.
        final MyQuranGroupModel groupModel = (MyQuranGroupModel) group;
        final MyQuranListItemModel item = groupModel.getItems().get(childIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance().createEvent("e_quran_myquran_click")
                        .put("chapter", String.valueOf(item.getSurah()))
                        .put("aya", item.getAyah())
                        .put("type", groupModel.getType())
                        .put("localTime", DateFormatter.getLocalTime())
                        .send();

                SuraActivity.startAtAya(context, item.getSurah(), item.getAyah());
            }
        });
    }

    /**
     * Fills a dated row with the item's title and subtitle plus a Today, Yesterday or date label;
     * the item's verse and its date must be set.
     */
    private void bindChildDate(CommonListViweHolder holder, int flatPos, ExpandableGroup group, int childIndex) {
        MyQuranGroupModel quranGroupModel = (MyQuranGroupModel) group;
        MyQuranListItemModel item = quranGroupModel.getItems().get(childIndex);
        holder.title.setText(item.getTitle(context, rtl));
        holder.subtitle.setText(item.getSubtitle(context, rtl));

        // Adding one day shifts yesterday into today: a verse dated yesterday 09:00 fails the
        // first test, then date + 24h lands today and shows Yesterday; a date two days back lands
        // yesterday and falls through to the formatted date.
        if (DateUtils.isToday(item.getVerse().getDate().getTime())) {
            // today
            holder.accessoryText.setText(R.string.today);

        } else if (DateUtils.isToday(item.getVerse().getDate().getTime() + DateUtils.DAY_IN_MILLIS)) {
            // Yesterday
            holder.accessoryText.setText(R.string.yesterday);

        } else {
            // Custom date
            holder.accessoryText.setText(dateFormat.format(item.getVerse().getDate()));

        }
    }

    /**
     * Fills an editable row; the delete control is visible only while the item is deletable, and
     * setGroupEditing sets that flag for the whole group.
     */
    private void bindEditableChild(CommonListViweHolder holder, int flatPos, final ExpandableGroup group, final int childIndex) {
        final MyQuranGroupModel groupModel = (MyQuranGroupModel) group;
        final MyQuranListItemModel item = groupModel.getItems().get(childIndex);

        holder.iconLayout.setVisibility(item.getDeletable() ? View.VISIBLE : View.GONE);

        // The handler captures the item object rather than its position, so remove(item) drops the
        // right entry even after earlier rows were deleted.
        holder.iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete action
                groupModel.getItems().remove(item);
                QuranActionRepository.getInstance().removeFavorite(item.toQuranAction());

                // Once the last item is gone, editing is switched off and the header action is
                // hidden, so the header does not offer Done with nothing left to edit.
                if (groupModel.getItems().size() == 0) {
                    // All items have been deleted,cancel editing
                    groupModel.setEditing(false);
                    groupViewHolders.get(group).action.setVisibility(View.GONE);
                }

                // A full refresh is needed because removing a row shifts every later position.
                notifyDataSetChanged();
            }
        });

        // Arabic name when rtl is set, transliterated name otherwise.
        holder.title.setText(item.getSurahName(context, rtl));
        holder.subtitle.setText(context.getResources().getString(R.string.verse_with_num, String.valueOf(item.getAyah())));

        holder.suraNameArabicImageView.setImageResource(QuranManager.getSuraDrawableId(context, item.getSurah()));
    }

    /**
     * Binds a header row and records its holder; only type 200 groups get a handler on the
     * Edit/Done action.
     */
    @Override
    public void onBindGroupViewHolder(final CommonGroupViewHolder holder, final int flatPos, ExpandableGroup group) {

        // Overwrites any earlier entry, so the map always points at the holder last bound to this
        // group.
        groupViewHolders.put(group, holder);
        holder.bind(group, rtl);
        // Both chevrons end up pointing down when expanded: the right one turns +90 degrees and
        // the left one, used in RTL, turns -90.
        holder.accessory.setImageResource(rtl ? R.drawable.ic_chevron_left : R.drawable.ic_chevron_right);

        final MyQuranGroupModel groupModel = (MyQuranGroupModel) group;
        if (groupModel.getType() == 200) {
            holder.action.setOnClickListener(new View.OnClickListener() {
                /*
                    Toggle edit state
                 */
                @Override
                public void onClick(View view) {

                    boolean editing = groupModel.getEditing();
                    // Child flags change first, then the group's flag and label, so the child rows
                    // refreshed below read the new deletable state; for a group at flat position 4
                    // with 3 items, rows 5 to 7 rebind.
                    setGroupEditing(!editing, groupModel);

                    groupModel.setEditing(!editing);
                    if (groupModel.getEditing()) {
                        holder.action.setText(R.string.done);
                    } else {
                        holder.action.setText(R.string.edit);
                    }

                    // Child rows start right after the group row. getItemCount() is used as the
                    // count of child rows to refresh.
                    notifyItemRangeChanged(flatPos + 1, groupModel.getItemCount());
                }
            });
        }
    }

    /*
            Sets the group to editing mode, show trash cans next to all the children
         */
    public void setGroupEditing(boolean editing, MyQuranGroupModel group) {

        List<MyQuranListItemModel> children = group.getItems();
        if (group.getItemCount() == 0) {
            // Nothing to edit
            return;
        }

        for (MyQuranListItemModel child : children) {
            child.setDeletable(editing);
        }
    }

    /**
     * Header holder: bind stores the model and the rtl flag, and the expand and collapse calls
     * from the library animate the arrow and, for non-empty type 200 groups, fade the action in or
     * out.
     */
    static class CommonGroupViewHolder extends GroupViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.action)
        TextView action;
        @BindView(R.id.accessory)
        ImageView accessory;
        @BindView(R.id.divider)
        View divider;
        MyQuranGroupModel group;
        /**
         * Set from bind's rtl argument; true makes the arrow rotate to -90 degrees, false to 90.
         */
        boolean expanded;

        public CommonGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ExpandableGroup group, boolean rtl) {
            this.expanded = rtl;
            this.group = (MyQuranGroupModel) group;
            tvName.setText(group.getTitle());

            // While editing, Done shows only if the group still has items; when not editing, only
            // the label is reset and visibility stays as it was left.
            if (this.group.getEditing()) {
                action.setText(R.string.done);
                action.setVisibility(this.group.getItemCount() > 0 ?
                        View.VISIBLE : View.GONE);
            } else {
                action.setText(R.string.edit);
            }
        }

        @Override
        public void expand() {
            //expand and set arrow to down
            animateArrowExpand();
            // Only non-empty type 200 groups have an action to reveal; other headers leave it as
            // bound.
            if (group.getType() == 200 && group.getItemCount() > 0) {
                fadeInAction();
            }
        }

        @Override
        public void collapse() {
            //collapse and rotate arrow back
            animateArrowCollapse();
            if (group.getType() == 200 && group.getItemCount() > 0) {
                fadeOutAction();
            }
        }

        private void animateArrowExpand() {
            // A 300 ms turn about the arrow's centre; fillAfter holds the end angle, since the
            // image itself is never rotated.
            RotateAnimation rotate =
                    new RotateAnimation(0, expanded ? -90 : 90, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            accessory.startAnimation(rotate);
        }

        /**
         * Starts from the angle that expand ends at, so the arrow returns to its resting position.
         */
        private void animateArrowCollapse() {
            RotateAnimation rotate =
                    new RotateAnimation(expanded ? -90 : 90, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            accessory.startAnimation(rotate);
        }

        private void fadeInAction() {
            AlphaAnimation fade = new AlphaAnimation(0, 1);
            fade.setDuration(200);
            fade.setFillAfter(true);
            fade.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Made visible before fading in because a previous fade-out leaves the action
            // INVISIBLE.
            action.setVisibility(View.VISIBLE);
            action.startAnimation(fade);
        }

        private void fadeOutAction() {
            AlphaAnimation fade = new AlphaAnimation(1, 0);
            fade.setDuration(200);
            fade.setFillAfter(true);
            fade.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE rather than GONE, so the action keeps its space in the header
                    // layout.
                    action.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            action.startAnimation(fade);
        }
    }

    /**
     * Holder for both child types, whose views are bound by ButterKnife from the chapter row
     * layout.
     */
    static class CommonListViweHolder extends ChildViewHolder {
        @BindView(R.id.removeText)
        TextView removeText;
        @BindView(R.id.background)
        View background;
        @BindView(R.id.deleteIcon)
        ImageView deleteIcon;
        @BindView(R.id.iconLayout)
        FrameLayout iconLayout;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.accessoryText)
        TextView accessoryText;
        @BindView(R.id.suraNameArabicImageView)
        ImageView suraNameArabicImageView;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.listItem)
        ConstraintLayout listItem;


        public CommonListViweHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
