package mobi.lorvirio.frameowrk.core.lifecycle;

/**
 * 框架生命周期，接受框架的初始化回调和资源清除回调
 *
 */
public interface Lifecycle {

	/**
	 * 初始化回调
	 */
	void init();

	/**
	 * 清除回调
	 */
	void release();
}
