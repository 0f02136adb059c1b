/*
 * Checks three cases of SurveyAdapterFunction, each built from a number and a receiver. With a
 * MobileScanner it turns options into a BarcodeScanner, and null gives the default options. With
 * an ActivityPluginBinding it adds the argument as a permission-result listener and is named after
 * that call. With a CancelHandler it records the throwable as the cancel cause and returns Unit.
 */
package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

import coroutines.CancelHandler;

import dev.steenbakker.mobile_scanner.MobileScanner;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Arrays;

import kotlin.Unit;

import org.junit.Test;

public class SurveyAdapterFunctionLibraryCasesTest {
    @Test
    public void scannerFactoryPermissionListenerAndThrowableCases() {
        BarcodeScannerOptions options = new BarcodeScannerOptions(1);
        assertSame(options, ((BarcodeScanner) new SurveyAdapterFunction(8, new MobileScanner()).invoke(options)).options);
        // Null options get a scanner for the default options.
        assertSame(BarcodeScanner.DEFAULT_OPTIONS, ((BarcodeScanner) new SurveyAdapterFunction(8, new MobileScanner()).invoke(null)).options);

        ActivityPluginBinding binding = new ActivityPluginBinding();
        PluginRegistry.RequestPermissionsResultListener listener = new PluginRegistry.RequestPermissionsResultListener() { };
        SurveyAdapterFunction add = new SurveyAdapterFunction(9, binding);
        // Adding the same listener twice keeps both entries, so nothing is deduplicated.
        add.invoke(listener);
        add.invoke(listener);
        assertEquals(Arrays.asList(listener, listener), binding.requestPermissionsResultListeners);
        assertEquals("addRequestPermissionsResultListener", add.getName());

        CancelHandler job = new CancelHandler();
        IllegalStateException cause = new IllegalStateException("stopped");
        // invoke returns Unit.INSTANCE, the Kotlin Unit value as a Java caller sees it.
        assertSame(Unit.INSTANCE, new SurveyAdapterFunction(10, job).invoke(cause));
        assertSame(cause, job.cancelCause);
    }
}
