package com.coder.kzxt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests. */
public class Support {

	/** Runs the main looper until the condition holds, while background work goes on. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600; i++) { // about 20 seconds
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** Signs in as a member that the school server knows, with the given token. */
	public static void login(Context context, String token) {
		context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("uid", 1001)
				.putString("oauth_token", token).putString("oauth_token_secret", "secret1001").commit();
	}
}
