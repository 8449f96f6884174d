/*
 * Builds the premium upgrade screen: an endless, auto-advancing carousel of feature cards with dot
 * indicators and a colored frame, three plan cards, a buy button and a restore link. loadData
 * creates the adapter and the plan holders before setupFeatureList and setupPlans fill them.
 * initObservers queues equalizePlanHeights to run after layout. Tapping a card goes through
 * selectPlan, which keeps selectedPlan, the highlighted card and the buy button label in step, and
 * the buy button hands selectedPlan to purchasePlan. When the store reports prices,
 * onInventoryLoaded writes them into the cards together with the yearly saving.
 */
package com.dranonor.muslim.qibla.premium;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.dranonor.muslim.qibla.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AdLoader;
import unnamed.DimenUtils;
import unnamed.EventTracker;
import unnamed.MiscUtils;
import unnamed.BillingManager;

/**
 * Premium purchase screen
 */

public class PremiumActivity extends PremiumBaseActivity implements View.OnClickListener {

    /**
     * Background of a plan card's inner layout while that card is not selected.
     */
    private static final int greyColor = Color.rgb(0xee, 0xee, 0xee);

    /**
     * Feature cards in carousel order; updateIndicator indexes this list by page to pick the frame
     * color, and pages run from 0 to size - 1.
     */
    private List<RemoveAdItem> removeAdItems;
    RemoveAdAdapter removeAdAdapter;

    /**
     * Caches the child views of one plan card, looked up by id inside the given root; the three
     * cards share the same child ids, so one holder type serves all of them and they can be
     * restyled without new lookups.
     */
    static class PlanHolder {
        ViewGroup outerLayout;
        TextView nameView;
        TextView priceView;
        TextView durationView;
        TextView benefitView;
        LinearLayout innerLayout;
        View divider;

        public PlanHolder(ViewGroup root) {
            outerLayout = root;
            nameView = root.findViewById(R.id.planName);
            priceView = root.findViewById(R.id.planPrice);
            durationView = root.findViewById(R.id.planDuration);
            benefitView = root.findViewById(R.id.planBenefit);
            innerLayout = root.findViewById(R.id.planInnerLayout);
            divider = root.findViewById(R.id.divider);
        }
    }

    /**
     * One holder per card, created in loadData; setupPlans, selectPlan and equalizePlanHeights all
     * assume they already exist.
     */
    PlanHolder monthlyPlan;
    PlanHolder yearlyPlan;
    PlanHolder lifetimePlan;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.llPrice)
    LinearLayout llPrice;
    @BindView(R.id.btnBuy)
    Button btnBuy;
    @BindView(R.id.tvNoThanks)
    TextView tvNoThanks;
    @BindView(R.id.tvRestore)
    TextView tvRestore;
    // Variables
    BillingManager.ProductType selectedPlan; // Current selectedPlan

    BillingManager.PurchaseAction pendingAction; // Last requested store action

    @Override
    public int getLayoutId() {
        return R.layout.activity_premium;
    }

    @Override
    public void loadData() {
        // The adapter has to exist before setupFeatureList calls setData on it, which fixes this
        // order; carousel item clicks are ignored.
        removeAdAdapter = new RemoveAdAdapter(fragmentActivity, null, new BaseRecycleViewAdapter.OnItemClickListener<RemoveAdItem>() {
            @Override
            public void onItemClick(View view, int position, RemoveAdItem data) {
            }
        });
        // The holders have to be built before setupPlans styles them below.
        monthlyPlan = new PlanHolder((ViewGroup) findViewById(R.id.monthlyPlanOuterLayout));
        yearlyPlan = new PlanHolder((ViewGroup) findViewById(R.id.yearlyPlanOuterLayout));
        lifetimePlan = new PlanHolder((ViewGroup) findViewById(R.id.lifetimePlanOuterLayout));
        monthlyPlan.outerLayout.setOnClickListener(this);
        yearlyPlan.outerLayout.setOnClickListener(this);
        lifetimePlan.outerLayout.setOnClickListener(this);
        tvNoThanks.setOnClickListener(this);
        // The restore text does not get this listener; its link is a ClickableSpan set up in
        // setupPlans.
        btnBuy.setOnClickListener(this);
        setupFeatureList();
        setupPlans();
    }

    @Override
    public void initObservers() {
        // The base class starts the inventory request here, which later leads to
        // onInventoryLoaded.
        super.initObservers();
        // Posted so that it runs after the next layout pass, when the plan text views report real
        // line counts and heights; read earlier, they would still be zero.
        llPrice.post(new Runnable() {
            @Override
            public void run() {
                equalizePlanHeights();
            }
        });
    }

    @Override
    public void fixOrientation() {
        super.fixOrientation();
        // A user who already has premium leaves the screen instead of seeing the offer.
        if (BillingManager.getInstance().isPremium()) {
            finish();
        }
    }

    private void setupFeatureList() {
        removeAdItems = new ArrayList<>();
        // Each item pairs an icon, a title and a color; the adapter fills the card with the color,
        // and updateIndicator also uses it to frame the whole container.
        removeAdItems.add(new RemoveAdItem(R.drawable.icon_remove_ad, R.string.PremiumNoAdsTitle, getResources().getColor(R.color.remove_ad_border_1)));
        removeAdItems.add(new RemoveAdItem(R.drawable.icon_adhan_audio, R.string.PremiumDiscoveryAdhanTitle, getResources().getColor(R.color.remove_ad_border_2)));
        removeAdItems.add(new RemoveAdItem(R.drawable.icon_more_wallpaper, R.string.PremiumWallpaperTitle, getResources().getColor(R.color.remove_ad_border_4)));
        removeAdItems.add(new RemoveAdItem(R.drawable.icon_more_reciptation, R.string.PremiumRecitationTitle, getResources().getColor(R.color.remove_ad_border_5)));
        removeAdItems.add(new RemoveAdItem(R.drawable.icon_custom_theme, R.string.PremiumDiscoveryQuranBackgroundTitle, getResources().getColor(R.color.remove_ad_border_6)));
        removeAdItems.add(new RemoveAdItem(R.drawable.icon_more_tasbilh, R.string.PremiumVarietyTasbihBeadsTitle, getResources().getColor(R.color.remove_ad_border_7)));
        removeAdItems.add(new RemoveAdItem(R.drawable.icon_more_qibla, R.string.PremiumDiscoveryQiblaTitle, getResources().getColor(R.color.remove_ad_border_8)));
        removeAdAdapter.setData(removeAdItems);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reports Integer.MAX_VALUE rows, so the start row 7 × 1,000,000 = 7,000,000
        // lies far from both ends; because it is a multiple of the item count, it maps to item 0
        // (7,000,000 % 7 = 0).
        recyclerView.setAdapter(removeAdAdapter);
        // Start far into the endless list so it can be scrolled both ways
        recyclerView.scrollToPosition(removeAdItems.size() * 1000000);
        // The snap helper makes every scroll settle on a single card, so the first visible
        // position is the current page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // The listener folds rows to 0..size-1 before calling back, so updateIndicator can index
        // removeAdItems directly; for example, row 7,000,003 with 7 items becomes page 3.
        RecyclerViewPageScrollListener pageScrollListener = new RecyclerViewPageScrollListener(layoutManager, removeAdItems.size()) {
            @Override
            public void onPageChanged(int position) {
                updateIndicator(position);
            }
        };
        recyclerView.addOnScrollListener(pageScrollListener);

        // Every 2 seconds, after a first 2-second delay, moves one card past whatever is first
        // visible, so a manual swipe changes where auto-advance continues; the subscription is
        // handed to addDisposable.
        addDisposable(Observable.interval(2, 2, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                scrollToNextPage(aLong);
            }

            public void scrollToNextPage(Long aLong) throws Exception {
                layoutManager.smoothScrollToPosition(recyclerView, null, layoutManager.findFirstVisibleItemPosition() + 1);
            }
        }));
        // Marks the first dot and frame before any scroll, which matches the start row above
        // mapping to item 0.
        updateIndicator(0);
    }

    /**
     * Fills the plan cards with placeholders until onInventoryLoaded supplies prices, selects Monthly
     * by default, and turns the bracketed part of the restore message into a link.
     */
    private void setupPlans() {
        // Setup plans
        monthlyPlan.nameView.setText(R.string.PremiumMonthlyTitle);
        monthlyPlan.durationView.setText(R.string.PerMonth);
        yearlyPlan.nameView.setText(R.string.PremiumYearlyTitle);
        yearlyPlan.durationView.setText(R.string.PerYear);
        lifetimePlan.nameView.setText(R.string.PremiumLifetimeTitle);
        lifetimePlan.durationView.setText(R.string.OneTimePurchase);

        // The monthly divider is hidden once here, while highlightPlan only ever hides the yearly
        // and lifetime dividers.
        monthlyPlan.divider.setVisibility(View.GONE);

        // Reset plans
        monthlyPlan.priceView.setText("-");
        yearlyPlan.priceView.setText("-");
        lifetimePlan.priceView.setText("-");
        // The lifetime card stays hidden; onInventoryLoaded sets its price but does not make it
        // visible.
        lifetimePlan.outerLayout.setVisibility(View.GONE);
        // All three are styled as unselected while selectedPlan is still null, so deselectPlan
        // leaves the names set above untouched; selectPlan then highlights Monthly.
        deselectPlan(monthlyPlan);
        deselectPlan(yearlyPlan);
        deselectPlan(lifetimePlan);
        selectPlan(BillingManager.ProductType.Monthly);

        // Set Default action
        pendingAction = BillingManager.PurchaseAction.SubscribeMonthly;

        // Setup restore message
        String message = getString(R.string.PremiumRestoreMessage);
        // Finds the first bracketed part; the lazy group stops at the first closing bracket after
        // it.
        Pattern pattern = Pattern.compile("\\[(.+?)\\]");
        Matcher matcher = pattern.matcher(message);
        ClickableSpan filter = null;
        int filterStart = 0;
        int filterEnd = 0;
        if (matcher.find()) {
            filter = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    pendingAction = BillingManager.PurchaseAction.RestorePremium;
                    restorePurchases(true);
                }
            };
            // Only the first '[' and the first ']' are removed, so the span runs on the text
            // without them; for example, "a[bc]d" matches at start 1 and end 5, the text becomes
            // "abcd", and the span covers 1 to 3, which is "bc".
            message = message.replaceFirst("\\[", "").replaceFirst("\\]", "");
            filterStart = matcher.start();
            filterEnd = matcher.end() - 2; // -2 for 2 braces
        }
        SpannableString spannableString = new SpannableString(message);
        // If the message has no bracketed part, it is shown as plain text with no link.
        if (filter != null) {
            spannableString.setSpan(filter, filterStart, filterEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), filterStart, filterEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_green)), filterStart, filterEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it, the
        // restore link would not respond.
        tvRestore.setMovementMethod(LinkMovementMethod.getInstance());
        tvRestore.setText(spannableString);
    }

    /**
     * Only duration views that wrapped onto more than one line count toward the shared height; if
     * none wrapped, maxHeight stays 0 and the heights are left alone. For example, heights of 48,
     * 96 and 48 where only the yearly one has two lines give all three a height of 96.
     */
    private void equalizePlanHeights() {
        // Adjust height
        int maxHeight = 0;
        if (monthlyPlan.durationView.getLineCount() > 1) {
            maxHeight = monthlyPlan.durationView.getHeight();
        }
        if (yearlyPlan.durationView.getLineCount() > 1) {
            maxHeight = Math.max(maxHeight, yearlyPlan.durationView.getHeight());
        }
        if (lifetimePlan.durationView.getLineCount() > 1) {
            maxHeight = Math.max(maxHeight, lifetimePlan.durationView.getHeight());
        }
        if (maxHeight > 0) {
            ViewGroup.LayoutParams layoutParams = monthlyPlan.durationView.getLayoutParams();
            layoutParams.height = maxHeight;
            monthlyPlan.durationView.setLayoutParams(layoutParams);
            layoutParams = yearlyPlan.durationView.getLayoutParams();
            layoutParams.height = maxHeight;
            yearlyPlan.durationView.setLayoutParams(layoutParams);
            layoutParams = lifetimePlan.durationView.getLayoutParams();
            layoutParams.height = maxHeight;
            lifetimePlan.durationView.setLayoutParams(layoutParams);
        }
        // The yearly benefit view is the one onInventoryLoaded fills with the saving, and its
        // height is copied to the other two; invisible views still take up space, so the card rows
        // line up whether or not a benefit is shown.
        ViewGroup.LayoutParams layoutParams = monthlyPlan.benefitView.getLayoutParams();
        layoutParams.height = yearlyPlan.benefitView.getHeight();
        monthlyPlan.benefitView.setLayoutParams(layoutParams);
        layoutParams = lifetimePlan.benefitView.getLayoutParams();
        layoutParams.height = yearlyPlan.benefitView.getHeight();
        lifetimePlan.benefitView.setLayoutParams(layoutParams);
    }

    /**
     * Prices are loaded
     */
    @Override
    public void onInventoryLoaded() {
        // The base class calls releaseViewHelper, which ends the loading state shown while the
        // store was queried.
        super.onInventoryLoaded();

        AdLoader iabConnector = AdLoader.getInstance(this, this);
        // Monthly plan
        Spanned monthlyPrice = iabConnector.getPriceSpanned(this, BillingManager.ProductType.Monthly);
        if (monthlyPrice == null) {
            monthlyPrice = iabConnector.getTrialPriceSpanned(this, BillingManager.ProductType.Monthly);
        }
        if (monthlyPrice != null) {
            monthlyPlan.priceView.setText(monthlyPrice);
        } else {
            monthlyPlan.priceView.setText("-");
        }
        // Yearly plan
        Spanned yearlyPrice = iabConnector.getPriceSpanned(this, BillingManager.ProductType.Yearly);
        if (yearlyPrice == null) {
            yearlyPrice = iabConnector.getTrialPriceSpanned(this, BillingManager.ProductType.Yearly);
        }
        if (yearlyPrice != null) {
            yearlyPlan.priceView.setText(yearlyPrice);
            // Save percentage
            int savePercentage = calculateSavePercentage();
            yearlyPlan.benefitView.setText(getString(R.string.SavePercentage, savePercentage));
            yearlyPlan.benefitView.setBackgroundResource(R.drawable.round_red_rect_8dip);
        } else {
            yearlyPlan.priceView.setText("-");
        }
        // Lifetime plan
        Spanned lifetimePrice = iabConnector.getPriceSpanned(this, BillingManager.ProductType.Lifetime);
        if (lifetimePrice != null) {
            lifetimePlan.priceView.setText(lifetimePrice);
        } else {
            lifetimePlan.priceView.setText("-");
        }
    }

    /**
     * Compares twelve monthly payments with one yearly payment, using the numeric prices rather
     * than the displayed text, and rounds down to a multiple of 5. For example, 2.99 a month is
     * 35.88 a year, and against a yearly 19.99 that gives 15.89 × 100 / 35.88 ≈ 44.3, which is
     * truncated to 44 and then becomes 40. A negative result is rounded toward zero by integer
     * division, so -7 becomes -5.
     */
    private int calculateSavePercentage() {
        AdLoader iabConnector = AdLoader.getInstance(this, this);
        double monthlyCost = iabConnector.getPrice(BillingManager.ProductType.Monthly) * 12.0; // 12 months
        double yearlyCost = iabConnector.getPrice(BillingManager.ProductType.Yearly);
        int savePercentage = (int) ((monthlyCost - yearlyCost) * 100 / monthlyCost);
        savePercentage = (savePercentage / 5) * 5; // Round down to 5%
        return savePercentage;
    }

    @Override
    public void onClick(View v) {
        // Each plan tap logs a product-click event with type 1, 2 or 3 for monthly, yearly and
        // lifetime before selecting it; the buy button purchases whatever selectedPlan holds,
        // which setupPlans has already set to Monthly.
        switch (v.getId()) {
            case R.id.monthlyPlanOuterLayout: // Monthly
                EventTracker.getInstance().createEvent("e_billing_product_click").put("type", "1").send();
                selectPlan(BillingManager.ProductType.Monthly);
                break;
            case R.id.yearlyPlanOuterLayout: // Yearly
                EventTracker.getInstance().createEvent("e_billing_product_click").put("type", "2").send();
                selectPlan(BillingManager.ProductType.Yearly);
                break;
            case R.id.lifetimePlanOuterLayout: // Lifetime
                EventTracker.getInstance().createEvent("e_billing_product_click").put("type", "3").send();
                selectPlan(BillingManager.ProductType.Lifetime);
                break;
            case R.id.btnBuy:
                purchasePlan(selectedPlan);
                break;
            case R.id.tvNoThanks:
                EventTracker.getInstance().createEvent("e_billing_no_thanks_click").send();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Turns on only the dot whose index equals position, and redraws the container as a white
     * rounded box with a border in that feature's color; position has to be a valid index into
     * removeAdItems, and the listener's modulo plus the initial call with 0 keep it in range.
     */
    private void updateIndicator(int position) {
        int index = 0;
        int childCount = llIndicator.getChildCount();
        for (index = 0; index < childCount; index++) {
            ImageView imageView = (ImageView) llIndicator.getChildAt(index);
            imageView.setImageResource(index == position ? R.drawable.ic_dot_select : R.drawable.ic_dot);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(getResources().getDimension(R.dimen.dp_8));
        drawable.setStroke(DimenUtils.getDimensionPixelSize(fragmentActivity, R.dimen.dp_4), removeAdItems.get(position).getColor());
        drawable.setColor(getResources().getColor(R.color.white));
        container.setBackground(drawable);
    }

    /**
     * Tapping the card that is already selected does nothing. The previous card is deselected
     * while selectedPlan still names it, because deselectPlan uses selectedPlan to restore that
     * card's title. For example, going from Yearly to Monthly first turns the yearly title from
     * MostPopular back to PremiumYearlyTitle.
     */
    private void selectPlan(BillingManager.ProductType plan) {
        if (plan == selectedPlan) {
            return;
        }
        // Deselect
        if (selectedPlan != null) {
            switch (selectedPlan) {
                case Monthly:
                    deselectPlan(monthlyPlan);
                    break;
                case Yearly:
                    deselectPlan(yearlyPlan);
                    break;
                case Lifetime:
                    deselectPlan(lifetimePlan);
                    break;
            }
        }
        // Select
        selectedPlan = plan;
        // selectedPlan now holds the new plan, which highlightPlan reads to set titles and the buy
        // button.
        switch (selectedPlan) {
            case Monthly:
                highlightPlan(monthlyPlan);
                break;
            case Yearly:
                highlightPlan(yearlyPlan);
                break;
            case Lifetime:
                highlightPlan(lifetimePlan);
                break;
        }
    }

    /**
     * Restores the unselected look: a flat green frame, a grey inner area, no bottom padding,
     * plain duration text and a hidden benefit view that still keeps its space. The title is
     * chosen from selectedPlan, not from the card passed in, so selectPlan passes the card that
     * selectedPlan names; when selectedPlan is null, no title is changed.
     */
    private void deselectPlan(PlanHolder plan) {
        plan.outerLayout.setBackgroundColor(getResources().getColor(R.color.theme_green));
        // translationZ exists only from API 21 on, so older versions get no elevation change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            plan.outerLayout.animate().translationZ(0);
        }
        plan.innerLayout.setPadding(plan.innerLayout.getPaddingLeft(), plan.innerLayout.getPaddingTop(), plan.innerLayout.getPaddingRight(), 0);
        plan.innerLayout.setBackgroundColor(greyColor);
        plan.nameView.setTextColor(Color.WHITE);
        plan.nameView.setBackgroundResource(R.drawable.grey_fill_rect_top);
        plan.priceView.setPadding(plan.priceView.getPaddingLeft(), 0, plan.priceView.getPaddingRight(), plan.priceView.getPaddingBottom());
        plan.durationView.setTypeface(null, Typeface.NORMAL);
        plan.benefitView.setVisibility(View.INVISIBLE);

        if (selectedPlan == BillingManager.ProductType.Lifetime) {
            plan.nameView.setText(R.string.PremiumLifetimeTitle);
        } else if (selectedPlan == BillingManager.ProductType.Yearly) {
            plan.nameView.setText(R.string.PremiumYearlyTitle);
        } else if (selectedPlan == BillingManager.ProductType.Monthly) {
            plan.nameView.setText(R.string.PremiumMonthlyTitle);
        }
    }

    /**
     * Gives the selected card the rounded premium frame, removes the grey inner background, adds
     * 4dp of inner bottom padding and price top padding, bolds the duration and shows the benefit
     * view; while selected, the yearly and lifetime cards swap their titles for MostPopular and
     * MostValue, and monthly keeps its own.
     */
    private void highlightPlan(PlanHolder plan) {
        plan.outerLayout.setBackgroundResource(R.drawable.round_rect_premium_plan);
        // Raises the selected card by 4dp on API 21 and above; this is the counterpart of the
        // reset to 0 in deselectPlan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            plan.outerLayout.animate().translationZ(MiscUtils.dpToPx(4.0F));
        }
        plan.innerLayout.setPadding(plan.innerLayout.getPaddingLeft(), plan.innerLayout.getPaddingTop(), plan.innerLayout.getPaddingRight(), MiscUtils.dpToPxInt(4.0F));
        ViewCompat.setBackground(plan.innerLayout, null);
        plan.nameView.setBackgroundResource(R.drawable.round_green_fill_rect_top);
        plan.nameView.setTextColor(Color.WHITE);
        plan.priceView.setPadding(plan.priceView.getPaddingLeft(), MiscUtils.dpToPxInt(4.0F), plan.priceView.getPaddingRight(), plan.priceView.getPaddingBottom());
        plan.durationView.setTypeface(null, Typeface.BOLD);
        plan.benefitView.setVisibility(View.VISIBLE);

        // The yearly and lifetime dividers are hidden in every branch.
        if (selectedPlan == BillingManager.ProductType.Monthly) {
            yearlyPlan.divider.setVisibility(View.GONE);
            lifetimePlan.divider.setVisibility(View.GONE);
        } else if (selectedPlan == BillingManager.ProductType.Lifetime) {
            lifetimePlan.nameView.setText(R.string.MostValue);
            yearlyPlan.divider.setVisibility(View.GONE);
            lifetimePlan.divider.setVisibility(View.GONE);
        } else if (selectedPlan == BillingManager.ProductType.Yearly) {
            yearlyPlan.nameView.setText(R.string.MostPopular);
            yearlyPlan.divider.setVisibility(View.GONE);
            lifetimePlan.divider.setVisibility(View.GONE);
        }

        // Keeps the buy button label in step with the new selection.
        updateBuyButton(this, selectedPlan);
    }

    /**
     * Lifetime gets the upgrade label, and every other plan gets the free-trial label with 7
     * passed as its format argument.
     */
    public void updateBuyButton(Context mContext, BillingManager.ProductType plan) {
        if (plan == BillingManager.ProductType.Lifetime) {
            btnBuy.setText(R.string.UpgradeNow);
        } else {
            btnBuy.setText(getString(R.string.PremiumFreeTryButton, 7));
        }
    }
}
