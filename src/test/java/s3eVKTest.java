/*
 * Checks s3eVK's sign-in calls against the VKSdk stub. The callbacks native code got are read from
 * ShadowS3eVK's log, and each authorize call's arguments are read from the stub's own log. VKSdk
 * keeps its token in static fields that outlive each test, so setUp logs out first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class s3eVKTest
{
    private final s3eVK vk = new s3eVK();

    @Before
    public void setUp()
    {
        vk.logoutVK();
    }

    private static List<String> logs(String tag)
    {
        List<String> received = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) received.add(item.msg);
        return received;
    }

    @Test
    public void signingInGrantsTokenForScopeAndTellsNativeCode()
    {
        assertEquals(0, vk.initVK("12345", "friends,wall"));
        vk.authorizeInVK(false, true);
        assertEquals(List.of("onReceiveNewToken"), logs("s3eVK-native"));
        // The comma-separated scope string reaches authorize as the array [friends, wall], and the
        // two flags pass through in order.
        assertTrue(logs("VKSdk").get(0).contains("scope [friends, wall] revokeAccess false forceOAuth true"));
        assertTrue(vk.isLoggedInVK());
        assertFalse(vk.getVKAccessToken().isEmpty());
        // 1000 is the fixed user id the VKSdk stub gives every grant.
        assertEquals("1000", vk.getVKUserID());
    }

    @Test
    public void nonNumericAppIdIsDeniedAndLeavesNoToken()
    {
        vk.initVK("app", "friends");
        vk.authorizeInVK(false, false);
        assertEquals(List.of("onAccessDenied"), logs("s3eVK-native"));
        assertFalse(vk.isLoggedInVK());
        // With no token the getters return empty strings rather than null.
        assertEquals("", vk.getVKAccessToken());
        assertEquals("", vk.getVKUserID());
    }

    @Test
    public void onlyHeldSessionWakesUp()
    {
        vk.initVK("12345", "friends");
        // Until a token is held, waking returns false and calls nothing back; once a token is held
        // it calls onAcceptUserToken.
        assertFalse(vk.wakeUpVKSession());
        vk.authorizeInVK(false, false);
        assertTrue(vk.wakeUpVKSession());
        assertEquals(List.of("onReceiveNewToken", "onAcceptUserToken"), logs("s3eVK-native"));
    }

    @Test
    public void logoutEndsSession()
    {
        vk.initVK("12345", "friends");
        vk.authorizeInVK(false, false);
        assertTrue(vk.logoutVK());
        assertFalse(vk.isLoggedInVK());
        assertFalse(vk.wakeUpVKSession());
    }
}
