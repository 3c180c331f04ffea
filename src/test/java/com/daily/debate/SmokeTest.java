package com.daily.debate;

import static org.junit.Assert.assertNotNull;

import com.daily.debate.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends ServerTest {
    @Test
    public void starts() throws Exception {
        assertNotNull(logIn("a@b.c"));
        assertNotNull(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }
}
