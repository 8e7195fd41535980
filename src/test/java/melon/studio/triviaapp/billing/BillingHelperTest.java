/*
 * Checks that BillingHelper allows only one asynchronous operation at a time and that consuming
 * reaches the BillingService stub; callbacks append to results, which each test reads only after
 * idle() drains the main looper.
 */
package melon.studio.triviaapp.billing;

import android.os.Looper;

import com.android.vending.billing.BillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import melon.studio.triviaapp.application.ItemIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    private final BillingHelper helper = new BillingHelper(RuntimeEnvironment.getApplication(), ItemIds.getDefaultValue());
    /**
     * Callback values in arrival order, so tests read them by index.
     */
    private final List<Object> results = new ArrayList<>();

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void secondOperationWhileOneIsUnderWayThrows() throws Exception {
        helper.queryInventoryAsync((result, inventory) -> results.add(inventory));
        try {
            // Starting a consume while the query is pending must throw AsyncInProgressException;
            // its callback fails the test if it ever runs.
            helper.consumeAsync(new ArrayList<>(), (purchases, consumed) -> fail());
            fail();
        } catch (BillingHelper.AsyncInProgressException expected) {
        }
        idle();
        assertEquals(1, results.size());
        // Once the first query has finished, a new operation must start without throwing.
        helper.queryInventoryAsync((result, inventory) -> results.add(inventory));
    }

    @Test
    public void consumingAPurchaseTwiceFailsTheSecondTime() throws Exception {
        // The stub now owns skip_level_1 under a fresh token, which the query returns as a
        // Purchase at index 0.
        BillingService.addOwnedItem("skip_level_1");
        helper.queryInventoryAsync((result, inventory) -> results.add(inventory.getPurchase("skip_level_1")));
        idle();
        Purchase purchase = (Purchase) results.get(0);

        helper.consumeAsync(purchase, (p, result) -> results.add(result));
        idle();
        // The first consume removed the token from the stub, so this one finds nothing: index 1
        // holds success and index 2 holds failure.
        helper.consumeAsync(purchase, (p, result) -> results.add(result));
        idle();
        assertTrue(((BillingResult) results.get(1)).isSuccess());
        assertTrue(((BillingResult) results.get(2)).isFailure());
    }
}
