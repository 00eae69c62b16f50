/*
 * Holds the process-wide list of Lifecycle components and drives start-up and shutdown. initialize
 * fills AppContext, loads configuration through ConfigManager, then builds each class named by
 * ComponentConfigReader.readLifecycleClasses, calls its init and keeps it. release calls release
 * on those components in the same order, empties the list and clears AppContext.
 */
package mobi.lorvirio.frameowrk.core.lifecycle;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.lorvirio.frameowrk.core.config.ConfigManager;
import mobi.lorvirio.frameowrk.core.context.AppContext;

/**
 * 核心框架的生命周期管理类，控制核心框架的生命周期的初始化和数据清除
 *
 */
public class LifecycleManager {
	
	/**
	 * 当前的static实例
	 */
	private static LifecycleManager instance;
	
	/**
	 * 单例创建时使用的独占锁
	 */
	private static final String lockKey = "SYNC_KEY";
	
	/**
	 * 已初始化的生命周期组件，清除资源时逐个回调
	 */
	private final List<Lifecycle> components = new ArrayList<Lifecycle>();
	
	
	private LifecycleManager() {
		
	}
	
	
	/**
	 * 获取自身的实例
	 * 
	 * @return 单例实例
	 */
	public static LifecycleManager getInstance() {
		// Creation is guarded by a lock on the lockKey string, so concurrent first calls get the
		// same instance.
		synchronized (lockKey) {
			if (instance == null) {
				instance = new LifecycleManager();
			}
			return instance;
		}		
	}
	
	
	/**
	 * 框架初始化
	 * 
	 * @param context
	 */
	public void initialize(Context context, SharedPreferences xsp, SharedPreferences dsp, ContentResolver cr) {
		//初始化全局上下文
		AppContext.getInstance().init(context, xsp, dsp, cr);
		//加载框架配置
		ConfigManager.getInstance().loadConfig();
		
		//初始化框架相关数据结构以及框架生命周期回调
		ComponentConfigReader config = new ComponentConfigReader();
		List<String> lifecycleClasses = config.readLifecycleClasses();
		if (lifecycleClasses != null) {
			Iterator<String> iter = lifecycleClasses.iterator();
			while (iter.hasNext()) {
				try {
					Class<?> c = Class.forName(iter.next());
					// Each class needs an accessible no-argument constructor. A missing class or
					// failed construction is printed and skipped while the rest continue, but a
					// class that is not a Lifecycle, or an init that throws, stops initialize. A
					// component joins the list only after its init returns, and a second
					// initialize adds new instances beside the old ones.
					Lifecycle obj = (Lifecycle) c.newInstance();
					obj.init();
					components.add(obj);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				
			}
		}
	}
	
	
	/**
	 * 清除资源
	 */
	public void release() {
		for (Lifecycle component : components) {
			component.release();
		}
		// Clearing the list keeps a later release from calling the same components again.
		components.clear();
		AppContext.getInstance().clear();
	}
}
