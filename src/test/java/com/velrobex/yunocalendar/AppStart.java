/*
 * Walks the app from its launcher activity as a first-run user would, printing each screen's
 * texts, action bar title and toolbar menu. It resolves the launcher from the manifest, then
 * loops. Each round it answers the terms dialog fragment by ticking its checkbox and pressing OK,
 * or picks the region item named by a system property, then waits for the next activity to start
 * and builds it as the new screen. The loop ends once the current screen is no longer an instance
 * of the launcher class. show, dump and findFirst walk view trees recursively, and
 * ShellTestSupport advances the main looper.
 */
package com.velrobex.yunocalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.velrobex.yunocalendar.ShellTestSupport.idle;
import static com.velrobex.yunocalendar.ShellTestSupport.waitForStart;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start command (see README): runs the app from the manifest's launcher activity in Robolectric and
 * prints what each screen shows, answering the first-run dialogs on the way (region: -Dregion=N,
 * the picker's N-th entry, default 0). Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Filtered to this app's package; get(0) throws if the manifest declares no launcher
        // activity.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // Passes the launch intent on, so the activity's getIntent sees MAIN and LAUNCHER.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        show(screen);

        // Follow the app: answer the dialogs it shows and open each screen it starts, until it
        // leaves the launcher for the main screen.
        while (launcher.isInstance(screen)) {
            // 600 ms of looper time, so the dialog fragment can appear before the lookup.
            idle(600);
            if (screen instanceof FragmentActivity) {
                // Looked up by tag; the result is null when no such fragment is attached.
                DialogFragment terms = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("TnCDialogFragment");
                if (terms != null && terms.getDialog() != null && terms.getDialog().isShowing()) {
                    System.out.println("== Dialog: " + shadowOf(terms.getDialog()).getTitle());
                    dump(terms.getView(), "   ");
                    CheckBox agree = findFirst(terms.getView(), CheckBox.class);
                    System.out.println("   -> ticking \"" + agree.getText() + "\" and pressing OK");
                    agree.setChecked(true);
                    findOk(terms.getView()).performClick();
                    // Goes back to the top without waiting for an activity start, so answering the
                    // terms is followed by a fresh check for the region dialog.
                    continue;
                }
            }
            idle(1100);
            // This can return a dialog answered in an earlier round; isShowing excludes those.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== Dialog: " + shadowOf(dialog).getTitle());
                CharSequence[] items = shadowOf(dialog).getItems();
                for (int i = 0; i < items.length; i++) {
                    System.out.println("   [" + i + "] " + items[i]);
                }
                // Reads the system property region, defaulting to 0; an index beyond the dialog's
                // items throws.
                int pick = Integer.getInteger("region", 0);
                System.out.println("   -> picking " + items[pick]);
                shadowOf(dialog).clickOnItem(pick);
            }
            // Throws AssertionError if no activity starts within ShellTestSupport's polling limit.
            Intent next = waitForStart(screen);
            // Builds the started class by name and passes the started intent on, so its extras
            // reach the new screen.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(screen);
        }
    }

    private static void show(Activity activity) {
        idle(100);
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            android.support.v7.app.ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            System.out.println("   title: " + bar.getTitle() + (bar.getSubtitle() == null ? "" : " / " + bar.getSubtitle()));
        }
        View content = activity.findViewById(android.R.id.content);
        // A tall 1080x6000 bound, so long screens are laid out in full before they are dumped.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 6000);
        dump(content, "   ");
        // The first Toolbar in depth-first order, or null if the screen has none.
        android.support.v7.widget.Toolbar toolbar = findFirst(content, android.support.v7.widget.Toolbar.class);
        Menu menu = toolbar == null ? null : toolbar.getMenu();
        if (menu != null && menu.size() > 0) {
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < menu.size(); i++) {
                items.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
            }
            System.out.println("   menu: " + items);
        }
    }

    /**
     * Skips GONE and INVISIBLE views together with their children. Indentation never grows, so
     * nested views print flat. A RecyclerView with no adapter would throw at getItemCount.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof RecyclerView) {
            System.out.println(indent + "grid of " + ((RecyclerView) view).getAdapter().getItemCount() + " items:");
        } else if (view.getClass().getSimpleName().equals("AdView")) {
            System.out.println(indent + "banner ad (stand-in)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Depth-first, pre-order: the view itself is checked before its children; returns null when
     * nothing matches.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findOk(View root) {
        // Returns null when the tree has no view with this id, and the caller's click would then
        // throw.
        return root.findViewById(com.velrobex.ukcalendar.hijri.R.id.button_ok);
    }
}
