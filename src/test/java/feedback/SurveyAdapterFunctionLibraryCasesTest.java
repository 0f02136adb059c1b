package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import kotlin.Unit;

import org.junit.Test;

public class SurveyAdapterFunctionLibraryCasesTest {
    @Test
    public void scannerFactoryPermissionListenerAndThrowableCases() {
        x8.b_2 options = new x8.b_2(1);
        assertSame(options, ((b9.d_2) new SurveyAdapterFunction(8, new cc.m_2()).invoke(options)).options);
        // Null options get a scanner for the default options.
        assertSame(b9.d_2.X, ((b9.d_2) new SurveyAdapterFunction(8, new cc.m_2()).invoke(null)).options);

        gc.d_2 binding = new gc.d_2();
        oc.q_2 listener = new oc.q_2() { };
        SurveyAdapterFunction add = new SurveyAdapterFunction(9, binding);
        add.invoke(listener);
        add.invoke(listener);
        assertEquals(Arrays.asList(listener, listener), binding.c);
        assertEquals("addRequestPermissionsResultListener", add.getName());

        dg.z0_2 job = new dg.z0_2();
        IllegalStateException cause = new IllegalStateException("stopped");
        assertSame(Unit.INSTANCE, new SurveyAdapterFunction(10, job).invoke(cause));
        assertSame(cause, job.cancelCause);
    }
}
