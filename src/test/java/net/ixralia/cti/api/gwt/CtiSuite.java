/*
 * Gathers the HTTP endpoint, bus endpoint and Status serialization test classes into one
 * GWTTestSuite, returned from the static suite method JUnit looks for.
 */
package net.ixralia.cti.api.gwt;

import com.google.gwt.junit.tools.GWTTestSuite;

import junit.framework.Test;

/**
 * Every GWT test, run in one module compile.
 */
public class CtiSuite {

	public static Test suite() {
		GWTTestSuite suite = new GWTTestSuite("CTI library against the CTI server stand-in");
		suite.addTestSuite(GwtEndpointTest.class);
		suite.addTestSuite(SockJsEndpointTest.class);
		suite.addTestSuite(StatusGwtTest.class);
		return suite;
	}

}
