/*
 * Glide cache limits: a fixed 40 MB disk cache and memory of one quarter of the maximum heap.
 */
package com.glide.module;

public class ConfigConstants {

	/**
	 * 最大堆数量
	 */
	private final static int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();

	/**
	 * 最大缓存大小
	 */
	public final static int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;

	/**
	 * 最大内存数
	 */
	public final static int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

}
