/*
 * Tests ShangruiPrintHelper against a PrinterService whose binder Robolectric hands to the
 * helper's bind request. Each call that service receives is logged in printed. Each listener
 * callback is logged in heard. The tests check both logs in order. Connection outcomes reach the
 * listener only after the main looper runs, except when binding fails.
 */
package com.telvebex.dwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import recieptservice.com.recieptservice.PrinterInterface;
import recieptservice.com.recieptservice.service.PrinterService;

@RunWith(RobolectricTestRunner.class)
public class ShangruiPrintHelperTest {

    /**
     * The same component is used to route the bind to the service and to mark it unbindable.
     */
    private final Intent intent = new Intent().setClassName(ShangruiPrintHelper.PackageName, ShangruiPrintHelper.ClassName);
    /**
     * Each callback becomes one string; the listener logs whether printService was non-null, not
     * the printService itself.
     */
    private final List<String> heard = new ArrayList<>();
    private ShadowApplication host;
    private PrinterService printer;
    private ShangruiPrintHelper helper;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        host = shadowOf(application);
        printer = Robolectric.setupService(PrinterService.class);
        // Without this registration, bindService with this intent would not reach the service's
        // binder.
        host.setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), printer.onBind(intent));
        helper = new ShangruiPrintHelper(application);
        helper.setPrintListener(new ShangruiPrintHelper.PrintListener() {
            @Override
            public void onConnected(boolean connected, PrinterInterface printService, String msg) {
                heard.add("connected " + connected + " " + (printService != null) + msg);
            }

            @Override
            public void onPrintComplete(boolean success, String msg) {
                heard.add("printed " + success + msg);
            }
        });
    }

    private void connect() {
        helper.init();
        // The helper's connection callback is queued on the main looper, so idling it completes
        // the connection.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initConnectsOnceTheLooperRuns() {
        helper.init();
        // Binding alone reports nothing; the callback waits for the looper.
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("connected true true"), heard);
    }

    @Test
    public void initReportsAtOnceWhenThePrinterAppCannotBeBound() {
        // A failed bind is reported synchronously, so this test never idles the looper.
        host.declareComponentUnbindable(intent.getComponent());
        helper.init();
        assertEquals(List.of("connected false false"), heard);
    }

    @Test
    public void printContentPrintsTheUrlThenFeedsThreeLinesAndTheCutLength() {
        connect();
        helper.printContent("url", 4, "shop", "7", "content");
        // The cut length 4 becomes the last feed, after fixed feeds of 2 and 1; shop, 7 and
        // content reach neither log.
        assertEquals(List.of("textSize 24.0", "text url", "nextLine 2", "nextLine 1", "nextLine 4"), printer.printed);
        assertEquals(List.of("connected true true"), heard);
    }

    @Test
    public void printContentWithoutUrlOnlyFeeds() {
        connect();
        helper.printContent(null, 0, null, null, null);
        // A null url skips the text size and text calls, and cut length 0 still yields nextLine 0.
        assertEquals(List.of("nextLine 2", "nextLine 1", "nextLine 0"), printer.printed);
    }

    @Test
    public void printContentBeforeConnectingFails() {
        helper.printContent("url", 4, null, null, null);
        assertEquals(List.of("printed false"), heard);
        assertTrue(printer.printed.isEmpty());
    }

    @Test
    public void finishPrintDisconnectsAndLaterPrintsFail() {
        connect();
        helper.finishPrint();
        // The disconnect report, like the connect report, arrives only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        helper.printContent("url", 4, null, null, null);
        assertEquals(List.of("connected true true", "connected false false", "printed false"), heard);
        assertTrue(printer.printed.isEmpty());
    }
}
