// Stand-in for the channel SDK's extension: it names the channel.
package com.bantuxiaomi;

public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		return 9000;
	}
}
