/*
 * Robolectric tests of the promo path: MyInterstitialAd.showMyInterstitialAd fetches a list of
 * apps from files.example, picks the first one that qualifies and starts MyInterstitialActivity
 * with its package and image URL. The activity loads the image with Glide, and its buttons open
 * the store or close it. FileHost serves each test's files from a fresh temporary folder, started
 * before and stopped after each test. Glide loads on its own threads, so image tests poll with
 * waitFor.
 */
package com.lorrono.aesadsnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import filehost.FileHost;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private FileHost host;

    @Before
    public void startHost() throws Exception {
        host = new FileHost(folder.getRoot());
        // The fetch runs on the calling thread, so it has ended when showMyInterstitialAd returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private String serveImage(String name) throws Exception {
        // A blank 40 x 30 PNG; the URL path maps to this file under the folder root.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), name));
        return "https://files.example/" + name;
    }

    private void serveList(String... lines) throws Exception {
        // The test expects the fetch to request this path; one JSON object goes on each line.
        File list = new File(folder.getRoot(), "u/0000000/my_interstitial.txt");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    private static String app(String id, String image, int enable) {
        // One list line, with id and title both set to the package name.
        return "{\"prio\":1,\"title\":\"" + id + "\",\"id\":\"" + id + "\",\"icon_url\":\"" + image + "\",\"enable\":" + enable + "}";
    }

    /** Glide loads on its own threads: lets real time pass as well as the main looper run. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds; it returns without failing, and the
        // caller's asserts report a timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowMainLooper().idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void fetchStartsThePromoOfTheFirstQualifyingApp() throws Exception {
        // An installed package, so its line is skipped.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        String image = serveImage("good.png");
        // Traced: the non-JSON line, the disabled app, the installed app and this app's own
        // package are skipped, so com.good is chosen and com.later is never reached.
        serveList("not json", app("com.disabled", image, 0), app("com.installed", image, 1),
                app(app.getPackageName(), image, 1), app("com.good", image, 1), app("com.later", image, 1));

        MyInterstitialAd.showMyInterstitialAd(app);
        // peek leaves the intent in place; getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MyInterstitialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.good", started.getStringExtra(MyInterstitialActivity.APP_PCK));
        assertEquals(image, started.getStringExtra(MyInterstitialActivity.APP_URL_IMAGE));
    }

    @Test
    public void fetchStartsThePromoAfterTheCallingActivityIsDestroyed() throws Exception {
        serveList(app("com.good", serveImage("good.png"), 1));
        ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup();
        MyInterstitialAd.showMyInterstitialAd(caller.get());
        // The caller is destroyed before the start is awaited; the intent is looked for on the
        // application, so the start must not need the caller alive.
        caller.destroy();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.good", shadowOf(app).getNextStartedActivity().getStringExtra(MyInterstitialActivity.APP_PCK));
    }

    @Test
    public void fetchWithNoQualifyingLineStartsNothing() throws Exception {
        serveList(app("com.disabled", serveImage("disabled.png"), 0));
        MyInterstitialAd.showMyInterstitialAd(app);
        // The fetch has already run on this thread; idle runs any posted result, and still nothing
        // starts.
        shadowMainLooper().idle();
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    private MyInterstitialActivity startPromo(String image) {
        Intent intent = new Intent(app, MyInterstitialActivity.class)
                .putExtra(MyInterstitialActivity.APP_PCK, "com.good")
                .putExtra(MyInterstitialActivity.APP_URL_IMAGE, image);
        // setup() takes the activity through create, start and resume, so Glide's load has begun.
        return Robolectric.buildActivity(MyInterstitialActivity.class, intent).setup().get();
    }

    private static void assertOpensStore(MyInterstitialActivity promo, int viewId) {
        // Both the install button and the image must send ACTION_VIEW to the store page of the
        // package.
        promo.findViewById(viewId).performClick();
        Intent store = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.good", store.getDataString());
    }

    @Test
    public void promoShowsTheImageAndItsButtonsWork() throws Exception {
        final MyInterstitialActivity promo = startPromo(serveImage("promo.png"));
        final View progress = promo.findViewById(R.id.progress_bar);
        // The progress bar is gone once the image has loaded.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, promo.findViewById(R.id.my_ad_img).getVisibility());

        assertOpensStore(promo, R.id.btn_install);
        assertOpensStore(promo, R.id.my_ad_img);
        promo.findViewById(R.id.btn_cancel).performClick();
        assertTrue(promo.isFinishing());
    }

    @Test
    public void promoClosesWhenTheImageCannotBeLoaded() throws Exception {
        // The host answers 404 for this file, so the image load fails and the activity finishes
        // itself.
        MyInterstitialActivity promo = startPromo("https://files.example/missing.png");
        waitFor(promo::isFinishing);
        assertTrue(promo.isFinishing());
    }
}
