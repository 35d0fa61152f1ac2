/*
 * Checks how ServerGet builds a query URL from a base and paired lists of names and values.
 */
package com.daldera.objects;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ServerGetTest {

	@Test
	public void parametersAreJoinedWithAmpersandsAndSpacesEncoded() {
		ServerGet server = new ServerGet("http://api.5min.com/search?");
		// Names and values pair by position; night city becomes night%20city and the trailing
		// space of 2 disappears.
		server.setParameters(Arrays.asList("q", "sort", "page"), Arrays.asList("night city", "views", "2 "));
		assertEquals("http://api.5min.com/search?q=night%20city&sort=views&page=2", server.getURL());
	}
}
