package cn.com.zennerio.domian;

import de.greenrobot.event.EventBus;

/**
 * One eagerly created instance; every send posts to EventBus.getDefault().
 */
public class EB {
	private static EB instance=new EB();
	/**
	 * 获取单例对象
	 * @return
	 */
	public static EB getInstance(){
		return instance;
	}
	/**
	 * 发送EventBus消息
	 * @param action　消息的Action
	 * @param paramter 消息的参数
	 */
	public  void send(int action, int paramter) {
		EventBus.getDefault().post(new EventItem(action, paramter));
	}
	/**
	 * 发送EventBus消息
	 * @param action　消息的Action
	 * @param paramter 消息的参数
	 * @param data 含携带的数据对象
	 */
	public  void send(int action, int paramter,Object data) {
		EventBus.getDefault().post(new EventItem(action, paramter,data));
	}
}
