/*
 * Hosts the app's tabbed screen. One container, R.id.frame, holds the current fragment, and four
 * bottom-bar entries switch it between the Home, SIM status, Promotion and Setting fragments. On
 * creation the layout is bound, then initView picks a starting fragment from the launch intent's
 * "fragment" extra, falling back to Home, and sets up two count badges. A tab click empties the
 * back stack, resets MyRegisApplication's shared state, repaints the bar and replaces the
 * container's content. Fragments call the public add and replace helpers to navigate, and onPause
 * clears PromotionPrefs each time the activity pauses.
 */
package com.zenlezo.myregis.tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlezo.myregis.R;
import com.zenlezo.myregis.card_selection.CardSelectionFragment;
import com.zenlezo.myregis.corporate_info.CorporateInfoAFragment;
import com.zenlezo.myregis.e.PromotionPrefs;
import com.zenlezo.myregis.home.HomeFragment;
import com.zenlezo.myregis.individual_info.IndividualInfoAFragment;
import com.zenlezo.myregis.promotion.PromotionFragment;
import com.zenlezo.myregis.setting.SettingFragment;
import com.zenlezo.myregis.sim_status.SimStatusFragment;
import com.zenlezo.myregis.utils.MyRegisApplication;
import com.zenlezo.myregis.utils.ViewUtils;

public class MainTab extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Label and icon pairs of the four tab entries; for each id it handles, updateTabColors gives
     * exactly one pair its active drawable and the icon_text color.
     */
    @BindView(R.id.textViewHomeMenu) TextView textViewHomeMenu;
    @BindView(R.id.textViewSimStatusMenu) TextView textViewSimStatusMenu;
    @BindView(R.id.textViewPromotionMenu) TextView textViewPromotionMenu;
    @BindView(R.id.textViewSettingMenu) TextView textViewSettingMenu;

    @BindView(R.id.imageViewHomeMenu) ImageView imageViewHomeMenu;
    @BindView(R.id.imageViewSimStatusMenu) ImageView imageViewSimStatusMenu;
    @BindView(R.id.imageViewPromotionMenu) ImageView imageViewPromotionMenu;
    @BindView(R.id.imageViewSettingMenu) ImageView imageViewSettingMenu;

    /**
     * Badges that initView gives a rounded coloured background and a starting text of "0".
     */
    @BindView(R.id.countComplete) TextView countComplete;
    @BindView(R.id.countInProgress) TextView countInProgress;

    @BindView(R.id.frame)
    FrameLayout frameLayout;

    @BindView(R.id.relativeHome)
    RelativeLayout relativeHome;

    /**
     * Gives "myRegis: MainTab" as the tag for every log call here.
     */
    private final String logTag = "myRegis: " + MainTab.class.getSimpleName();

    /**
     * Used by initView when no recognised start fragment is given; clears shared state first, then
     * adds HomeFragment on top of whatever the container holds, with no back stack entry.
     */
    private void showHomeFragment(){
        MyRegisApplication.clearState();
        Fragment homeFragment = new HomeFragment();
        addFragment(homeFragment);
    }


    /**
     * Same sequence as addFragment, plus addToBackStack("tab"). Use this for flows started from inside a tab,
     * such as SelectionFragment opening ICCIDFragment.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame, fragment);
        // Because the add is recorded under "tab", pressing Back reverses it and shows the
        // fragment underneath again.
        fragmentTransaction.addToBackStack("tab");
        fragmentTransaction.commit();
    }

    /**
     * Highlights one tab and shows the others as inactive, keyed by the clicked container's id.
     * For example, R.id.relativeCompleted gives Promotion the active icon and icon_text color,
     * while Home, SIM status and Setting get inactive icons and white text. An id outside the four
     * cases leaves every view as it was, and the views must already be bound.
     */
    public void updateTabColors(Context context, int id) {
        switch (id) {
            case R.id.relativeHome:
                imageViewHomeMenu.setImageDrawable(context.getDrawable(R.drawable.icon_home_active));
                textViewHomeMenu.setTextColor(context.getResources().getColor(R.color.icon_text));

                imageViewSimStatusMenu.setImageDrawable(context.getDrawable(R.drawable.icon_sim_status_inactive));
                textViewSimStatusMenu.setTextColor(context.getResources().getColor(R.color.white));

                imageViewPromotionMenu.setImageDrawable(context.getDrawable(R.drawable.icon_promotion_inactive));
                textViewPromotionMenu.setTextColor(context.getResources().getColor(R.color.white));

                imageViewSettingMenu.setImageDrawable(context.getDrawable(R.drawable.icon_setting_inactive));
                textViewSettingMenu.setTextColor(context.getResources().getColor(R.color.white));
                break;
            // The "in process" container maps to the SIM status tab.
            case R.id.relativeInProcess:
                imageViewHomeMenu.setImageDrawable(context.getDrawable(R.drawable.icon_home_inactive));
                textViewHomeMenu.setTextColor(context.getResources().getColor(R.color.white));

                imageViewSimStatusMenu.setImageDrawable(context.getDrawable(R.drawable.icon_sim_status_active));
                textViewSimStatusMenu.setTextColor(context.getResources().getColor(R.color.icon_text));

                imageViewPromotionMenu.setImageDrawable(context.getDrawable(R.drawable.icon_promotion_inactive));
                textViewPromotionMenu.setTextColor(context.getResources().getColor(R.color.white));

                imageViewSettingMenu.setImageDrawable(context.getDrawable(R.drawable.icon_setting_inactive));
                textViewSettingMenu.setTextColor(context.getResources().getColor(R.color.white));
                break;
            // The "completed" container maps to the Promotion tab.
            case R.id.relativeCompleted:
                imageViewHomeMenu.setImageDrawable(context.getDrawable(R.drawable.icon_home_inactive));
                textViewHomeMenu.setTextColor(context.getResources().getColor(R.color.white));

                imageViewSimStatusMenu.setImageDrawable(context.getDrawable(R.drawable.icon_sim_status_inactive));
                textViewSimStatusMenu.setTextColor(context.getResources().getColor(R.color.white));

                imageViewPromotionMenu.setImageDrawable(context.getDrawable(R.drawable.icon_promotion_active));
                textViewPromotionMenu.setTextColor(context.getResources().getColor(R.color.icon_text));

                imageViewSettingMenu.setImageDrawable(context.getDrawable(R.drawable.icon_setting_inactive));
                textViewSettingMenu.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.relativeSettings:
                imageViewHomeMenu.setImageDrawable(context.getDrawable(R.drawable.icon_home_inactive));
                textViewHomeMenu.setTextColor(context.getResources().getColor(R.color.white));

                imageViewSimStatusMenu.setImageDrawable(context.getDrawable(R.drawable.icon_sim_status_inactive));
                textViewSimStatusMenu.setTextColor(context.getResources().getColor(R.color.white));

                imageViewPromotionMenu.setImageDrawable(context.getDrawable(R.drawable.icon_promotion_inactive));
                textViewPromotionMenu.setTextColor(context.getResources().getColor(R.color.white));

                imageViewSettingMenu.setImageDrawable(context.getDrawable(R.drawable.icon_setting_active));
                textViewSettingMenu.setTextColor(context.getResources().getColor(R.color.icon_text));
                break;
        }
    }

    /**
     * The loop bound is re-read from fragmentManager.getBackStackEntryCount() on every pass rather than cached.
     */
    public void popAllBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStack only queues a pop, so the count does not fall while the loop runs. With 3
        // entries the loop runs 3 times and queues 3 pops, which execute later on the main thread.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Only clears the stored PromotionPrefs; nothing here finishes the activity.
     */
    public void exitApplication(Context context) {
        Log.i(logTag, "exitApplication()");
        new PromotionPrefs(context).clearPref();
    }

    /**
     * Adds on top of any fragments already in R.id.frame and records no back stack entry, so Back
     * does not remove it; commit schedules the change rather than running it at once.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Uses replace instead of add and records the caller's tag through addToBackStack.
     * replaceFragment is the same without addToBackStack.
     */
    public void replaceFragmentWithTag(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        // Back reverses the replace and restores the fragments it removed.
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    /**
     * Removes every fragment in R.id.frame and shows the given one; with no back stack entry, Back
     * cannot bring the removed fragments back.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();
    }


    public void initView(){
        Log.i(logTag, "initView()");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // A missing key gives "", which the switch sends to default, so the start screen is
            // Home. For example, "fragment"="completed" opens PromotionFragment.
            String content = bundle.containsKey("fragment") ? bundle.getString("fragment"): "";
            Log.d(logTag, "GO: " + content);
            Fragment fragment = null;
            // Stays true only when a case matched, so fragment is non-null whenever addFragment is
            // called.
            boolean switchChange = true;
            switch (content){
                case "process":
                    fragment = new SimStatusFragment();
                    break;
                case "setting":
                    fragment = new SettingFragment();
                    break;
                case "home":
                    // Matches showHomeFragment, which also clears state before adding
                    // HomeFragment.
                    MyRegisApplication.clearState();
                    fragment = new HomeFragment();
                    break;
                case "card_select":
                    fragment = new CardSelectionFragment();
                    break;
                case "individual_info":
                    fragment = new IndividualInfoAFragment();
                    break;
                case "corporate_info":
                    fragment = new CorporateInfoAFragment();
                    break;
                case "completed":
                    fragment = new PromotionFragment();
                    break;
                default:
                    switchChange = false;
                    break;
            }
            if (switchChange){
                addFragment(fragment);
            } else {
                showHomeFragment();
            }
        }else {
            // No extras at all also falls back to Home.
            showHomeFragment();
        }

        // The in-progress badge is red and the complete badge uses R.color.green. Both start at
        // "0" before ViewUtils.loadStatusCounts is handed the two views.
        GradientDrawable inProgressBackground = new GradientDrawable();
        inProgressBackground.setCornerRadius(250);
        inProgressBackground.setColor(Color.RED);
        countInProgress.setText("0");
        countInProgress.setBackground(inProgressBackground);

        GradientDrawable completeBackground = new GradientDrawable();
        completeBackground.setCornerRadius(250);
        completeBackground.setColor(getResources().getColor(R.color.green));
        countComplete.setText("0");
        countComplete.setBackground(completeBackground);

        ViewUtils.loadStatusCounts(this, countComplete, countInProgress);
    }

    @OnClick(R.id.relativeHome)
    public void clickHome() {
        // The queued pops run before the later replace commit, so the new tab starts with an empty
        // back stack; the other tab handlers follow the same four steps.
        popAllBackStack();
        MyRegisApplication.clearState();
        updateTabColors(getApplicationContext(), R.id.relativeHome);
        replaceFragment(new HomeFragment());
    }

    @OnClick(R.id.relativeInProcess)
    public void clickProcess() {
        popAllBackStack();
        MyRegisApplication.clearState();
        updateTabColors(getApplicationContext(), R.id.relativeInProcess);
        // The in-process tab opens SimStatusFragment, matching the SIM status highlight.
        replaceFragment(new SimStatusFragment());
    }

    @OnClick(R.id.relativeCompleted)
    public void clickCompleted() {
        popAllBackStack();
        MyRegisApplication.clearState();
        updateTabColors(getApplicationContext(), R.id.relativeCompleted);
        // The completed tab opens PromotionFragment, matching the Promotion highlight.
        replaceFragment(new PromotionFragment());
    }

    @OnClick(R.id.relativeSettings)
    public void clickSettings() {
        popAllBackStack();
        MyRegisApplication.clearState();
        updateTabColors(getApplicationContext(), R.id.relativeSettings);
        replaceFragment(new SettingFragment());
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to whatever findFragmentById returns for R.id.frame, so the fragment currently
        // in the container receives it.
        getSupportFragmentManager().findFragmentById(R.id.frame).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        // initView writes to countInProgress and countComplete, so it must run after
        // setContentView and this binding step.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onPause() {
        Log.i(logTag, "onPause()");
        super.onPause();
        // Runs on every pause, not only on exit, so PromotionPrefs is cleared whenever the
        // activity leaves the foreground, for example when another activity is started for a
        // result.
        exitApplication(getApplicationContext());
    }
}
