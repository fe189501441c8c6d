package com.brararix.AdIntegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brararix.AppTest;
import com.brararix.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class EarningTest extends AppTest {
    private ActivityController<Activity> earning;

    /** Opens the Earning screen from the launcher and waits for its tasks. */
    private Activity openEarning() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.btn_earning).performClick();
        earning = follow(main);
        waitForTasks();
        return earning.get();
    }

    /** Back on the Earning screen, which fetches its tasks again. */
    private void backToEarning() throws Exception {
        earning.pause().resume();
        waitForTasks();
    }

    private static void waitForTasks() throws Exception {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private String text(int id) {
        return ((TextView) earning.get().findViewById(id)).getText().toString();
    }

    /** Taps a task on the Earning screen and starts the task screen it opens. */
    private Activity openTask(int id) throws Exception {
        earning.get().findViewById(id).performClick();
        return follow(earning.get()).get();
    }

    private static void tapAd(Activity task) {
        ((ViewGroup) task.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    /** Hands a broadcast, as the system does, to each receiver that the manifest declares for it. */
    private static void broadcast(Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
        }
    }

    private void completeImpression() throws Exception {
        Activity view = openTask(R.id.lnr_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ViewBannerActivity.IMPRESSION_SECONDS));
        waitFor(view::isFinishing);
        backToEarning();
    }

    @Test
    public void earningScreenShowsTheServersTasksAndAsksForAConnectionWithoutIt() throws Exception {
        openEarning();
        assertEquals("Earning", text(R.id.txttitle));
        assertEquals("2", text(R.id.txt_remain_view));
        assertEquals("1", text(R.id.txt_remain_click));
        assertEquals("1", text(R.id.txt_remain_install));
        assertEquals("0.0", text(R.id.txt_view_amount));
        assertEquals("0 Rs ", text(R.id.txt_total_amount));
        server.stop();
        backToEarning();
        assertEquals("please connect to internet connection and try again later!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void impressionIsCreditedAfterItsSecondsOnScreen() throws Exception {
        openEarning();
        Activity view = openTask(R.id.lnr_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ViewBannerActivity.IMPRESSION_SECONDS - 1));
        assertFalse(view.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(view::isFinishing);
        assertEquals("Your impression task is complete", ShadowToast.getTextOfLatestToast());
        backToEarning();
        assertEquals("1", text(R.id.txt_remain_view));
        assertEquals("0.25", text(R.id.txt_view_amount));
        assertEquals("0.25 Rs ", text(R.id.txt_total_amount));
    }

    @Test
    public void impressionWithATaskKeyTheServerDidNotIssueIsRefused() throws Exception {
        openEarning();
        Activity view = openTask(R.id.lnr_view);
        server.stop();
        startServer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ViewBannerActivity.IMPRESSION_SECONDS));
        waitFor(view::isFinishing);
        assertEquals("This task has expired, please open Earning again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickTaskWaitsForTheImpressionsThenIsCreditedOnce() throws Exception {
        Activity screen = openEarning();
        screen.findViewById(R.id.lnr_click).performClick();
        assertTrue(screen(screen.getWindow().getDecorView()).contains("Complete Impression\nPlease complete all impression \n"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        completeImpression();
        completeImpression();
        Activity click = openTask(R.id.lnr_click);
        tapAd(click);
        waitFor(click::isFinishing);
        assertEquals("Your click task is complete", ShadowToast.getTextOfLatestToast());
        backToEarning();
        assertEquals("0", text(R.id.txt_remain_click));
        assertEquals("0.5", text(R.id.txt_click_amount));
        screen.findViewById(R.id.lnr_click).performClick();
        assertEquals("Sorry no task", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void installIsReportedWhenAPackageIsAddedAfterATapOnTheAd() throws Exception {
        openEarning();
        completeImpression();
        completeImpression();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        broadcast(added);
        backToEarning();
        assertEquals("1", text(R.id.txt_remain_install));

        Activity install = openTask(R.id.lnr_install);
        tapAd(install);
        assertEquals("google", install.getSharedPreferences("Ad_Details", Context.MODE_PRIVATE).getString("type", ""));
        broadcast(added);
        waitFor(() -> install.getSharedPreferences("Ad_Details", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("Your download task is complete", ShadowToast.getTextOfLatestToast());
        backToEarning();
        assertEquals("0", text(R.id.txt_remain_install));
        assertEquals("2.0", text(R.id.txt_install_amount));
    }

    @Test
    public void tapOnABannerVerifiesTheAppAndBackShowsTheInterstitial() throws Exception {
        Activity screen = openEarning();
        ((ViewGroup) screen.findViewById(R.id.frame_top)).getChildAt(0).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your app is verified", ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Ad\n", screen(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serverRefusingTheAppResetsTheAdStateAndClosesTheApp() throws Exception {
        Activity main = launch();
        AdConfig.packageName = "com.copy.of.brararix";
        AdConfig.adKey = "key";
        main.findViewById(R.id.btn_earning).performClick();
        Activity screen = follow(main).get();
        waitFor(screen::isFinishing);
        assertEquals("This app is not allowed, please install it again", ShadowToast.getTextOfLatestToast());
        assertEquals("", AdConfig.adKey);
    }
}
