/*
 * Robolectric test of the calls the game script makes: AnalyzeMgr.sendData with a JSON string,
 * with no parameters and with null, and Utils.getResString looking a string resource up by name.
 */
package com.fenvania.aly;

import static org.junit.Assert.assertEquals;

import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.Utils;

import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScriptCallsTest {

    @Test
    public void scriptEventsCarryTheJsonFieldsAsParameters() {
        Launch.app();
        AnalyzeMgr.sendData("level_end", "{\"level\":3,\"mode\":\"hard\"}");
        AnalyzeMgr.sendData("shop_open");
        AnalyzeMgr.sendData("shop_close", null);
        List<String> events = Launch.events();
        // The JSON number 3 comes back as 3.0, so the parameter map holds it as a double; a
        // missing or null JSON logs null parameters. Only the last three events are compared,
        // since the app's start has logged events before them.
        assertEquals(List.of("level_end {level=3.0, mode=hard}", "shop_open null", "shop_close null"),
                events.subList(events.size() - 3, events.size()));
    }

    @Test
    public void resourcesAreReadByName() {
        Launch.app();
        assertEquals("War", Utils.getResString("app_name"));
    }
}
