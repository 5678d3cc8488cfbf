/*
 * Test runner that keeps Robolectric's sandbox class loader from loading org.apache.http classes
 * itself, so the copies on the test class path are used instead of android-all's.
 */
package com.galvivex.amour.ringtone;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric with httpclient 4.5's org.apache.http classes in place of android-all's old ones. */
public class AppRunner extends RobolectricTestRunner {
	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// doNotAcquirePackage leaves every class under org.apache.http. to the parent loader;
		// SSLSocketFactory is also named on its own.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory").build();
	}
}
